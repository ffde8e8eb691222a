package li.yapp.sdk.model.gson

import android.content.Context

/**
 * The categories of a feed or entry, read as settings by name.
 */
class YLCategoryList : ArrayList<YLCategory>() {

    /**
     * The term of the first category named [name], or null when there is none.
     */
    fun getCategoryValue(context: Context, name: String): String? =
        getCategoryValues(context, name).firstOrNull()

    /**
     * The terms of every category named [name], in order.
     */
    fun getCategoryValues(context: Context, name: String): List<String> =
        filter { it.scheme.split("/").lastOrNull { part -> part.isNotEmpty() } == name }.map { it.term }
}
