/*
 * A single coroutine test runs statements on the app's real Room database, reaching each DAO
 * through the generated component. Every block inserts rows and checks the order and content that
 * come back. The news and analytics blocks also check deletion and counting.
 */
package li.yapp.sdk.core.data.db

import di.ApplicationComponent
import generated.ComponentOwner
import java.util.Date
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.features.news.data.db.NewsSearchHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's Room database opens with every DAO, and each DAO's statements run on its tables.
 */
@RunWith(RobolectricTestRunner::class)
class RoomDatabaseConfigurationTest {

    @Test
    fun everyDaoRunsItsStatements() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as ComponentOwner).generatedComponent() as ApplicationComponent

        val barcodes = component.barcodeReaderHistoryDao.get()
        barcodes.insert(BarcodeReaderHistory(code = "old", format = "QR_CODE", date = Date(1_000)))
        barcodes.insert(BarcodeReaderHistory(code = "new", format = "EAN_13", date = Date(2_000)))
        // getAll returns the newest date first, so the row dated 2 000 comes before the one dated
        // 1 000.
        assertEquals(listOf("new" to Date(2_000), "old" to Date(1_000)), barcodes.getAll().map { it.code to it.date })

        val keywords = component.searchBarHistoryDao.get()
        keywords.insert(SearchBarHistoryEntity(keyword = "shoes", date = Date(5_000)))
        assertEquals(listOf("shoes"), keywords.getAll().map { it.keyword })

        // the reader's saved page: inserted, then changed for every row of the book
        val pages = component.bookReaderLocalStateDao.get()
        pages.insertBookLocalState("book1", 7L, "3")
        pages.updateBookLocalState("book1", 8L, "5")
        // The update replaces the hash with 8, and the position passed as "5" reads back as 5.
        assertEquals(listOf(8L to 5), pages.bookLocalState("book1").map { it.hash to it.initialPosition })
        // A book with no saved state gives an empty list, not an error.
        assertEquals(emptyList<Any>(), pages.bookLocalState("book2"))

        // the news search history through the DAO's compiled callables
        val news = component.newsSearchHistoryDao.get()
        news.insert(NewsSearchHistory(url = "u1", title = "First", imageUrl = "i1", link = null))
        news.insert(NewsSearchHistory(url = "u2", title = "Second", imageUrl = "i2", link = "l2"))
        news.insert(NewsSearchHistory(url = "u3", title = "Third", imageUrl = "i3", link = null))
        // getAll lists the most recently inserted row first.
        assertEquals(listOf("u3", "u2", "u1"), news.getAll().map { it.url })
        assertEquals(3, news.count())
        // deleteOldest removes u1 and the next line removes u2, so only u3 is left. It is the
        // third insert, with id 3.
        news.deleteOldest()
        news.delete(news.findByUrl("u2").single())
        assertEquals(listOf(NewsSearchHistory(3, "u3", "Third", "i3", null)), news.getAll())
        news.clear()
        assertEquals(0, news.count())

        // the analytics queue: older than the limit purged, the oldest first, one deleted by id
        val queue = component.yappliAnalyticsDataDao.get()
        queue.insert(YappliAnalyticsDataEntity(dataJson = "{}", timestamp = "2024-01-01T00:00:00Z"))
        queue.insert(YappliAnalyticsDataEntity(dataJson = "{\"a\":1}", timestamp = "2024-01-03T00:00:00Z"))
        queue.insert(YappliAnalyticsDataEntity(dataJson = "{\"b\":2}", timestamp = "2024-01-04T00:00:00Z"))
        // Only the first row's timestamp is before the cutoff, so it is the only row removed.
        queue.deleteOlderThan("2024-01-02T00:00:00Z")
        // oldest(1) gives the earliest remaining row, whose id is then used to delete it, so only
        // the last row is left.
        val left = queue.oldest(1)
        assertEquals(listOf("{\"a\":1}"), left.map { it.dataJson })
        queue.delete(left.single().id)
        assertEquals(listOf("{\"b\":2}"), queue.oldest(50).map { it.dataJson })
    }
}
