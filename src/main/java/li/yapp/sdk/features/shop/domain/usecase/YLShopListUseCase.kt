package li.yapp.sdk.features.shop.domain.usecase

import android.app.Application
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell

/**
 * Builds the rows of the shop list: the favourites, the nearest shops and the shops by prefecture,
 * each section under its header and left out when none of its shops matches the filter.
 */
class YLShopListUseCase(
    private val application: Application,
) {
    fun createCells(
        favoriteCells: List<YLShopListCell>,
        nearestCells: List<YLShopListCell>,
        prefectureCells: List<YLShopListCell>,
        filter: String = "",
    ): List<YLShopListCell> {
        val rows = mutableListOf<YLShopListCell>()
        fun section(title: String, cells: List<YLShopListCell>) {
            if (cells.isEmpty()) return
            val first = cells.first()
            rows += first.copy(id = "", name = title, address = "", distance = "", detailUrl = "", index = -1,
                isHeader = true, sectionTitle = title, callback = null)
            rows += cells
        }
        section(application.getString(R.string.shop_section_favorite), favoriteCells.filter { it.matches(filter) })
        section(application.getString(R.string.shop_section_nearest), nearestCells.filter { it.matches(filter) })
        prefectureCells.filter { it.matches(filter) }
            .groupBy { it.sectionTitle }
            .forEach { (prefecture, cells) ->
                section(prefecture.ifEmpty { application.getString(R.string.shop_section_other) }, cells)
            }
        return rows
    }

    private fun YLShopListCell.matches(filter: String) =
        filter.isBlank() || name.contains(filter.trim(), ignoreCase = true) ||
            address.contains(filter.trim(), ignoreCase = true)
}
