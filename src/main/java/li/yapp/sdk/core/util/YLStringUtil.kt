package li.yapp.sdk.core.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object YLStringUtil {
    /**
     * Makes a path of the content server ("/api/...", "api/...") a full URL on its endpoint; a URL
     * with a scheme is returned as it is.
     */
    fun fixInnterPathToGlobalPath(context: Context, path: String): String {
        if (android.net.Uri.parse(path).scheme != null) return path
        val endpoint = YLAPIUtil.endpoint(context).toString().trimEnd('/')
        return endpoint + "/" + path.trimStart('/')
    }

    /** Puts [text] on the clipboard (nothing when null). */
    fun copyToClipboard(context: Context, text: String?) {
        if (text == null) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
