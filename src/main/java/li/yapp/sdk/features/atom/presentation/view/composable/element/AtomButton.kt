/*
 * Draws a tappable button whose container styling comes from a Button appearance. Inside, an
 * optional icon loaded from a URI and an optional text label sit in one vertically centered row.
 * The icon is measured as a square matching the label font size, so it scales with the text. Once
 * the image fails to load, the icon is removed for as long as that composition lives. Semantics
 * are merged at the container, so the icon and label are read as a single element.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.element

import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.domain.entity.appearance.Button
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignment

@Composable
internal fun AtomButton(
    modifier: Modifier = Modifier,
    appearance: Button,
    label: String,
    iconImageUri: Uri,
    onClick: (() -> Unit)?,
) {
    AtomContainer(
        modifier = modifier.semantics(mergeDescendants = true) { },
        align = appearance.align.composeAlignment,
        background = appearance.background,
        verticalAlignment = VerticalAlignment.Top,
        border = appearance.border,
        margin = appearance.margin,
        padding = appearance.padding,
        cornerRadius = appearance.cornerRadius,
        elevation = appearance.elevation,
        onClick = onClick,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uri.EMPTY means no icon, and the row then holds only the label. If the label is also
            // empty, the button shows only its background and padding.
            if (iconImageUri != Uri.EMPTY) {
                Icon(
                    modifier = Modifier.padding(end = 4.dp),
                    font = appearance.text.primaryFont,
                    uri = iconImageUri,
                )
            }
            // The primaryColor value is merged over the font's text style, so it decides the label
            // color.
            if (label.isNotEmpty()) {
                Text(
                    text = label,
                    style = appearance.text.primaryFont.composeTextStyle.merge(
                        color = Color(appearance.text.primaryColor),
                    ),
                )
            }
        }
    }
}

@Composable
private fun Icon(
    modifier: Modifier = Modifier,
    font: Font,
    uri: Uri,
) {
    // isError is kept across recompositions by remember. Once it is true, the whole layout below
    // is skipped, so the icon and its end padding take no space in the row.
    var isError by remember { mutableStateOf(false) }
    if (!isError) {
        val density = LocalDensity.current
        // SubcomposeLayout lets the image be measured with a size computed at layout time.
        // iconSize is the font size in dp rounded to px: for example, sizeDp 16 at density 3.0
        // gives 48, so the image is forced to 48x48 whatever its own size is.
        SubcomposeLayout(
            modifier = modifier.wrapContentSize(),
        ) { _ ->
            val iconSize = with(density) { font.sizeDp.dp.roundToPx() }
            // The URI is the slot key, so a new URI composes a new image. first() takes the single
            // root node that AsyncImage emits.
            val placeable = subcompose(uri) {
                AsyncImage(
                    model = uri,
                    contentDescription = null, // label が空じゃなければ label と同じ読み上げ対象のため、ここでは指定しない
                    placeholder = previewPlaceholder(uri),
                    onError = {
                        // 一度エラーになったら一生表示しない
                        isError = true
                    },
                )
            }.first().measure(Constraints.fixed(iconSize, iconSize))
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    }
}

// Preview only: shows a camera icon in place of the loaded image
@Composable
private fun previewPlaceholder(uri: Uri): Painter? =
    if (LocalInspectionMode.current && uri != Uri.EMPTY) {
        painterResource(R.drawable.ic_camera)
    } else {
        // Outside inspection mode, or when the URI is empty, no placeholder painter is given, so
        // nothing is drawn while the image loads.
        null
    }
