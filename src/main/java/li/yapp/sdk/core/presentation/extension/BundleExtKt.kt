/*
 * Reads typed Parcelable, Parcelable-list and Serializable values from a Bundle. On API 33 and
 * later it calls the class-taking getters, and before that the untyped ones. The reified T
 * supplies the class, so callers give only the key.
 */
package li.yapp.sdk.core.presentation.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Bundle から型ごとに getXXX() 取得するユーティリティーメソッド群
 * API 33 以降は新しく実装された getXXX(String, T::class.java) が呼び出され
 * API 32 以前は従来どおりの getXXX(String) が呼び出される
 * */

inline fun <reified T : Parcelable> Bundle.getParcelableApi33(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable(key)
    }

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListApi33(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        getParcelableArrayList(key)
    }

/**
 * Before API 33 the value is read untyped and cast with as?, so a value of the wrong type gives
 * null rather than an exception. A missing key gives null on both paths.
 */
inline fun <reified T : Serializable> Bundle.getSerializableApi33(key : String) : T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        get(key) as? T
    }
