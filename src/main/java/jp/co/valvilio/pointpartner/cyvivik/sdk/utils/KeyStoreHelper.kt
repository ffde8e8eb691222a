package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts the auth token for storage (AES/GCM with the SDK's key in the device's key store); the
 * result is the IV and the cipher text, in Base64.
 */
object KeyStoreHelper {
    private const val KEY_ALIAS = "cyvivik_auth_token"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    /** [data] encrypted, null when it cannot be. */
    fun encryptData(data: String): String? = runCatching {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, DeviceKeyStore.secretKey(KEY_ALIAS))
        Base64.encodeToString(cipher.iv + cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }.getOrNull()

    /** [data] decrypted, null when it is not what [encryptData] made with the current key. */
    fun decryptData(data: String): String? = runCatching {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, DeviceKeyStore.secretKey(KEY_ALIAS), GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }.getOrNull()
}
