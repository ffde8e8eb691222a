/*
 * Maps the JSON of a point-card screen onto Gson data classes, binding each property to its
 * snake_case key through @SerializedName so Kotlin names may differ from the keys. The root holds
 * the mode, the authentication flag, optional login info, the page background, the card entry, the
 * close button, screen analytics and an error message. Entry nests the card's look and its
 * contents, which split into ordered groups of components plus an optional barcode block. Several
 * nested types reuse the names Appearance, Background and Analytics; each use resolves to the
 * innermost enclosing declaration, while Shadow exists once at the root and is shared.
 */
package li.yapp.sdk.features.point2.domain.entity

import com.google.gson.annotations.SerializedName

/**
 * Nullable properties mark parts the payload may omit or send as null; the analytics property here
 * resolves to the root Analytics, which holds only a screen name.
 */
data class YLPointCardJSON(
    @SerializedName("mode")
    val mode: String,
    @SerializedName("authentication")
    val authentication: Boolean,
    @SerializedName("login_information")
    val loginInfomation: LoginInfo?,
    @SerializedName("appearance")
    val appearance: Appearance?,
    @SerializedName("entry")
    val entry: Entry?,
    @SerializedName("close_button")
    val closeButton: CloseButton?,
    @SerializedName("analytics")
    val analytics: Analytics?,
    @SerializedName("error_message")
    val errorMessage: String?
) {

    data class LoginInfo(
        @SerializedName("url")
        val url: String,
        @SerializedName("type")
        val type: String
    )

    /**
     * Page-level look, distinct from the card's own Entry.Appearance; color, imageUrls and
     * movieUrl are all optional, so any combination of them may arrive.
     */
    data class Appearance(
        @SerializedName("background")
        val background: Background
    ) {
        data class Background(
            @SerializedName("color")
            val color: String?,
            @SerializedName("image_urls")
            val imageUrls: List<String>?,
            @SerializedName("movie_url")
            val movieUrl: String?
        )
    }

    /**
     * Inside Entry, Appearance means Entry.Appearance declared below, not the root Appearance, and
     * contents is typed non-null.
     */
    data class Entry(
        @SerializedName("appearance")
        val appearance: Appearance,
        @SerializedName("design_pattern")
        val designPattern: String,
        @SerializedName("contents")
        val contents: Content
    ){
        data class Appearance(
            @SerializedName("background")
            val background: Background,
            @SerializedName("corner_radius")
            val cornerRadius: Float,
            @SerializedName("shadow")
            val shadow: Shadow,
            @SerializedName("effect")
            val effect: String?
        ){
            /**
             * Unlike the page background's imageUrls list, the card takes a single imageUrl; blur
             * is a primitive Boolean, so Gson leaves it false when the key is missing.
             */
            data class Background(
                @SerializedName("image_url")
                val imageUrl: String?,
                @SerializedName("color")
                val color: String?,
                @SerializedName("blur")
                val blur: Boolean
            )
        }

        data class Content(
            @SerializedName("groups")
            val groups: List<Group>,
            @SerializedName("barcode_content")
            val barcodeContent: BarcodeContent?
        ){
            /**
             * Components keep the order of the JSON array, so the list order is the order the
             * payload gives.
             */
            data class Group(
                @SerializedName("components")
                val components: List<Component>
            ){
                /**
                 * Only appearance is non-null here; the other fields are optional, and Appearance
                 * and Analytics resolve to the classes nested inside Component.
                 */
                data class Component (
                    @SerializedName("appearance")
                    val appearance: Appearance,
                    @SerializedName("value")
                    val value: String?,
                    @SerializedName("unit")
                    val unit: String?,
                    @SerializedName("point_animation_available")
                    val pointAnimationAvailable: Boolean?,
                    @SerializedName("link")
                    val link: Link?,
                    @SerializedName("image_url")
                    val imageUrl: String?,
                    @SerializedName("analytics")
                    val analytics: Analytics?
                ){
                    /**
                     * margin and padding stay raw strings; this class does no parsing of them, and
                     * shadow uses the shared root Shadow.
                     */
                    data class Appearance(
                        @SerializedName("background_color")
                        val backgroundColor: String?,
                        @SerializedName("corner_radius")
                        val cornerRadius: Float,
                        @SerializedName("shadow")
                        val shadow: Shadow,
                        @SerializedName("margin")
                        val margin: String,
                        @SerializedName("padding")
                        val padding: String,
                        @SerializedName("text")
                        val text: Text?
                    )

                    data class Text(
                        @SerializedName("align")
                        val align: String,
                        @SerializedName("font")
                        val font: Font
                    ) {
                        data class Font(
                            @SerializedName("size")
                            val size: Float,
                            @SerializedName("color")
                            val color: String,
                            @SerializedName("weight")
                            val weight: String,
                        )
                    }

                    data class Link(
                        @SerializedName("url")
                        val url: String,
                        @SerializedName("transition_style")
                        val transitionStyle: String,
                    )

                    /**
                     * Component-level analytics carries a category and a label, separate from the
                     * root Analytics, which carries only a screen name.
                     */
                    data class Analytics(
                        @SerializedName("category")
                        val category: String,
                        @SerializedName("label")
                        val label: String
                    )
                }
            }

            /**
             * The barcode block has its own Appearance, holding just a corner radius, and a list
             * of barcodes.
             */
            data class BarcodeContent(
                @SerializedName("appearance")
                val appearance: Appearance,
                @SerializedName("barcodes")
                val barcodes: List<Barcode>
            ){
                data class Appearance(
                    @SerializedName("corner_radius")
                    val cornerRadius: Float
                )
                /**
                 * pincodeVisible travels alongside the pincode string as its own flag.
                 */
                data class Barcode(
                    @SerializedName("code_type")
                    val codeType: String,
                    @SerializedName("pincode")
                    val pincode: String,
                    @SerializedName("pincode_visible")
                    val pincodeVisible: Boolean
                )
            }
        }
    }

    /**
     * The close button's Appearance holds only a color string.
     */
    data class CloseButton(
        @SerializedName("appearance")
        val appearance: Appearance
    ){
        data class Appearance(
            @SerializedName("color")
            val color: String
        )
    }

    // 共通パーツ
    data class Shadow(
        @SerializedName("elevation")
        val elevation: Float
    )

    data class Analytics(
        @SerializedName("screen_name")
        val screenName: String
    )
}
