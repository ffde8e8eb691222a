package li.yapp.sdk.features.shop.domain.entity

/**
 * A row of the shop list: a section's header (isHeader, its name the section's title) or one of its
 * shops, index being its place in the section and sectionTitle the prefecture it was listed under.
 * A tap on a shop goes to callback.
 */
data class YLShopListCell(
    val id: String,
    val name: String,
    val address: String,
    val distance: String,
    val prefecture: String,
    val detailUrl: String,
    val sectionType: SectionType,
    val index: Int,
    val isFavorite: Boolean = false,
    val isHeader: Boolean = false,
    val sectionTitle: String = "",
    val callback: Callback? = null,
) {
    enum class SectionType { Favorite, Nearest, Pref }

    interface Callback {
        fun onShopCellClick(cell: YLShopListCell)
    }

    fun onClick() {
        callback?.onShopCellClick(this)
    }

    companion object {
        fun convertCell(cell: YLShopCell, index: Int, sectionType: SectionType, callback: Callback?) =
            YLShopListCell(
                id = cell.id,
                name = cell.name,
                address = cell.address,
                distance = cell.locationDistance?.distanceString.orEmpty(),
                prefecture = cell.prefecture,
                detailUrl = cell.detailUrl,
                sectionType = sectionType,
                index = index,
                isFavorite = cell.isFavorite,
                sectionTitle = if (sectionType == SectionType.Pref) cell.prefecture else "",
                callback = callback,
            )
    }
}
