package li.yapp.sdk.model.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import li.yapp.sdk.core.data.db.YappliAnalyticsDataEntity

/**
 * The queue of analytics events waiting to be sent.
 */
@Dao
interface YappliAnalyticsDataDao {

    @Insert
    suspend fun insert(data: YappliAnalyticsDataEntity)

    @Query("DELETE FROM YappliAnalyticsDataEntity WHERE timestamp < :timestamp")
    suspend fun deleteOlderThan(timestamp: String)

    /** The oldest events first, at most [limit]. */
    @Query("SELECT * FROM YappliAnalyticsDataEntity ORDER BY id ASC LIMIT :limit")
    suspend fun oldest(limit: Int): List<YappliAnalyticsDataEntity>

    @Query("DELETE FROM YappliAnalyticsDataEntity WHERE id = :id")
    suspend fun delete(id: Long)
}
