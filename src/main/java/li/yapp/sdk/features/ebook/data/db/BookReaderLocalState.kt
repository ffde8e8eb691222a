package li.yapp.sdk.features.ebook.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BookReaderLocalState (
    @PrimaryKey(autoGenerate = true) val localId: Int = 0,
    val id: String,
    val hash: Long,
    @ColumnInfo(name = "initial_position") val initialPosition: Int,
)
