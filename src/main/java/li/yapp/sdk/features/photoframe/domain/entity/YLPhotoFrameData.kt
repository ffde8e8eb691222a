package li.yapp.sdk.features.photoframe.domain.entity

/**
 * The frames of a photo frame screen, with the screen's id and analytics screen name.
 */
data class YLPhotoFrameData(
    val id: String,
    val screenName: String?,
    val cells: List<YLPhotoFrameCell>,
)
