package li.yapp.sdk.core.data.datastore

import android.content.Context
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * The AEAD that encrypts the web-form autocomplete store. Its keyset is kept in the shared
 * preferences that WebFormAutoCompleteSerializer clears when encryption fails, wrapped by a key of
 * the Android Keystore where the device has one.
 */
object TinkConfigurationManager {
    private const val PREFERENCE_FILE = "web_form_autocomplete_master_key_preference"
    private const val KEYSET_NAME = "web_form_autocomplete_master_keyset"
    private const val MASTER_KEY_URI = "android-keystore://web_form_autocomplete_master_key"

    fun getAead(context: Context): Aead {
        AeadConfig.register()
        return AndroidKeysetManager.Builder()
            .withSharedPref(context, KEYSET_NAME, PREFERENCE_FILE)
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle
            .getPrimitive(RegistryConfiguration.get(), Aead::class.java)
    }
}
