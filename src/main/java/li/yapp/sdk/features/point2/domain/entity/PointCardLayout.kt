/*
 * A point card as one immutable tree. At the top are the mode, login state, page background, the
 * card entry, the close button, tracking and the server's error text. The entry holds the card's
 * look and design, exactly three value groups and the barcode content. YLPointCardRepository fills
 * it from the JSON, and because every field has a default, a missing part of the JSON still gives
 * a complete object.
 */
package li.yapp.sdk.features.point2.domain.entity

import android.graphics.Bitmap
import li.yapp.sdk.features.point2.domain.value.CardDesign
import li.yapp.sdk.features.point2.domain.value.CodeType
import li.yapp.sdk.features.point2.domain.value.LinkStyle
import li.yapp.sdk.features.point2.domain.value.Mode

/**
 * A member's point card as the screen shows it. The defaults are an empty, unauthorized card (the
 * one an error shows).
 */
data class PointCardLayout(
    val mode: Mode = Mode.UNKNOWN,
    val authenticationInfo: AuthenticationInfo = AuthenticationInfo(),
    val appearance: Appearance = Appearance(),
    val entry: Entry = Entry(),
    val closeButton: CloseButton = CloseButton(),
    val screenTracking: ScreenTracking = ScreenTracking(),
    val error: Error = Error(),
) {
    /**
     * loginUrl and mimeType come from the login information and are empty when the JSON has none.
     */
    data class AuthenticationInfo(
        val isAuthorized: Boolean = false,
        val loginUrl: String = "",
        val mimeType: String = "",
    )

    /**
     * A backgroundColor of 0 is transparent.
     */
    data class Appearance(
        val backgroundColor: Int = 0,
        val backgroundImageUrls: List<String> = emptyList(),
        val backgroundMovieUrl: String = "",
    )

    /**
     * The three groups are fixed slots; the repository fills them from JSON positions 0 to 2 and
     * leaves missing ones empty.
     */
    data class Entry(
        val appearance: EntryAppearance = EntryAppearance(),
        val cardDesign: CardDesign = CardDesign.UNKNOWN,
        val firstGroup: Group = Group(),
        val secondGroup: Group = Group(),
        val thirdGroup: Group = Group(),
        val barcodeContent: BarcodeContent = BarcodeContent(),
    )

    /**
     * An empty list means the slot shows nothing.
     */
    data class Group(val components: List<Component> = emptyList())

    data class Component(
        val value: String = "",
        val unit: String = "",
        val imageUrl: String = "",
        val isPointAnimationAvailable: Boolean = false,
        val link: Link = Link(),
        val eventTracking: EventTracking = EventTracking(),
    )

    /**
     * The FULLSCREEN default matches LinkStyle's fallback for unknown styles.
     */
    data class Link(val url: String = "", val style: LinkStyle = LinkStyle.FULLSCREEN)

    data class EventTracking(val category: String = "", val label: String = "")

    data class BarcodeContent(
        val cornerRadius: Float = 0f,
        val barcode: Barcode = Barcode(),
        val qrCode: Barcode = Barcode(),
    )

    /**
     * A code of the card; image is the code drawn for the screen, null when it has none.
     */
    data class Barcode(
        val type: CodeType = CodeType.UNKNOWN,
        val code: String = "",
        val isCodeVisible: Boolean = false,
        val image: Bitmap? = null,
    )

    /**
     * Black unless the JSON gives a color that parses.
     */
    data class CloseButton(val color: Int = android.graphics.Color.BLACK)

    data class ScreenTracking(val name: String = "")

    /**
     * Empty when the server sent no error message.
     */
    data class Error(val messageFromFederatedServer: String = "")
}
