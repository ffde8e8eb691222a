/*
 * Builds a vertical item by stacking an image and a text block in the order that imagePosition
 * gives. The image carries accessories overlaid on it. The text and the whole column each get
 * accessories placed around them. A disclosure indicator is added beside the whole column for
 * CONTENTS, or beside the text only for TEXT_CONTENTS. The other composables are the shared
 * column, the indicator row and fixed sample visuals.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.DisclosureIndicatorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.item.VerticalItemImagePosition
import li.yapp.sdk.features.atom.domain.entity.element.Accessory
import li.yapp.sdk.features.atom.presentation.view.composable.element.DisclosureIndicator

/**
 * The caller's modifier goes to the inner ContentColumn, not to the outer accessory container.
 * Sizing and padding from the caller therefore apply inside the ring of contents accessories.
 */
@Composable
fun VerticalItemContentLayout(
    modifier: Modifier,
    imagePosition: VerticalItemImagePosition,
    disclosureIndicatorAppearance: DisclosureIndicatorAppearance,
    imageContent: @Composable () -> Unit,
    textContent: @Composable () -> Unit,
    contentsAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>,
    imageAccessories: List<Accessory<AccessoryAppearance.Position.Inner>>,
    textAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>
) {
    // These lambdas only wrap the slots. They are composed wherever ContentColumn or the indicator
    // row calls them, so their accessories follow the image and text into whichever order is
    // chosen.
    val imageComposition: @Composable () -> Unit = {
        InnerAccessoryContainer(accessories = imageAccessories) {
            imageContent()
        }
    }
    val textComposition: @Composable () -> Unit = {
        OuterAccessoryContainer(modifier = Modifier, accessories = textAccessories) {
            textContent()
        }
    }
    val contentsColumnComposition: @Composable () -> Unit = {
        OuterAccessoryContainer(modifier = Modifier, accessories = contentsAccessories) {
            ContentColumn(
                modifier = modifier,
                position = imagePosition,
                appearance = disclosureIndicatorAppearance,
                imageContent = imageComposition,
                textContent = textComposition
            )
        }
    }


    // With CONTENTS, the indicator sits beside the entire column, contents accessories included.
    // Otherwise ContentColumn decides whether the text gets its own indicator. Any other position
    // draws no indicator in this code.
    if (disclosureIndicatorAppearance.position == DisclosureIndicatorAppearance.Position.CONTENTS) {
        WithDisclosureIndicator(composition = contentsColumnComposition, appearance = disclosureIndicatorAppearance)
    } else {
        contentsColumnComposition()
    }
}

@Composable
fun ContentColumn(
    modifier: Modifier,
    position: VerticalItemImagePosition,
    appearance: DisclosureIndicatorAppearance,
    imageContent: @Composable () -> Unit,
    textContent: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .heightIn(max = 2000.dp)
    ) {
        // TOP and BOTTOM only swap the order of image and text. The indicator check repeats in
        // both branches, so with TEXT_CONTENTS the indicator always sits beside the text, never
        // the image.
        when (position) {
            VerticalItemImagePosition.TOP -> {
                imageContent()

                if (appearance.position == DisclosureIndicatorAppearance.Position.TEXT_CONTENTS) {
                    WithDisclosureIndicator(composition = textContent, appearance = appearance)
                } else {
                    textContent()
                }
            }

            VerticalItemImagePosition.BOTTOM -> {
                if (appearance.position == DisclosureIndicatorAppearance.Position.TEXT_CONTENTS) {
                    WithDisclosureIndicator(composition = textContent, appearance = appearance)
                } else {
                    textContent()
                }

                imageContent()
            }
        }
    }
}

/**
 * Fills the available width at a 4:3 ratio, so a 360dp width gives a 270dp height, with a fixed
 * grey label centred inside.
 */
@Composable
fun ImagePlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .background(Color.LightGray),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "画像",
            color = Color.DarkGray
        )
    }
}

/**
 * Padding is applied before the background, so the yellow fill covers only the three text lines
 * and not the top and bottom gaps.
 */
@Composable
private fun SampleText(top: Dp, bottom: Dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = top, bottom = bottom)
            .background(Color.Yellow),
    ) {
        Text(
            text = "テキスト1",
        )
        Text(
            text = "テキスト2",
        )
        Text(
            text = "テキスト3",
        )
    }
}

/**
 * The weighted Box is measured after the indicator and takes all the remaining width, which keeps
 * the indicator at the row's end. For example, a 360dp row with a 24dp indicator leaves 336dp for
 * the composition.
 */
@Composable
fun WithDisclosureIndicator(
    composition: @Composable () -> Unit,
    appearance: DisclosureIndicatorAppearance
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f, true)) {
            composition()
        }
        DisclosureIndicator(modifier = Modifier, appearance = appearance)
    }
}
