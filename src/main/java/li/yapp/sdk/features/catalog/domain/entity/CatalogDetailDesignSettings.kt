package li.yapp.sdk.features.catalog.domain.entity

/**
 * The look of the product detail screen, from the app's design settings.
 */
data class CatalogDetailDesignSettings(
    val toolbarBackgroundColor: Int,
    val toolbarIconColor: Int,
)
