/*
 * Room database that registers six entity tables and has one DAO accessor for each of five data
 * areas, with the implementation generated by Room. The schema is at version 32 with export turned
 * off. The two type converters map entity field types to column values Room can store.
 */
package li.yapp.sdk.core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import li.yapp.sdk.features.ebook.data.db.BookReaderLocalStateDao
import li.yapp.sdk.features.telretor.data.db.SearchBarHistoryDao
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao
import li.yapp.sdk.model.database.YappliAnalyticsDataDao

/**
 * Changing any listed entity's schema needs a version bump and a migration or destructive fallback
 * wherever the database is built.
 */
@Database(entities = [
    BarcodeReaderHistory::class, 
    CurrentPage::class, 
    ReadFinished::class, 
    SearchHistoryEntity::class, 
    SearchBarHistoryEntity::class, 
    YappliAnalyticsDataEntity::class
], version = 32, exportSchema = false)
@TypeConverters(ConvertJSONArray::class, CustomTypeConverter::class)
abstract class RoomDatabaseConfiguration: RoomDatabase() {

    abstract fun barcodeReaderHistoryDao(): BarcodeReaderHistoryDao
    abstract fun bookReaderLocalStateDao(): BookReaderLocalStateDao
    abstract fun newsSearchHistoryDao(): NewsSearchHistoryDao
    abstract fun searchBarHistoryDao(): SearchBarHistoryDao
    abstract fun yappliAnalyticsDataDao(): YappliAnalyticsDataDao
}
