/*
 * Holds the state of a product detail screen: the catalog entries to show, the entry in focus with
 * its share URL, and the navigation title. Item and toolbar events are logged and passed on to a
 * host `Callback`. `reloadData` fills the list from Bundle args: a JSON list turns paging on, and
 * without one a single entry built from the tab bar entry turns paging off. An entry must come
 * into focus before `onClickShare` does anything.
 */
package li.yapp.sdk.features.catalog.presentation.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.domain.entity.YLProductDetailToolbarCell
import li.yapp.sdk.features.catalog.domain.usecase.CatalogDesignSettingsUseCase
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailItemDelegate
import li.yapp.sdk.model.gson.YLEntry
import li.yapp.sdk.model.gson.YLLink

@Instrumented
class YLProductDetailViewModel(
    savedStateHandle: SavedStateHandle,
    catalogDesignSettingsUseCase : CatalogDesignSettingsUseCase
) : ViewModel(), YLProductDetailItemDelegate,
    YLProductDetailToolbarCell.Callback {

    companion object {
        private const val TAG = "YLProductDetailViewModel"
        const val CART_ICON_LABEL = "80-shopping-cart.png"
        const val CART_TEXT_LABEL = "購入する"
    }

    /**
     * Implemented by the host; while `callback` is null every forwarding method only logs.
     */
    interface Callback {
        fun productDetailItemDidLoad(urlString: String, entries: List<CatalogDetailJSON.Entry>)
        fun changeInfoView()
        fun openMail(link: YLLink, label: String)
        fun openShareDialog(shareUrl: String, entry: CatalogDetailJSON.Entry)
        fun openTel(context: Context, link: YLLink, label: String)
        fun openWeb(link: YLLink, label: String)
        fun productDetailItemDidClick(entry: CatalogDetailJSON.Entry)
        fun productDetailItemDidFocus(entry: CatalogDetailJSON.Entry, detailItemCount: Int)
    }

    /**
     * Starts from the saved-state value, which is null if the key is absent, and is replaced by
     * the title from `productDetailItemDidLoad`.
     */
    private val navigationTitleState: MutableStateFlow<String?> =
        MutableStateFlow(savedStateHandle.get<String>("NAVIGATION_TITLE"))

    val navigationTitle: Flow<String?>
        get() = navigationTitleState.asStateFlow()

    val designSettings = catalogDesignSettingsUseCase.observeCatalogDetailDesignSettings()
    /**
     * Last focused entry; it stays null until the first `productDetailItemDidFocus`.
     */
    var entry: CatalogDetailJSON.Entry? = null
        private set
    /**
     * Written by `reloadData`: true when args carry a list, false for the single tab bar entry;
     * the setter is public.
     */
    var enablePaging: Boolean = false
    var callback: Callback? = null

    /**
     * Derived on each focus; it is empty when the focused entry has no matching link.
     */
    var shareUrl: String = ""
        private set
    /**
     * Mutable backing list; only `reloadData` replaces it, and observers read it through
     * `listItem`.
     */
    private val items = MutableStateFlow(listOf<CatalogDetailJSON.Entry>())
    val listItem = items.asStateFlow()

    fun onClickInfo() {
        LogInstrumentation.d(TAG, "[onClickInfo]")
        callback?.changeInfoView()
    }

    fun onClickShare() {
        LogInstrumentation.d(TAG, "[onClickShare]")
        // Does nothing before any entry is focused; once one is, a share may still be passed an
        // empty URL.
        entry?.also { callback?.openShareDialog(shareUrl, it) }
    }

    override fun openMail(link: YLLink, label: String) {
        LogInstrumentation.d(TAG, "[openMail] link=$link, label=$label")
        callback?.openMail(link, label)
    }

    override fun openTel(context: Context, link: YLLink, label: String) {
        LogInstrumentation.d(TAG, "[openTel] context=$context, link=$link, label=$label")
        callback?.openTel(context, link, label)
    }

    override fun openWeb(link: YLLink, label: String) {
        LogInstrumentation.d(TAG, "[openWeb] link=$link, label=$label")
        callback?.openWeb(link, label)
    }

    override fun productDetailItemDidClick(entry: CatalogDetailJSON.Entry) {
        LogInstrumentation.d(TAG, "[productDetailItemDidClick] entry=$entry")
        callback?.productDetailItemDidClick(entry)
    }

    override fun productDetailItemDidFocus(entry: CatalogDetailJSON.Entry, detailItemCount: Int) {
        LogInstrumentation.d(TAG, "[productDetailItemDidFocus] entry=$entry, detailItemCount=$detailItemCount")
        this.entry = entry
        // The purchase link (by icon or text label) is used as the share URL
        shareUrl = entry.link?.find { it.title == CART_ICON_LABEL || it.title == CART_TEXT_LABEL }?.href ?: ""
        callback?.productDetailItemDidFocus(entry, detailItemCount)
    }

    override fun productDetailItemDidLoad(
        title: String,
        urString: String,
        entries: List<CatalogDetailJSON.Entry>
    ) {
        LogInstrumentation.d(TAG, "[productDetailItemDidLoad] urString=$urString, entries=$entries")
        // Overrides the title from saved state, and observers of `navigationTitle` get the new
        // value.
        navigationTitleState.value = title
        callback?.productDetailItemDidLoad(urString, entries)
    }

    /**
     * Replaces the whole list on each call, so earlier items are not kept.
     */
    fun reloadData(args: Bundle, tabbarEntry: YLEntry) {
        LogInstrumentation.d(TAG, "[reloadData] args=$args, tabbarEntry=$tabbarEntry")
        // A missing key also yields "", which takes the single-entry branch.
        val listItemsString = args.getString("list_items", "")

        items.value = if (listItemsString.isEmpty()) {
            enablePaging = false
            // Convert the tab bar entry into a single catalog entry via JSON
            val item = YLGsonUtil.gson().toJson(tabbarEntry)
                .run { YLGsonUtil.gson().fromJson(this, CatalogDetailJSON.Entry::class.java) }
            // The `!!` throws if Gson returned null for the converted entry.
            arrayListOf(item!!)
        } else {
            enablePaging = true
            // The TypeToken keeps the element type, so Gson builds Entry objects instead of
            // generic maps.
            YLGsonUtil.gson().fromJson<List<CatalogDetailJSON.Entry>>(listItemsString, object : TypeToken<List<CatalogDetailJSON.Entry>>() {}.type)
        }
            .toList()

    }
}
