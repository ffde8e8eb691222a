package li.yapp.sdk.core.domain.entity

import android.net.Uri
import androidx.annotation.DrawableRes
import li.yapp.sdk.model.gson.YLContent

/**
 * An icon of a list cell: a bundled drawable, an image on the web, or none.
 */
sealed class Icon {
    abstract val filterType: YLContent.Filter

    data class Resource(@DrawableRes val resId: Int, override val filterType: YLContent.Filter) : Icon()

    data class Web(val uri: Uri, override val filterType: YLContent.Filter) : Icon()

    data object None : Icon() {
        override val filterType: YLContent.Filter = YLContent.Filter.NONE
    }
}
