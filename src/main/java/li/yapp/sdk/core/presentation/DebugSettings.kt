/*
 * Deprecated class that holds a context and declares no members.
 */
package li.yapp.sdk.core.presentation

import android.content.Context

@Deprecated("Deprecated")
class DebugSettings(private val context: Context)
