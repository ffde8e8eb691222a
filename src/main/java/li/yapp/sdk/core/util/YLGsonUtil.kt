package li.yapp.sdk.core.util

import com.google.gson.Gson

/**
 * The Gson instance shared by code that converts JSON outside the API layer.
 */
object YLGsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson
}
