package li.yapp.sdk.features.atom.presentation.entity.block

import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.item.PointCardItemAppearance
import li.yapp.sdk.features.point2.domain.value.CodeType

/**
 * The member's point card: [accessoryText] over the member's code, which its data gives.
 */
class PointCardBlockViewBlueprint(
    val accessoryText: AccessoryText,
    loader: suspend () -> Item,
    errorAppearance: ErrorAppearance,
    errorMessage: String,
) : LoadableBlockViewBlueprint<PointCardBlockViewBlueprint.Item>(BlockState.Loading, loader, errorAppearance, errorMessage) {

    /** A label in a box. */
    data class AccessoryText(val text: String, val textAppearance: Text, val appearance: BoxAppearance)

    sealed interface Item {
        /** The member's [code] as a barcode of [codeType], with the code written under it. */
        data class Barcode(val code: String, val codeType: CodeType, val size: PointCardItemAppearance.Size) : Item

        data class QRCode(val code: String, val size: PointCardItemAppearance.Size) : Item

        /** No member is logged in: [message] says so. */
        data class NoLogin(val message: String) : Item
    }
}
