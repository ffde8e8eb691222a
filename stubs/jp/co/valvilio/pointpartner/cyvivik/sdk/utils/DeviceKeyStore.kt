// Stand-in for the device's Android Keystore (a device feature that Robolectric lacks): the AES
// keys that KeyStoreHelper asks for by alias, made on first use and kept in memory for the process.
package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object DeviceKeyStore {
    private val keys = ConcurrentHashMap<String, SecretKey>()

    fun secretKey(alias: String): SecretKey = keys.getOrPut(alias) {
        KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    }
}
