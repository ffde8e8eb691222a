/*
 * Stores lists of web form autocomplete fields in one DataStore file, keyed by page URL. read
 * returns the current snapshot, writeFields replaces one URL's list, and removeAll clears every
 * entry. Both writes go through DataStore.updateData, which hands the latest map to the pure
 * inner* functions and saves whatever they return. The secondary constructor builds the store with
 * the given serializer, which does the encoding and encryption.
 */
package li.yapp.sdk.core.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField

class WebFormAutoCompleteDataStoreDataSource(
    private val dataStore: DataStore<Map<String, List<WebFormAutoCompleteField>>> // key: url
) {
    constructor(
        applicationContext: Context,
        serializer: WebFormAutoCompleteSerializer
    ) : this(
        dataStore = defaultDataStore(applicationContext, serializer)
    )

    /**
     * Only the first emitted value is taken; if the flow completes without emitting, an empty map
     * is returned instead of null.
     */
    suspend fun read(): Map<String, List<WebFormAutoCompleteField>> {
        return dataStore.data.firstOrNull() ?: mapOf()
    }

    suspend fun writeFields(url: String, webFormAutoCompletes: List<WebFormAutoCompleteField>) {
        dataStore.updateData {
            innerWriteFields(url, it, webFormAutoCompletes)
        }
    }

    suspend fun removeAll() {
        dataStore.updateData {
            innerRemoveAll()
        }
    }

    /**
     * Builds a new map where url's list is replaced outright, not merged, and every other URL is
     * kept. For example, {a:[x]} with url b and [y] gives {a:[x], b:[y]}, while url a gives
     * {a:[y]}. An empty list still keeps the key.
     */
    fun innerWriteFields(
        url: String,
        data: Map<String, List<WebFormAutoCompleteField>>,
        fields: List<WebFormAutoCompleteField>
    ): Map<String, List<WebFormAutoCompleteField>> {
        return data.toMutableMap().apply {
            put(url, fields)
        }.toMap()
    }

    /**
     * Ignores the current data; the empty map it returns becomes the saved state.
     */
    fun innerRemoveAll(): Map<String, List<WebFormAutoCompleteField>> {
        return mutableMapOf()
    }

    companion object {
        /**
         * DataStore allows only one active instance per file in a process, so callers should share
         * a single source rather than build several through the secondary constructor.
         */
        private fun defaultDataStore(
            context: Context,
            serializer: WebFormAutoCompleteSerializer
        ): DataStore<Map<String, List<WebFormAutoCompleteField>>> {
            return DataStoreFactory.create(
                serializer = serializer,
                migrations = listOf(),
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = { context.dataStoreFile("web_form_autocomplete") }
            )
        }
    }
}
