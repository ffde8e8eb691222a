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
                     * One block: its [type] ("grid", "horizontal-scroll", "button"), its items
                     * or the [dataUrl] that gives them, and a button's label, icon and action.
                     */
                    data class Block(
                        @SerializedName("type") val type: String? = null,
                        @SerializedName("appearance") val appearance: Appearance? = null,
                        @SerializedName("items") val items: List<Item>? = null,
                        @SerializedName("dataUrl") val dataUrl: String? = null,
                        @SerializedName("label") val label: String? = null,
                        @SerializedName("iconUrl") val iconUrl: String? = null,
                        @SerializedName("action") val action: Action? = null,
                    )
                }
            }
        }
    }

    /**
     * One element of a block: [type] "text-a" (its [text]) or "image-a" (its [imageUrl]).
     */
    data class Item(
        @SerializedName("type") val type: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @SerializedName("appearance") val appearance: Appearance? = null,
        @SerializedName("action") val action: Action? = null,
    )

    data class Action(
        @SerializedName("url") val url: String? = null,
        @SerializedName("mimeType") val mimeType: String? = null,
        @SerializedName("title") val title: String? = null,
    )

    /**
     * Sizes are in dp; [margin] and [padding] are left, top, right, bottom; colours "#RRGGBB".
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
    )
}
