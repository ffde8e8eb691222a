package li.yapp.sdk.core.data.db

import li.yapp.sdk.features.ebook.data.db.BookReaderLocalState
import li.yapp.sdk.features.news.data.db.NewsSearchHistory

/** The e-book reader's saved page of a book (its initial position when it is opened again). */
typealias CurrentPage = BookReaderLocalState

/** The news search history, kept by NewsSearchHistoryDao. */
typealias SearchHistoryEntity = NewsSearchHistory
