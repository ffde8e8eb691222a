package li.yapp.sdk.routing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * Makes the fragment of a feature screen from an entry: its first link's mime type picks the
 * screen, its URL is what the screen shows.
 */
class FeatureScreenFactory {

    fun createFragment(fragmentFactory: FragmentFactory, entry: YLCommonEntry, args: Bundle? = null): Fragment? {
        val link = entry.link.firstOrNull() ?: return null
        val fragmentClass = when (link.type) {
            "text/html" -> YLCustomDetailFragment::class.java
            else -> FeatureScreenFragment::class.java
        }
        return fragmentFactory.instantiate(fragmentClass.classLoader!!, fragmentClass.name).apply {
            arguments = bundleOf(ARGS_URL to link.href, ARGS_MIME_TYPE to link.type).also { bundle ->
                args?.let { bundle.putAll(it) }
            }
        }
    }

    companion object {
        const val ARGS_URL = "BUNDLE_REQUEST_URL"
        const val ARGS_MIME_TYPE = "BUNDLE_MIME_TYPE"
    }
}
