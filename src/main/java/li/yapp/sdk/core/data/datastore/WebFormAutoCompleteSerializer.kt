/*
 * Turns the autocomplete map into Gson JSON and encrypts it with an AEAD from
 * TinkConfigurationManager, using no associated data. readFrom decrypts and then parses, and
 * writeTo does the reverse. The AEAD is created on first use and reused for every later read and
 * write by this instance.
 */
package li.yapp.sdk.core.data.datastore

import android.content.Context
import androidx.datastore.core.Serializer
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.NewRelic
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField
import li.yapp.sdk.core.util.YLGsonUtil

class WebFormAutoCompleteSerializer(appContext: Context) : Serializer<Map<String, List<WebFormAutoCompleteField>>> {

    private val context = appContext
    private val aead by lazy { TinkConfigurationManager.getAead(context) }

    override suspend fun readFrom(input: InputStream): Map<String, List<WebFormAutoCompleteField>> {
        val bytes = input.readBytes()
        return try {
            // Any failure in decrypting or parsing is reported to New Relic and gives an empty
            // map, so an unreadable file reads as having no saved fields.
            val decrypted = aead.decrypt(bytes, null)
            val type = object : TypeToken<Map<String, List<WebFormAutoCompleteField>>>() {}.type
            @Suppress("UNCHECKED_CAST")
            YLGsonUtil.gson().fromJson<Any>(String(decrypted), type) as Map<String, List<WebFormAutoCompleteField>>
        } catch (e: Exception) {
            NewRelic.recordHandledException(e)
            mutableMapOf()
        }
    }

    override suspend fun writeTo(t: Map<String, List<WebFormAutoCompleteField>>, output: OutputStream) {
        val json = YLGsonUtil.gson().toJson(t)

        val encrypted =
            try {
                aead.encrypt(json.toByteArray(), null)
            } catch (e: Exception) {
                // If encryption throws, this keyset entry is removed from the preferences and
                // encryption is tried once more. If that also throws, the exception leaves writeTo
                // and the update fails.
                context.getSharedPreferences("web_form_autocomplete_master_key_preference", Context.MODE_PRIVATE)
                    .edit()
                    .remove("web_form_autocomplete_master_keyset")
                    .apply()
                aead.encrypt(json.toByteArray(), null)
            }
        // Only the write of the ciphertext moves to the IO dispatcher; building the JSON and
        // encrypting run on the caller's context.
        withContext(Dispatchers.IO) {
            output.write(encrypted)
        }
    }

    /**
     * Used when the file does not exist yet.
     */
    override val defaultValue: Map<String, List<WebFormAutoCompleteField>> = mutableMapOf()

    companion object
}
