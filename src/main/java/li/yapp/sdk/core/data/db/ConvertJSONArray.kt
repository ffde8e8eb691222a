package li.yapp.sdk.core.data.db

import androidx.room.TypeConverter
import org.json.JSONArray

/**
 * Stores a JSON array as its text.
 */
class ConvertJSONArray {

    @TypeConverter
    fun fromString(value: String?): JSONArray? = value?.let(::JSONArray)

    @TypeConverter
    fun toString(array: JSONArray?): String? = array?.toString()
}
