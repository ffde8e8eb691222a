package li.yapp.sdk.features.news.domain.entity

/**
 * A row of the PR search screen: a keyword searched before (HISTORY) or an article found (RESULT)
 * with the URL it opens.
 */
data class YLPrSearchCell(
    val cellType: CellType,
    val title: String,
    val summary: String = "",
    val url: String = "",
) {
    enum class CellType { HISTORY, RESULT }
}
