/*
 * Hilt module in the singleton component that supplies each DAO by calling its accessor on the
 * injected RoomDatabaseConfiguration. The database itself must be bound elsewhere. These methods
 * have no scope annotation, so Hilt calls the accessor again on every injection.
 */
package li.yapp.sdk.core.data.db.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import li.yapp.sdk.core.data.db.RoomDatabaseConfiguration
import li.yapp.sdk.features.ebook.data.db.BookReaderLocalStateDao
import li.yapp.sdk.features.telretor.data.db.SearchBarHistoryDao
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao
import li.yapp.sdk.model.database.YappliAnalyticsDataDao

@Module
@InstallIn(SingletonComponent::class)
class RoomModule {

    /**
     * Each new DAO accessor on RoomDatabaseConfiguration needs a matching provider here before it
     * can be injected.
     */
    @Provides
    fun provideBarcodeReaderHistoryDao(db: RoomDatabaseConfiguration): BarcodeReaderHistoryDao =
        db.barcodeReaderHistoryDao()

    @Provides
    fun provideYappliAnalyticsDataDao(db: RoomDatabaseConfiguration): YappliAnalyticsDataDao =
        db.yappliAnalyticsDataDao()

    @Provides
    fun provideNewsSearchHistoryDao(db: RoomDatabaseConfiguration): NewsSearchHistoryDao =
        db.newsSearchHistoryDao()

    @Provides
    fun provideBookReaderLocalStateDao(db: RoomDatabaseConfiguration): BookReaderLocalStateDao =
        db.bookReaderLocalStateDao()

    @Provides
    fun provideSearchBarHistoryDao(db: RoomDatabaseConfiguration): SearchBarHistoryDao =
        db.searchBarHistoryDao()
}
