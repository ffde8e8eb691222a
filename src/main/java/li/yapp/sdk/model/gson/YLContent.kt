package li.yapp.sdk.model.gson

/**
 * The content part of a feed entry.
 */
class YLContent {
    /** The address of the content (an image, a video, a document). */
    var src: String = ""
    var type: String = ""

    /**
     * How an icon is drawn: COLOR tints it with the theme's icon colour, NONE keeps its own
     * colours.
     */
    enum class Filter { NONE, COLOR }
}
