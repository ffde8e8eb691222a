package li.yapp.sdk.features.shop.domain.usecase

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.features.shop.domain.entity.ShopDesignSettings

/**
 * The colours of the shop screens, from the application's design settings.
 */
class ShopDesignSettingsUseCase(
    private val getApplicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
) {
    /** The list's header bar takes the navigation bar's colours. */
    fun observeShopListDesignSettings(): Flow<ShopDesignSettings.List> =
        getApplicationDesignSettingsUseCase.observe().map {
            ShopDesignSettings.List(it.navigationBar.backgroundColor, it.navigationBar.titleColor)
        }

    /** A shop row: the tab bar's selected colour marks favourites. */
    fun observeShopListCellDesignSettings(): Flow<ShopDesignSettings.ListCell> =
        getApplicationDesignSettingsUseCase.observe().map {
            ShopDesignSettings.ListCell(it.tabBar.selectedIconColor)
        }

    /** The list's colours once the design settings are known (null: they never were). */
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(context: Context): ShopDesignSettings.List? =
        observeShopListDesignSettings().firstOrNull()

    /** The detail card's buttons take the navigation bar's colours. */
    fun observeShopDetailDesignSettings(): Flow<ShopDesignSettings.Detail> =
        getApplicationDesignSettingsUseCase.observe().map {
            ShopDesignSettings.Detail(it.navigationBar.backgroundColor, it.navigationBar.iconColor)
        }
}
