/*
 * Builds a TextComponentInfo from a text component's JSON. A missing width takes the whole row
 * (1f) and a missing text becomes empty. The margin and the text look come from the shared
 * defaults, with size 14 when none is given.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo

/**
 * Maps a "text" component of the server's form to a TextComponentInfo.
 */
class TextParamsMapper(private val application: Application) {
    fun map(json: ComponentJSON) = TextComponentInfo(
        widthPercent = json.widthPercent ?: 1f,
        text = json.text.orEmpty(),
        appearance = TextComponentInfo.Appearance(application.defaultMargin(), json.textAppearance())
    )
}
