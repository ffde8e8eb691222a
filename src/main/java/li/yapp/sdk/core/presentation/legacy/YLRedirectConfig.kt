package li.yapp.sdk.core.presentation.legacy

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity
import li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * What a redirect to a screen opens: the entry whose first link names the screen, from the
 * activity it is opened over.
 */
class YLRedirectConfig private constructor(
    val activity: Activity,
    val entry: YLCommonEntry?,
) {
    class Builder(private val activity: Activity) {
        private var entry: YLCommonEntry? = null

        fun entry(entry: YLCommonEntry): Builder = apply { this.entry = entry }

        fun build(): YLRedirectConfig = YLRedirectConfig(activity, entry)

        private var activityClass: Class<out Activity>? = null

        /** The activity that opens the entry. */
        fun activityClass(activityClass: Class<out Activity>): Builder = apply { this.activityClass = activityClass }

        /**
         * Opens the entry in its activity. A book's reader gets the book of the entry's first
         * link; a link to a viewer page (HTML) opens the PDF.js reader on it instead. With no
         * activity named, the entry's screen opens full screen.
         */
        fun redirect(from: Activity) {
            val target = activityClass ?: run {
                (from as? LifecycleOwner)?.lifecycleScope?.launch { YLRouter.redirectToActivity(from, build(), false) }
                return
            }
            val entry = entry ?: return
            val link = entry.link.firstOrNull() ?: return
            val intent = when {
                target == YLBookReaderActivity::class.java && link.type == "text/html" ->
                    Intent(from, YLPdfJsReaderActivity::class.java).putExtra(YLPdfJsReaderActivity.EXTRA_API_URL, link.href)
                target == YLBookReaderActivity::class.java -> Intent(from, target).putExtra(
                    YLBookReaderActivity.EXTRA_BOOK_DATA,
                    YLBookData(entry.id, entry.title, link.href, BookContentType.fromMimeType(link.type)),
                )
                else -> Intent(from, target)
            }
            from.startActivity(intent)
        }
    }

    companion object {
        fun from(activity: Activity): Builder = Builder(activity)

        fun from(fragment: Fragment): Builder = Builder(fragment.requireActivity())
    }
}
