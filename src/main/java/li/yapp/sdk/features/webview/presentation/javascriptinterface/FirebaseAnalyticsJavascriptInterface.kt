/*
 * Forwards analytics calls from page JavaScript to Firebase Analytics. logEvent turns an optional
 * JSON parameter string into a Bundle and logs it under the given name. setUserProperty passes its
 * name and value straight through. The no-argument constructor uses the default Firebase.analytics
 * instance, and the primary one takes an injected instance. toBundle converts recursively, so
 * nested objects become nested Bundles.
 */
package li.yapp.sdk.features.webview.presentation.javascriptinterface

import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.newrelic.agent.android.instrumentation.Instrumented

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Instrumented
@Suppress("unused")
class FirebaseAnalyticsJavascriptInterface(
    private val analytics: FirebaseAnalytics) {
    constructor() : this(Firebase.analytics)

    /**
     * イベントを送信します。
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        Log.d("FirebaseAnalyticsJavascriptInterface", "logEvent:$name")
        // Missing params give a null bundle. Malformed JSON still logs the event, but with an
        // empty Bundle instead of failing.
        val bundle = jsonParams?.let {
            try {
                toBundle(JSONObject(it))
            } catch (e: JSONException) {
                Bundle()
            }
        }
        analytics.logEvent(name, bundle)
    }

    /**
     * Firebaseユーザプロパティを設定します。
     */
    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        Log.d("FirebaseAnalyticsJavascriptInterface", "setUserProperty:$name")
        analytics.setUserProperty(name, value)
    }

    companion object {
        private fun toBundle(jsonData: JSONObject): Bundle {
            val bundle = Bundle()
            for (key in jsonData.keys()) {
                // JSONObject holds whole numbers as Integer when they fit and Long otherwise. So 3
                // goes to putInt, 3.5 to putDouble, and 10000000000 falls to the string case. A
                // JSON null also ends up there and is stored as the string "null".
                val value: Any = jsonData.get(key)
                when (value) {
                    is String -> {
                        bundle.putString(key, value as String)
                    }
                    is Int -> {
                        bundle.putInt(key, value as Int)
                    }
                    is Double -> {
                        bundle.putDouble(key, value as Double)
                    }
                    is Boolean -> {
                        bundle.putBoolean(key, value as Boolean)
                    }
                    is JSONArray -> {
                        val jsonArray = value as JSONArray
                        // Only object elements are kept, and mapNotNull drops strings or numbers
                        // inside the array. For example, [1,{"a":"b"}] yields an array holding one
                        // Bundle.
                        val parcels = (0 until jsonArray.length()).mapNotNull {
                            jsonArray.optJSONObject(it)?.let { obj -> toBundle(obj) }
                        }
                        bundle.putParcelableArray(key, parcels.toTypedArray())
                    }
                    is JSONObject -> {
                        bundle.putParcelable(key, toBundle(value as JSONObject))
                    }
                    else -> {
                        bundle.putString(key, value.toString())
                    }
                }
            }
            return bundle
        }
    }
}
