package li.yapp.sdk.features.shop.domain.entity

/**
 * The colours of the shop screens.
 */
object ShopDesignSettings {
    data class List(val headerBackgroundColor: Int, val headerTextColor: Int)

    data class ListCell(val favoriteColor: Int)

    data class Detail(val buttonBackgroundColor: Int, val buttonTextColor: Int)
}
