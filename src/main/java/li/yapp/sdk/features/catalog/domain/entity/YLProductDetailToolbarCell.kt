package li.yapp.sdk.features.catalog.domain.entity

import android.content.Context
import li.yapp.sdk.model.gson.YLLink

/**
 * A button of the product detail toolbar for one link of the shown page: a mailto: link writes a
 * mail, a tel: link calls, any other link opens in the browser.
 */
data class YLProductDetailToolbarCell(
    val link: YLLink,
    val label: String,
    val callback: Callback,
) {
    fun onClick(context: Context) {
        when {
            link.href.startsWith("mailto:") -> callback.openMail(link, label)
            link.href.startsWith("tel:") -> callback.openTel(context, link, label)
            else -> callback.openWeb(link, label)
        }
    }

    interface Callback {
        fun openMail(link: YLLink, label: String)
        fun openTel(context: Context, link: YLLink, label: String)
        fun openWeb(link: YLLink, label: String)
    }
}
