package li.yapp.sdk.features.form2.domain.entity.components

import android.content.Context

/**
 * A component the user fills in. Its value is sent under [key]; [name] is its title.
 */
interface InputComponentInfo : ComponentInfo {
    val key: String
    val name: String
    val required: Boolean
    val multipleSelection: Boolean

    fun hasValue(): Boolean

    /** The value as the list and confirm screens show it. */
    fun getDisplayText(context: Context): String
}
