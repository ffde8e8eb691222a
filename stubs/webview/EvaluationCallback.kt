// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package webview

import android.webkit.ValueCallback

/** The result of a script the SDK ran in a page, which it does not use. */
class EvaluationCallback(val kind: Int) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
