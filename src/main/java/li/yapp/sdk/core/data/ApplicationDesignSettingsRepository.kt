/*
 * Turns the layout data source's stream into one shared, cached state of design settings, and
 * keeps a legacy key/value map of appearance values beside it. Nothing is collected until get,
 * getOrNull or observe first touches the lazy flow. From then on it stays collected in the
 * application scope, with null meaning nothing has arrived yet. get waits for the first value,
 * getOrNull returns null before it and observe skips the null. requestApplicationDesignSettings
 * only triggers a fetch and maps its failures to exceptions.
 */
package li.yapp.sdk.core.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import li.yapp.sdk.ApplicationDesignNotActiveException
import li.yapp.sdk.core.data.api.LayoutRemoteDataSource
import li.yapp.sdk.core.data.api.mapper.LayoutJsonMapper
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings.DeprecatedKey
import li.yapp.sdk.di.ApplicationCoroutineScope
import retrofit2.HttpException

class ApplicationDesignSettingsRepository(
    private val layoutRemoteDataSource: LayoutRemoteDataSource,
    layoutJsonMapper: LayoutJsonMapper,
    @ApplicationCoroutineScope private val coroutineScope: CoroutineScope
) {
    /**
     * Stays empty until the settings flow has started and handled its first emission. Each
     * emission replaces the whole map rather than changing entries.
     */
    private var compatibilityConfig: Map<DeprecatedKey, String?> = HashMap()

    @Deprecated("Kept for compatibility")
    val applicationDesignConfigForCompatibility: Map<DeprecatedKey, String?>
        get() = compatibilityConfig

    /**
     * Eagerly keeps collecting once started, for as long as coroutineScope lives, so later readers
     * share one upstream collection.
     */
    private val applicationDesignSettings by lazy {
        // A missing background image is stored as "", while the other entries keep null when the
        // layout has no value.
        layoutRemoteDataSource
            .observe()
            .map { cacheable ->
                val json = cacheable.get()
                // Legacy key/value view of the layout appearance, refreshed on every emission
                compatibilityConfig = hashMapOf(
                    DeprecatedKey.IMAGE_KEY_BACKGROUND to (json.base.appearance.tableViewBackground ?: ""),
                    DeprecatedKey.COLOR_KEY_TABLEVIEW_BACKGROUND to json.base.appearance.tableViewBackgroundColor,
                    DeprecatedKey.COLOR_KEY_LIST_TITLE to json.base.appearance.tableViewCellTextColor,
                    DeprecatedKey.COLOR_KEY_LIST_ACCESSORY to json.base.appearance.tableViewCellAccessoryTextColor,
                    DeprecatedKey.COLOR_KEY_LIST_BODY to json.base.appearance.tableViewCellDetailTextColor,
                    DeprecatedKey.COLOR_KEY_LIST_BACKGROUND to json.base.appearance.tableViewCellBackgroundColor,
                    DeprecatedKey.COLOR_KEY_LIST_BORDER to json.base.appearance.tableViewCellBorderColor,
                    DeprecatedKey.DIMEN_KEY_LIST_CELL_MARGIN to json.base.appearance.tableViewCellMargin,
                    DeprecatedKey.COLOR_KEY_TABBAR_SELECTED_ITEM_TITLE to json.tabBar.appearance.selectedIconColor,
                    DeprecatedKey.COLOR_KEY_TOOL_BAR_TINT_COLOR to json.base.appearance.toolbarTintColor,
                )
                // The compatibility map is assigned before this result is returned, so it is
                // already current when the new settings reach the state.
                layoutJsonMapper.mapToApplicationDesignSettings(cacheable.get())
            }
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)
    }

    /**
     * Suspends until the first settings arrive and returns at once afterwards; if the source never
     * emits, this never returns.
     */
    suspend fun get(): ApplicationDesignSettings = applicationDesignSettings.filterNotNull().first()

    fun getOrNull(): ApplicationDesignSettings? = applicationDesignSettings.value

    fun observe(): Flow<ApplicationDesignSettings> = applicationDesignSettings.filterNotNull()

    /**
     * Fetches the layout settings anew, which every observer then receives. A 404 answer means no
     * design is active: ApplicationDesignNotActiveException; any other failure is rethrown.
     */
    suspend fun requestApplicationDesignSettings() {
        // A successful result is discarded here, so the call just returns.
        layoutRemoteDataSource.fetchNewData().onFailure { e ->
            if (e is HttpException && e.code() == 404) throw ApplicationDesignNotActiveException(e)
            throw e
        }
    }
}
