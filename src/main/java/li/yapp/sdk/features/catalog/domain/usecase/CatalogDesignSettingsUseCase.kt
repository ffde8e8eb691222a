/*
 * Turns the app-wide design settings flow into the product detail toolbar's colours, emitting one
 * value for each upstream settings value.
 */
package li.yapp.sdk.features.catalog.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.features.catalog.domain.entity.CatalogDetailDesignSettings

class CatalogDesignSettingsUseCase(
    private val getApplicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
) {
    /**
     * The detail toolbar takes the navigation bar's colours.
     */
    fun observeCatalogDetailDesignSettings(): Flow<CatalogDetailDesignSettings> =
        getApplicationDesignSettingsUseCase.observe().map {
            // Only the navigation bar's two colours are copied; any other setting change still
            // emits an equal value.
            CatalogDetailDesignSettings(
                toolbarBackgroundColor = it.navigationBar.backgroundColor,
                toolbarIconColor = it.navigationBar.iconColor,
            )
        }
}
