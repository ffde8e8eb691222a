package li.yapp.sdk.core.data.db

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a date as its milliseconds.
 */
class CustomTypeConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let(::Date)

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
