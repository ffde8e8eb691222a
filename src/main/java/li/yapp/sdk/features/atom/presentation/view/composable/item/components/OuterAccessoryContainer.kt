/*
 * Places accessories around a content block rather than over it. A ConstraintLayout links each
 * accessory to either the parent or the content. The content is then pushed below any top
 * accessory and to the right of any left accessory. Right and bottom accessories only hang off the
 * content's edges and never move it. The content reference is created before the accessories
 * because their constraints point at it.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.element.Accessory
import li.yapp.sdk.features.atom.presentation.view.composable.element.Accessory as AccessoryElement

@Composable
internal fun OuterAccessoryContainer(
    modifier: Modifier,
    accessories: List<Accessory<AccessoryAppearance.Position.Outer>>,
    content: @Composable BoxScope.() -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        val contentRef = createRef()
        // Refs are added in the same order as the accessories, so index i here matches
        // accessories[i] in the content's constraints below.
        val accessoryRefs = mutableListOf<ConstrainedLayoutReference>()
        accessories.forEach { accessory ->
            val accessoryRef = createRef()
            accessoryRefs.add(accessoryRef)
            AccessoryElement(
                modifier = Modifier.constrainAs(accessoryRef) {
                    // Place the accessory around the content
                    when (accessory.appearance.position) {
                        AccessoryAppearance.Position.Outer.TopLeft -> {
                            // Top accessories sit at the parent's top, and the content is linked
                            // beneath them. For example, a 20dp-tall TopLeft accessory starts the
                            // content at y = 20dp, with both sharing the same start edge.
                            top.linkTo(parent.top)
                            start.linkTo(contentRef.start)
                        }
                        AccessoryAppearance.Position.Outer.TopCenter -> {
                            top.linkTo(parent.top)
                            centerHorizontallyTo(contentRef)
                        }
                        AccessoryAppearance.Position.Outer.TopRight -> {
                            top.linkTo(parent.top)
                            end.linkTo(contentRef.end)
                        }
                        AccessoryAppearance.Position.Outer.Right -> {
                            // Only Right starts at the content's end instead of a parent edge. It
                            // sits just past the content and does not shift it.
                            start.linkTo(contentRef.end)
                            centerVerticallyTo(contentRef)
                        }
                        AccessoryAppearance.Position.Outer.Left -> {
                            // Left is the only position pinned to the parent's start. The
                            // content's start is then linked to this accessory's end, which pushes
                            // the content right by the accessory's width.
                            start.linkTo(parent.start)
                            centerVerticallyTo(contentRef)
                        }
                        AccessoryAppearance.Position.Outer.BottomRight -> {
                            // Bottom accessories sit directly under the content's bottom edge and
                            // align horizontally to it.
                            top.linkTo(contentRef.bottom)
                            end.linkTo(contentRef.end)
                        }
                        AccessoryAppearance.Position.Outer.BottomCenter -> {
                            top.linkTo(contentRef.bottom)
                            centerHorizontallyTo(contentRef)
                        }
                        AccessoryAppearance.Position.Outer.BottomLeft -> {
                            top.linkTo(contentRef.bottom)
                            start.linkTo(contentRef.start)
                        }
                    }
                },
                accessory = accessory
            )
        }
        // The content is composed after the loop, so accessoryRefs already holds one ref per
        // accessory when these constraints are built.
        Box(
            modifier = Modifier.constrainAs(contentRef) {
                // Keep the content clear of the accessories above it and on its left
                accessoryRefs.forEachIndexed { index, accessoryRef ->
                    when (accessories[index].appearance.position) {
                        AccessoryAppearance.Position.Outer.TopLeft,
                        AccessoryAppearance.Position.Outer.TopCenter,
                        AccessoryAppearance.Position.Outer.TopRight -> top.linkTo(accessoryRef.bottom)
                        AccessoryAppearance.Position.Outer.Left -> start.linkTo(accessoryRef.end)
                        else -> Unit
                    }
                }
            }
        ) {
            content()
        }
    }
}
