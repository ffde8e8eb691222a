/*
 * Shows a PointCardBlockViewBlueprint once its data loads: a centred column with the accessory
 * text on top and, below it, a view chosen by the kind of the loaded item.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard.AccessoryText
import li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard.Barcode
import li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard.QRCode
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a point-card block: its label over the member's barcode or QR code, or the message that
 * no member is logged in.
 */
class PointCardBlockViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        val block = blueprint as PointCardBlockViewBlueprint
        // Placeholder and error come from LoadableBlockContent with the outer modifier; once
        // loaded, that same modifier is used again on the Column, widened to full width.
        LoadableBlockContent(modifier, block) { item ->
            Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The accessory text comes from the block, not from the loaded item, so it appears
                // for every item kind, NoLogin included.
                AccessoryText(block.accessoryText)
                // A Barcode item shows its digits (hideText = false) and gets a bare Modifier; a
                // QRCode item passes only its code and size; NoLogin shows the item's message as
                // plain material3 Text.
                when (item) {
                    is PointCardBlockViewBlueprint.Item.Barcode -> Barcode(Modifier, item.code, item.codeType, item.size, hideText = false)
                    is PointCardBlockViewBlueprint.Item.QRCode -> QRCode(item.code, item.size)
                    is PointCardBlockViewBlueprint.Item.NoLogin -> Text(item.message)
                }
            }
        }
    }
}
