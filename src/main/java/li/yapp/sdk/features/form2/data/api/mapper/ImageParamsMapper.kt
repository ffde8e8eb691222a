/*
 * Maps an "image" component to its URL, its width share and its alignment; the margin and the
 * width within its cell are fixed.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.components.ImageComponentInfo

/**
 * Maps an "image" component of the server's form to an ImageComponentInfo.
 */
class ImageParamsMapper(private val application: Application) {
    /**
     * Alignment is "left" or "right" as given; any other value, or none, centers the image.
     */
    fun map(json: ComponentJSON) = ImageComponentInfo(
        widthPercent = json.widthPercent ?: 1f,
        imageUrl = json.imageUrl.orEmpty(),
        appearance = ImageComponentInfo.Appearance(
            margin = application.defaultMargin(),
            width = 1f,
            align = when (json.align) {
                "left" -> ImageComponentInfo.Appearance.Align.Left
                "right" -> ImageComponentInfo.Appearance.Align.Right
                else -> ImageComponentInfo.Appearance.Align.Center
            }
        )
    )
}
