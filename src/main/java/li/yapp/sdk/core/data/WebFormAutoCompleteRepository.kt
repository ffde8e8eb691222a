package li.yapp.sdk.core.data

import com.google.gson.JsonParser
import li.yapp.sdk.core.data.datastore.WebFormAutoCompleteDataStoreDataSource
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField

/**
 * The web-form inputs the user entered, per page URL, for filling the same form again.
 */
class WebFormAutoCompleteRepository(private val dataSource: WebFormAutoCompleteDataStoreDataSource) {

    suspend fun loadFields(url: String): List<WebFormAutoCompleteField> = dataSource.read()[url].orEmpty()

    suspend fun saveFields(url: String, fields: List<WebFormAutoCompleteField>) {
        dataSource.writeFields(url, fields)
    }

    /**
     * Stores the form a page hands over as JSON ({"input name": "value", ...}) as the fields of [url].
     */
    suspend fun setLastForm(url: String, formDataJson: String) {
        val fields = JsonParser.parseString(formDataJson).asJsonObject.entrySet().map { (key, value) ->
            WebFormAutoCompleteField(key, if (value.isJsonPrimitive) value.asString else value.toString())
        }
        saveFields(url, fields)
    }
}
