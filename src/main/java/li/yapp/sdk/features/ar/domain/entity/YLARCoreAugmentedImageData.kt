package li.yapp.sdk.features.ar.domain.entity

/**
 * The images an AR screen recognises, each with the movie played over it.
 */
data class YLARCoreAugmentedImageData(val id: String, val contents: List<Content>) {
    data class Content(val name: String, val title: String, val imageUrl: String, val movieUrl: String)
}
