package li.yapp.sdk.core.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One keyword entered in a search bar, with when it was searched.
 */
@Entity
data class SearchBarHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val keyword: String,
    val date: Date,
)
