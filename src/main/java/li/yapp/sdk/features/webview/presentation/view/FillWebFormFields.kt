/*
 * Fills inputs on a loaded page with values the repository has stored for its URL. A stored field
 * is kept only when its key appears in connectors. Its key and value are then encoded, and each
 * non-empty pair becomes one javascript: URL loaded into the WebView.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.util.Base64
import android.webkit.WebView
import java.net.URLEncoder
import java.util.regex.Pattern
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField

class FillWebFormFields(private val client: YLCustomDetailFragment.BaseWebViewClient) {
    suspend fun invoke(
        url: String,
        connectors: ArrayList<String>,
        webView: WebView
    ) {
        val loadedFields =
            client.webFormAutoCompleteRepository.loadFields(url)

        val fieldsWithConnector = ArrayList<WebFormAutoCompleteField>()
        for (field in loadedFields) {
            val matchedKey =
                connectors.firstOrNull { it == field.itemKey }
            // A field is added once per stored entry, however often its key repeats in connectors.
            if (!matchedKey.isNullOrEmpty()) {
                fieldsWithConnector.add(field)
            }
        }

        val encodedFields = fieldsWithConnector.map {
            // Double quotes in the key get a backslash, so my"name becomes my\"name. This keeps
            // the name attribute selector built by the script well formed.
            val keyStrForBase64 = Pattern.compile("\"")
                .matcher(it.itemKey)
                .replaceAll("\\\\\"")

            val bytesKey = keyStrForBase64.toByteArray(charset = Charsets.UTF_8)
            // Base64 text contains no quote characters, so it can sit inside the script's
            // single-quoted atob argument.
            val finalKey = Base64.encodeToString(bytesKey, Base64.DEFAULT)

            // URLEncoder writes spaces as +, which decodeURIComponent would not turn back into
            // spaces. Replacing + with %20 fixes that: "a b" becomes "a+b", then "a%20b". A
            // literal + is already encoded as %2B.
            val valueStrForBase64 = Pattern.compile("\\+")
                .matcher(URLEncoder.encode(it.value, "UTF-8"))
                .replaceAll("%20")

            val bytesValue = valueStrForBase64.toByteArray(charset = Charsets.UTF_8)
            val finalValue = Base64.encodeToString(bytesValue, Base64.DEFAULT)

            WebFormAutoCompleteField(finalKey, finalValue)
        }

        // itemKeyまたはvalueが空の要素は除外
        val filledFields = ArrayList<WebFormAutoCompleteField>()
        for (field in encodedFields) {
            if (field.itemKey.isNotEmpty() && field.value.isNotEmpty()) {
                filledFields.add(field)
            }
        }

        for (field in filledFields) {
            // The script decodes the key with atob, and the value with atob followed by
            // decodeURIComponent. It sets the value of the first input whose name equals the key
            // and does nothing if there is no such input.
            val script = String.format(
                "\n" +
                        "                        javascript:(function(){\n" +
                        "                            var key = atob('%s');\n" +
                        "                            var data = decodeURIComponent(atob('%s'));\n" +
                        "                            var el = document.querySelector('input[name=\"'+key+'\"]');\n" +
                        "                            if(el) {\n" +
                        "                                el.value = data;\n" +
                        "                            }\n" +
                        "                        })();\n" +
                        "                        ",
                field.itemKey, field.value
            )
            // Each field gets its own loadUrl call; with no matching fields nothing is loaded.
            webView.loadUrl(script)
        }
    }
}
