package li.yapp.sdk.features.atom.presentation.entity.block

import android.net.Uri
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A video at [videoUri], [aspectRatio] (width over height) wide inside [margin]; with [autoPlay]
 * it plays while it is on screen and pauses when it leaves it.
 */
data class VideoPlayerBlockViewBlueprint(
    val videoUri: Uri,
    val aspectRatio: Float,
    val autoPlay: Boolean,
    val margin: RectDp,
) : ViewBlueprint
