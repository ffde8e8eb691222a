package li.yapp.sdk.core.presentation.legacy

import android.app.Activity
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
    }

    companion object {
        fun from(activity: Activity): Builder = Builder(activity)
    }
}
