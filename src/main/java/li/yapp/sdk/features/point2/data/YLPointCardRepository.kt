/*
 * Turns the point card JSON from YLService into PointCardLayout. Missing fields get defaults,
 * colors are parsed, and the card's codes are drawn as bitmaps with BarcodeGenerator.
 * getPointCardLayout lets request failures escape. logout turns any failure into false.
 */
package li.yapp.sdk.features.point2.data

import android.graphics.Color
import barcode.BarcodeGenerator
import com.google.zxing.WriterException
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.point2.domain.entity.EntryAppearance
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.domain.entity.YLPointCardJSON
import li.yapp.sdk.features.point2.domain.value.CardDesign
import li.yapp.sdk.features.point2.domain.value.CodeType
import li.yapp.sdk.features.point2.domain.value.LinkStyle
import li.yapp.sdk.features.point2.domain.value.Mode

/**
 * The member's point card from the content server, with its codes drawn for the screen.
 */
class YLPointCardRepository(private val service: YLService) {

    /**
     * The card of [url] for the member of [token] (none: not logged in); [sizeFactor] scales the
     * drawn codes (pixels per dp). A failed request throws.
     */
    suspend fun getPointCardLayout(url: String, token: String?, sizeFactor: Float): PointCardLayout =
        toLayout(service.getPointCard2(url, token).successBodyOrThrow(), sizeFactor)

    /**
     * Ends the member's login to the card [id]; true when the server accepted it.
     */
    suspend fun logout(id: String): Boolean =
        runCatching { service.logoutPointCard2(id).isSuccessful }.getOrDefault(false)

    private fun toLayout(json: YLPointCardJSON, sizeFactor: Float): PointCardLayout {
        val contents = json.entry?.contents
        // Every group is mapped here, but only positions 0 to 2 reach the layout below.
        val groups = contents?.groups.orEmpty().map { group ->
            PointCardLayout.Group(group.components.map { component ->
                PointCardLayout.Component(
                    value = component.value.orEmpty(),
                    unit = component.unit.orEmpty(),
                    imageUrl = component.imageUrl.orEmpty(),
                    isPointAnimationAvailable = component.pointAnimationAvailable == true,
                    link = PointCardLayout.Link(component.link?.url.orEmpty(), LinkStyle.from(component.link?.transitionStyle)),
                    eventTracking = PointCardLayout.EventTracking(
                        component.analytics?.category.orEmpty(),
                        component.analytics?.label.orEmpty()
                    ),
                )
            })
        }
        // Each code is paired with its type, and codes with an unknown type are dropped. The first
        // remaining non-QR code becomes the barcode and the first QR code becomes the QR code. For
        // example, types [qr, "foo", ean13] give barcode ean13 and qrCode qr.
        val barcodes = contents?.barcodeContent?.barcodes.orEmpty()
            .map { it to CodeType.from(it.codeType) }
            .filter { it.second != CodeType.UNKNOWN }
        val entryAppearance = json.entry?.appearance
        // Color fallbacks differ by place: the page background falls back to 0 (transparent), the
        // card to white and the close button to black.
        return PointCardLayout(
            mode = Mode.from(json.mode),
            authenticationInfo = PointCardLayout.AuthenticationInfo(
                isAuthorized = json.authentication,
                loginUrl = json.loginInfomation?.url.orEmpty(),
                mimeType = json.loginInfomation?.type.orEmpty(),
            ),
            appearance = PointCardLayout.Appearance(
                backgroundColor = color(json.appearance?.background?.color, 0),
                backgroundImageUrls = json.appearance?.background?.imageUrls.orEmpty(),
                backgroundMovieUrl = json.appearance?.background?.movieUrl.orEmpty(),
            ),
            entry = PointCardLayout.Entry(
                appearance = if (entryAppearance == null) EntryAppearance() else EntryAppearance(
                    backgroundColor = color(entryAppearance.background.color, Color.WHITE),
                    backgroundImageUrl = entryAppearance.background.imageUrl.orEmpty(),
                    isBackgroundBlurred = entryAppearance.background.blur,
                    cornerRadius = entryAppearance.cornerRadius,
                    elevation = entryAppearance.shadow.elevation,
                    effect = entryAppearance.effect.orEmpty(),
                ),
                cardDesign = CardDesign.from(json.entry?.designPattern),
                firstGroup = groups.getOrElse(0) { PointCardLayout.Group() },
                secondGroup = groups.getOrElse(1) { PointCardLayout.Group() },
                thirdGroup = groups.getOrElse(2) { PointCardLayout.Group() },
                barcodeContent = PointCardLayout.BarcodeContent(
                    cornerRadius = contents?.barcodeContent?.appearance?.cornerRadius ?: 0f,
                    barcode = barcodes.firstOrNull { !it.second.isQRCode }
                        ?.let { barcode(it.first, it.second, BARCODE_WIDTH_DP, BARCODE_HEIGHT_DP, sizeFactor) }
                        ?: PointCardLayout.Barcode(),
                    qrCode = barcodes.firstOrNull { it.second.isQRCode }
                        ?.let { barcode(it.first, it.second, QR_SIZE_DP, QR_SIZE_DP, sizeFactor) }
                        ?: PointCardLayout.Barcode(),
                ),
            ),
            closeButton = PointCardLayout.CloseButton(color(json.closeButton?.appearance?.color, Color.BLACK)),
            screenTracking = PointCardLayout.ScreenTracking(json.analytics?.screenName.orEmpty()),
            error = PointCardLayout.Error(json.errorMessage.orEmpty()),
        )
    }

    /**
     * A code with its image; a code its format cannot hold keeps no image.
     */
    private fun barcode(
        json: YLPointCardJSON.Entry.Content.BarcodeContent.Barcode,
        type: CodeType,
        widthDp: Int,
        heightDp: Int,
        sizeFactor: Float,
    ): PointCardLayout.Barcode {
        // The size is dp times sizeFactor: at 3.0 the barcode is 732×216 px and the QR code
        // 480×480 px.
        val image = try {
            BarcodeGenerator.generateBarcodeImage(
                json.pincode, type.format, (widthDp * sizeFactor).toInt(), (heightDp * sizeFactor).toInt()
            )
        } catch (e: WriterException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
        // The code text and its visibility flag are kept even when no image was drawn.
        return PointCardLayout.Barcode(type, json.pincode, json.pincodeVisible, image)
    }

    private fun color(value: String?, default: Int): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    companion object {
        /**
         * Code sizes are in dp and become pixels in barcode().
         */
        private const val BARCODE_WIDTH_DP = 244
        private const val BARCODE_HEIGHT_DP = 72
        private const val QR_SIZE_DP = 160
    }
}
