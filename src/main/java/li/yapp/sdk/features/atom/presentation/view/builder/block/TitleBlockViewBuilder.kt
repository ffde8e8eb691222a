/*
 * Wraps a TitleBlockViewBlueprint's text in AtomContainer, which takes the block's background,
 * border, margin, padding, corner radius and elevation, and pins the content to the top.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.TitleBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomText
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignmentVertical
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a title block: its text across its box.
 */
class TitleBlockViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // A blueprint of any other class throws ClassCastException here.
        val block = blueprint as TitleBlockViewBlueprint
        // Top is set in two places: as verticalAlignment, and as the vertical part of align, which
        // combines the block's horizontal align with Top. Changing one without the other would
        // leave the container with two different vertical alignments.
        AtomContainer(
            modifier = modifier,
            align = block.align.composeAlignment(VerticalAlignment.Top.composeAlignmentVertical),
            background = block.background,
            verticalAlignment = VerticalAlignment.Top,
            border = block.border,
            margin = block.margin,
            padding = block.padding,
            cornerRadius = block.cornerRadius,
            elevation = block.elevation,
        ) {
            // The text fills the container's width and only its height follows its content, so the
            // container's horizontal align has no room to move the text box.
            AtomText(Modifier.fillMaxWidth().wrapContentHeight(), block.textAppearance, block.text)
        }
    }
}
