package li.yapp.sdk.features.point2.domain.value

/**
 * How a point card link opens (the "transition_style" of a component's link); a style the app
 * does not know opens full screen.
 */
enum class LinkStyle(val value: String) {
    DETAIL_MODAL("detail_modal"),
    FULLSCREEN("fullscreen");

    companion object {
        fun from(value: String?): LinkStyle = entries.firstOrNull { it.value == value } ?: FULLSCREEN
    }
}
