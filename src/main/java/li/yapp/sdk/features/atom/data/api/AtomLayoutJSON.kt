package li.yapp.sdk.features.atom.data.api

import com.google.gson.annotations.SerializedName

/**
 * The layout of a block page as the server sends it: a page of spaces, each of groups of blocks.
 */
data class AtomLayoutJSON(
    @SerializedName("layout") val layout: Layout? = null,
) {
    data class Layout(
        @SerializedName("page") val page: Page? = null,
    ) {
        data class Page(
            @SerializedName("title") val title: String? = null,
            @SerializedName("backgroundColor") val backgroundColor: String? = null,
            @SerializedName("spaces") val spaces: List<Space>? = null,
        ) {
            data class Space(
                @SerializedName("groups") val groups: List<Group>? = null,
            ) {
                data class Group(
                    @SerializedName("blocks") val blocks: List<Block>? = null,
                ) {
                    /**
                     * One block: its [type] ("grid", "horizontal-scroll", "carousel", "button",
                     * "title", "point-card", "health-care"), its items or the [dataUrl] that gives
                     * them (a point card's member code), a button's label, icon and action, a
                     * title's [text], a carousel's auto-scroll [interval] (ms), a point card's
                     * code [size] ("small", "medium", "large") and a health-care block's daily
                     * [targetSteps], a video block's [videoUrl] and whether it plays by itself ([autoPlay]) while
                     * it is on screen. Its [item] is the template of its data items: its type and appearance
                     * apply to those that give none.
                     */
                    data class Block(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("type") val type: String? = null,
                        @SerializedName("appearance") val appearance: Appearance? = null,
                        @SerializedName("items") val items: List<Item>? = null,
                        @SerializedName("dataUrl") val dataUrl: String? = null,
                        @SerializedName("label") val label: String? = null,
                        @SerializedName("iconUrl") val iconUrl: String? = null,
                        @SerializedName("action") val action: Action? = null,
                        @SerializedName("text") val text: String? = null,
                        @SerializedName("interval") val interval: Long? = null,
                        @SerializedName("size") val size: String? = null,
                        @SerializedName("targetSteps") val targetSteps: Int? = null,
                        @SerializedName("videoUrl") val videoUrl: String? = null,
                        @SerializedName("autoPlay") val autoPlay: Boolean? = null,
                        @SerializedName("item") val item: Item? = null,
                    ) {
                        /** The block's data source: the [dataUrl] that gives its items ("" when none). */
                        val datasource: Datasource get() = Datasource(dataUrl.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * One element of a block: [type] "text-a" (its [text]) or "image-a" (its [imageUrl]), or a
     * card, row or list item ("card-a".."card-c", "horizontal-a".."horizontal-c",
     * "vertical-a".."vertical-e") with an image, a [text] (HTML), a [subText], its [accessories]
     * and a [disclosureIndicator] ("contents" or "text"). The item that a point card's data URL
     * answers gives the member's [status] ("login"), [code] and [codeType].
     */
    data class Item(
        @SerializedName("type") val type: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @SerializedName("appearance") val appearance: Appearance? = null,
        @SerializedName("action") val action: Action? = null,
        @SerializedName("subText") val subText: String? = null,
        @SerializedName("tag") val tag: String? = null,
        @SerializedName("imagePosition") val imagePosition: String? = null,
        @SerializedName("disclosureIndicator") val disclosureIndicator: String? = null,
        @SerializedName("accessories") val accessories: List<Accessory>? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("codeType") val codeType: String? = null,
    )

    /**
     * A badge of an item: on its "image" (over it), "text" or "contents" (beside them) [target],
     * at [position] ("top-left", "top-center", "top-right", "left", "right", "bottom-left",
     * "bottom-center", "bottom-right"), showing [text] or the image at [imageUrl].
     */
    data class Accessory(
        @SerializedName("target") val target: String? = null,
        @SerializedName("position") val position: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @SerializedName("appearance") val appearance: Appearance? = null,
    )

    /** Where a block's items come from: its data [url], as the layout gives it. */
    data class Datasource(val url: String)

    data class Action(
        @SerializedName("url") val url: String? = null,
        @SerializedName("mimeType") val mimeType: String? = null,
        @SerializedName("title") val title: String? = null,
    )

    /**
     * Sizes are in dp; [margin] and [padding] are left, top, right, bottom; colours "#RRGGBB";
 * [trim] "inscribed" fits an image in its box, else it fills it; [cardAspectRatio] is a card's
 * width over height.
     */
    data class Appearance(
        @SerializedName("backgroundColor") val backgroundColor: String? = null,
        @SerializedName("borderColor") val borderColor: String? = null,
        @SerializedName("borderWidth") val borderWidth: Float? = null,
        @SerializedName("margin") val margin: List<Float>? = null,
        @SerializedName("padding") val padding: List<Float>? = null,
        @SerializedName("cornerRadius") val cornerRadius: Float? = null,
        @SerializedName("elevation") val elevation: Float? = null,
        @SerializedName("textColor") val textColor: String? = null,
        @SerializedName("fontSize") val fontSize: Float? = null,
        @SerializedName("typeface") val typeface: Int? = null,
        @SerializedName("align") val align: String? = null,
        @SerializedName("aspectRatio") val aspectRatio: Float? = null,
        @SerializedName("itemWidthFraction") val itemWidthFraction: Float? = null,
        @SerializedName("dividerWidth") val dividerWidth: Float? = null,
        @SerializedName("cardAspectRatio") val cardAspectRatio: Float? = null,
        @SerializedName("trim") val trim: String? = null,
        @SerializedName("width") val width: Float? = null,
        @SerializedName("height") val height: Float? = null,
    )
}
