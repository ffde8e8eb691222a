package li.yapp.sdk.features.form2.presentation.viewmodel.validator

import android.content.Context
import android.util.Patterns
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo

/**
 * The rules of a text input: required, its length, its type (email, zip code) and the server's
 * patterns, each with the message shown when the value breaks it.
 */
class InputTextComponentValidator(private val context: Context) {

    fun validate(info: InputTextComponentInfo): Set<String> {
        val value = info.value
        if (value.isEmpty()) {
            return if (info.required) setOf(context.getString(R.string.form2_error_required)) else emptySet()
        }
        val errors = linkedSetOf<String>()
        val regulation = info.regulation
        if (regulation.minLength > 0 && value.length < regulation.minLength) {
            errors += context.getString(R.string.form2_error_min_length, regulation.minLength)
        }
        if (regulation.maxLength > 0 && value.length > regulation.maxLength) {
            errors += context.getString(R.string.form2_error_max_length, regulation.maxLength)
        }
        when (info.type) {
            is InputTextComponentInfo.Type.Email -> if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                errors += context.getString(R.string.form2_error_email)
            }
            is InputTextComponentInfo.Type.ZipCode -> if (!ZIP_CODE.matches(value)) {
                errors += context.getString(R.string.form2_error_zip_code)
            }
            else -> {}
        }
        regulation.regexps.filterNot { Regex(it.regexp).matches(value) }.forEach { errors += it.errorMessage }
        return errors
    }

    /**
     * The value changed: it is kept, the server's messages about the old value go, and while local
     * messages are shown they are checked again (so they go as soon as the value is mended, and
     * none shows before the user leaves the input).
     */
    fun validateAtInputValueChanged(
        info: InputTextComponentInfo,
        value: String,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>,
    ) {
        info.value = value
        serverErrorMessages.clear()
        if (localErrorMessages.isNotEmpty()) localErrorMessages.replaceWith(validate(info))
    }

    /** The user left the input: all its rules are checked. */
    fun validateAtLostFocus(
        info: InputTextComponentInfo,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>,
    ) = localErrorMessages.replaceWith(validate(info))

    companion object {
        private val ZIP_CODE = Regex("\\d{3}-?\\d{4}")

        /** True for a complete zip code (seven digits, with or without the hyphen). */
        fun isZipCode(value: String) = ZIP_CODE.matches(value)
    }
}

internal fun MutableSet<String>.replaceWith(messages: Set<String>) {
    clear()
    addAll(messages)
}
