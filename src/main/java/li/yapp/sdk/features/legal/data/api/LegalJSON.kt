package li.yapp.sdk.features.legal.data.api

/**
 * The app's legal texts (terms of use, privacy policy, ...), as the content server gives them.
 */
data class LegalJSON(
    val title: String = "",
    val sections: List<Section> = emptyList(),
) {
    data class Section(
        val title: String = "",
        val body: String = "",
    )
}
