package li.yapp.sdk.core.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first

/**
 * Keeps how often the app came to the foreground and whether the review dialog was answered.
 */
class ReviewDataStoreDataSource(context: Context) {
    private val dataStore = PreferenceDataStoreFactory.create {
        context.applicationContext.preferencesDataStoreFile("review")
    }

    /** Counts one more coming to the foreground and returns the new count. */
    suspend fun incrementLaunchCount(): Int =
        dataStore.edit { it[LAUNCH_COUNT] = (it[LAUNCH_COUNT] ?: 0) + 1 }[LAUNCH_COUNT] ?: 0

    suspend fun isAnswered(): Boolean = dataStore.data.first()[ANSWERED] ?: false

    suspend fun setAnswered() {
        dataStore.edit { it[ANSWERED] = true }
    }

    private companion object {
        val LAUNCH_COUNT = intPreferencesKey("launch_count")
        val ANSWERED = booleanPreferencesKey("answered")
    }
}
