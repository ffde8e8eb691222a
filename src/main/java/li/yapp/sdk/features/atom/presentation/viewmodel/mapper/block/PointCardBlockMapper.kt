package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block

import android.content.Context
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.point2.domain.value.CodeType

/**
 * A point card shows its label over the member's code, read from its data URL: a QR code or a
 * barcode by the code's type, or a message when no member is logged in or the type is unknown.
 */
class PointCardBlockMapper(
    private val context: Context,
    private val fetchPageUseCase: FetchPageUseCase,
) {
    fun map(block: Block.PointCardBlock) = PointCardBlockViewBlueprint(
        accessoryText = PointCardBlockViewBlueprint.AccessoryText(block.label, block.labelAppearance, block.box),
        loader = {
            val data = fetchPageUseCase.fetchPointCard(block.dataUrl)
            val codeType = CodeType.from(data.codeType)
            when {
                !data.isLoggedIn -> PointCardBlockViewBlueprint.Item.NoLogin(context.getString(R.string.atom_point_card_no_login))
                codeType.isQRCode -> PointCardBlockViewBlueprint.Item.QRCode(data.code, block.size)
                codeType == CodeType.UNKNOWN -> PointCardBlockViewBlueprint.Item.NoLogin(context.getString(R.string.atom_point_card_unknown_code))
                else -> PointCardBlockViewBlueprint.Item.Barcode(data.code, codeType, block.size)
            }
        },
        errorAppearance = BLOCK_ERROR_APPEARANCE,
        errorMessage = context.getString(R.string.atom_block_load_error),
    )
}
