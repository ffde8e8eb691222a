/*
 * Overlays accessories on a block of content. A Box draws the content first and then each
 * accessory in list order, each one pinned to one of eight edge or corner spots inside the
 * content's bounds.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.element.Accessory
import li.yapp.sdk.features.atom.presentation.view.composable.element.Accessory as AccessoryElement

/**
 * Box paints its children in call order, so each accessory draws over the content and over any
 * earlier accessory at the same spot. An empty list leaves only the content.
 */
@Composable
internal fun InnerAccessoryContainer(
    accessories: List<Accessory<AccessoryAppearance.Position.Inner>>,
    content: @Composable BoxScope.() -> Unit
) {
    Box {
        content()
        accessories.forEach { accessory ->
            AccessoryElement(
                modifier = Modifier.align(
                    when (accessory.appearance.position) {
                        // Left and Right map to Start and End alignments, so in a right-to-left
                        // layout TopLeft lands at the top-right corner.
                        AccessoryAppearance.Position.Inner.TopLeft -> Alignment.TopStart
                        AccessoryAppearance.Position.Inner.TopCenter -> Alignment.TopCenter
                        AccessoryAppearance.Position.Inner.TopRight -> Alignment.TopEnd
                        AccessoryAppearance.Position.Inner.Right -> Alignment.CenterEnd
                        AccessoryAppearance.Position.Inner.Left -> Alignment.CenterStart
                        AccessoryAppearance.Position.Inner.BottomRight -> Alignment.BottomEnd
                        AccessoryAppearance.Position.Inner.BottomCenter -> Alignment.BottomCenter
                        AccessoryAppearance.Position.Inner.BottomLeft -> Alignment.BottomStart
                    }
                ),
                accessory = accessory
            )
        }
    }
}
