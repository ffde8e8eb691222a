// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package extension

import android.content.Intent

/** A module registered with the SDK. */
interface Module {
    val name: String
}

/** A module that looks at the intents of the app's activities. */
interface IntentModule : Module {
    fun handleIntent(intent: Intent)
}

/** A module's own settings in the SDK's settings. */
interface ModuleConfig
