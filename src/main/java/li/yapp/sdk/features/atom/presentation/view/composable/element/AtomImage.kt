/*
 * Displays an image from a URI, with trimming, corner rounding and the failure display all driven
 * by an ImageAppearance. An empty URI skips loading and goes straight to the error content.
 * Otherwise a Coil request is built using the URI string as both cache keys, at original size,
 * with resize and rounding transformations for the inscribed trim. The size the composable reports
 * after each layout feeds both the inscribed resize and the aspect ratio of the blank box shown
 * while loading. On failure, the appearance picks nothing, a default or custom no-image view, or
 * an error view.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.element

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import coil3.size.Size
import coil3.transform.RoundedCornersTransformation
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.util.YLImageUtil
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.view.util.ResizeForInscribedTransformation
import ui.M_Error

@Composable
internal fun AtomImage(
    modifier: Modifier,
    uri: Uri,
    recordId: String?,
    appearance: ImageAppearance,
    margin: RectDp = RectDp.EMPTY,
    inheritElementViewSize: Boolean = false,
    customNoImageContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // AUTO has no fixed ratio, so error and no-image content fall back to a square 1:1. The loaded
    // image still checks appearance.aspectRatio itself to choose its content scale.
    val aspectRatio = when (appearance.aspectRatio) {
        Ratio.AUTO -> Ratio(1f, 1f)
        else -> appearance.aspectRatio
    }
    if (uri == Uri.EMPTY) { // 画像指定なしの場合
        Box(
            modifier = modifier
                .padding(margin)
                .let {
                    // Circumscribed clips the whole box to the corner radius. Inscribed instead
                    // rounds the bitmap through a transformation, and the no-image view clips
                    // itself.
                    if (appearance.trimType == ImageAppearance.TrimType.Circumscribed) {
                        it.clip(RoundedCornerShape(appearance.cornerRadius.composeDp))
                    } else {
                        it
                    }
                },
        ) {
            ImageErrorContent(
                appearance = appearance,
                recordId = recordId,
                aspectRatio = aspectRatio,
                customNoImageContent = customNoImageContent,
            )
        }
        return
    }
    // imageSize starts as null, so the first inscribed request has no resize step. Once layout
    // reports a size, the state change triggers recomposition, and the rebuilt request includes
    // the resize.
    var imageSize by remember { mutableStateOf<IntSize?>(null) }
    val imageModifier = modifier
        .padding(margin)
        .let {
            if (appearance.trimType == ImageAppearance.TrimType.Circumscribed) {
                it.clip(RoundedCornerShape(appearance.cornerRadius.composeDp))
            } else {
                it
            }
        }
        .onGloballyPositioned {
            imageSize = it.size
        }
    // Size.ORIGINAL asks for the full-resolution image. Scaling is left to contentScale and the
    // transformations.
    val requestBuilder = ImageRequest.Builder(LocalContext.current)
        .data(uri)
        .memoryCacheKey(uri.toString())
        .diskCacheKey(uri.toString())
        .size(Size.ORIGINAL)
    val transformations = if (appearance.trimType == ImageAppearance.TrimType.Inscribed) {
        val size = imageSize
        val transformation = if (size != null) {
            ResizeForInscribedTransformation(appearance.aspectRatio, size.width, size.height)
        } else {
            null
        }
        // The radius is converted to pixels because the transformation works on bitmap pixels; for
        // example, 8dp at density 2.5 gives 20px.
        val cornerRadiusPx = with(LocalDensity.current) { appearance.cornerRadius.composeDp.toPx() }
        listOfNotNull(transformation, RoundedCornersTransformation(cornerRadiusPx))
    } else {
        emptyList()
    }
    requestBuilder.transformations(transformations)
    requestBuilder.crossfade(true)
    SubcomposeAsyncImage(
        model = requestBuilder.build(),
        contentDescription = null,
        modifier = imageModifier,
        contentScale = when (appearance.aspectRatio) {
            Ratio.AUTO -> ContentScale.FillWidth
            else -> when (appearance.trimType) {
                ImageAppearance.TrimType.Inscribed -> ContentScale.Fit
                ImageAppearance.TrimType.Circumscribed -> ContentScale.Crop
            }
        },
    ) {
        // Success draws the image, and Error shows the same content as an empty URI. Any other
        // state is treated as still loading and gets a blank placeholder box.
        val state by painter.state.collectAsState()
        when (state) {
            is AsyncImagePainter.State.Success -> SubcomposeAsyncImageContent()
            is AsyncImagePainter.State.Error -> ImageErrorContent(
                appearance = appearance,
                recordId = recordId,
                aspectRatio = aspectRatio,
                customNoImageContent = customNoImageContent,
            )
            else -> {
                val placeholderAspectRatio = calculatePlaceholderAspectRatio(
                    imageSize,
                    uri,
                    LocalContext.current,
                    inheritElementViewSize,
                )
                // A null ratio means no box is drawn, so the slot takes no space until loading
                // finishes.
                if (placeholderAspectRatio != null) {
                    Box(modifier = Modifier.aspectRatio(placeholderAspectRatio))
                }
            }
        }
    }
}

@Composable
private fun BoxScope.ImageErrorContent(
    appearance: ImageAppearance,
    recordId: String?,
    aspectRatio: Ratio,
    customNoImageContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    when (appearance.errorContent) {
        // Hide draws nothing at all, leaving the slot empty.
        ImageAppearance.ErrorContent.Hide -> {}
        ImageAppearance.ErrorContent.ShowDefaultNoImage -> {
            val customNoImage = customNoImageContent
            if (customNoImage != null) {
                customNoImage()
            } else {
                AtomNoImage(
                    modifier = if (appearance.trimType == ImageAppearance.TrimType.Inscribed) {
                        Modifier.clip(RoundedCornerShape(appearance.cornerRadius.composeDp))
                    } else {
                        Modifier
                    },
                    backgroundColor = Color(appearance.noImageBackgroundColor),
                    aspectRatio = aspectRatio,
                    recordId = recordId,
                )
            }
        }
        ImageAppearance.ErrorContent.ShowUnimplementedError -> {
            M_Error(Modifier.aspectRatio(aspectRatio.widthRatio))
        }
    }
}

// Aspect ratio for the placeholder: measured size first, then the size encoded in the URL
private fun calculatePlaceholderAspectRatio(
    imageSize: IntSize?,
    uri: Uri,
    context: Context,
    inheritElementViewSize: Boolean,
): Float? {
    // A measured size of 300x200 gives 1.5. A zero height yields null, so the URL is tried next.
    val ratioFromImageSize = imageSize?.let {
        if (it.height > 0) it.width.toFloat() / it.height else null
    }
    if (ratioFromImageSize != null) {
        return ratioFromImageSize
    }
    // When no usable size can be taken from the URL, or its height is zero, ratioFromUrl stays
    // null.
    val size = YLImageUtil.parseImageUrlToSize(context, uri.toString())
    val ratioFromUrl = if (size != null && size.height > 0) {
        size.width.toFloat() / size.height
    } else {
        null
    }
    // With neither source available, inheritElementViewSize gives a square 1.0 placeholder;
    // otherwise null, and no placeholder is drawn.
    return ratioFromUrl ?: if (inheritElementViewSize) 1.0f else null
}
