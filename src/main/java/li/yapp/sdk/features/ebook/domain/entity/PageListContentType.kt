package li.yapp.sdk.features.ebook.domain.entity

/** The kinds of items in the reader's page list: a page, and the space after the last page. */
enum class PageListContentType { IMAGE, SPACER }
