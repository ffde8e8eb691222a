package li.yapp.sdk.core.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A book that was read to its end, by its id.
 */
@Entity
data class ReadFinished(
    @PrimaryKey val id: String,
)
