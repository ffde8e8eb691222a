package li.yapp.sdk.features.form2.presentation.extension

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance

/**
 * The text that shows [messages]: one a line, in the error's text color unless it has none
 * (transparent). No message gives an empty text.
 */
@Suppress("UNUSED_PARAMETER")
fun ErrorAppearance.decorateErrorMessages(context: Context, messages: List<String>): CharSequence =
    SpannableString(messages.joinToString("\n")).apply {
        if (text.color != Color.TRANSPARENT && isNotEmpty()) {
            setSpan(ForegroundColorSpan(text.color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
