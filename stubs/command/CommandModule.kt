// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package command

import extension.Module

/** A module that opens a settings, store or push-registration screen; kind 0, 1 or 2. */
interface CommandModule : Module {
    val kind: Int
}
