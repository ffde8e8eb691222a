package li.yapp.sdk.features.news.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One news article opened from a search: its page, title, image and link.
 */
@Entity
data class NewsSearchHistory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val url: String,
    val title: String,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    val link: String?,
)
