// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package manifest

import android.content.Context
import config.AppConfig

object ManifestReader {
    /** New settings, filled in by the caller. */
    @JvmStatic
    fun newConfig(): AppConfig = AppConfig()

    /** The app's string resource of that name, null when it has none. */
    @JvmStatic
    fun getResourceString(context: Context, name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
