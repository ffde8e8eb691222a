package li.yapp.sdk.features.ebook.domain.entity

/**
 * A book read in the PDF.js viewer: its id and name, the viewer page's URL and the UTM parameters
 * added to it.
 */
data class PdfJsData(
    val bookId: String,
    val bookName: String,
    val bookUrl: String,
    val utmParameter: List<Pair<String, String>>,
) {
    val id: String get() = bookId
    val title: String get() = bookName
}
