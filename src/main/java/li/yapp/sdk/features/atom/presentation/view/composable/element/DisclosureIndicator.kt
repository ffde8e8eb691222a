/*
 * Draws a trailing indicator icon for an atom element. When the appearance supplies a URI, the
 * icon is a remote image loaded with Coil; when it does not, or after a load error, the icon is
 * the bundled right-arrow drawable. A remembered URI state picks the branch, and a load error
 * writes Uri.EMPTY into that state, which recomposes onto the fallback. Size, start margin and
 * tint come from DisclosureIndicatorAppearance.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.element

import android.net.Uri

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.element.DisclosureIndicatorAppearance

@Composable
internal fun DisclosureIndicator(
    modifier: Modifier,
    appearance: DisclosureIndicatorAppearance,
) {
    // The state is keyed on the appearance URI, so a new URI throws away an earlier error fallback
    // and loading is tried again.
    val imageUri = remember(
        appearance.iconImageUri,
    ) {
        mutableStateOf(appearance.iconImageUri)
    }

    // Keying on the current URI drops the async painter once the state turns to Uri.EMPTY, so the
    // resource painter takes its place.
    val image = key(imageUri.value) {
        if (imageUri.value != Uri.EMPTY) {
            rememberAsyncImagePainter(
                model = appearance.iconImageUri,
                onState = { state ->
                    // Fall back to the bundled arrow when the icon cannot be loaded.
                    if (state is AsyncImagePainter.State.Error) {
                        imageUri.value = Uri.EMPTY
                    }
                },
            )
        } else {
            painterResource(id = R.drawable.ic_arrow_right_atom)
        }
    }
    // Width adds contentMargin and the start padding removes it again, which leaves an
    // iconSize-wide icon: iconSize 24 and margin 8 give width 32, padding 8 and an icon 24 wide.
    Icon(
        painter = image,
        contentDescription = null,
        modifier = modifier
            .width((appearance.iconSize + appearance.contentMargin).composeDp)
            .height(appearance.iconSize.composeDp)
            .padding(start = appearance.contentMargin.composeDp),
        tint = when (appearance.iconColor) {
            is DisclosureIndicatorAppearance.IconColor.Original -> Color.Unspecified
            is DisclosureIndicatorAppearance.IconColor.Tint -> Color(appearance.iconColor.value)
        },
    )
}

/**
 * The preview passes Uri.EMPTY, so it shows the bundled-arrow branch with a tint.
 */
@Preview(showBackground = true)
@Composable
internal fun PreviewDisclosureIndicator() {
    DisclosureIndicator(
        modifier = Modifier,
        appearance = DisclosureIndicatorAppearance(
            position = DisclosureIndicatorAppearance.Position.CONTENTS,
            iconImageUri = Uri.EMPTY,
            iconColor = DisclosureIndicatorAppearance.IconColor.Tint(
                value = 0xFFFF0000.toInt(),
            ),
            iconSize = 200.dp,
            contentMargin = 20.dp,
        ),
    )
}
