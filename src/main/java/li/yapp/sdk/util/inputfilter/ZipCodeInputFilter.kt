package li.yapp.sdk.util.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a zip code input to digits and hyphens, seven digits at most (as in 123-4567).
 */
class ZipCodeInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isDigit() || it == '-' }
        val result = dest.replaceRange(dstart, dend, kept)
        if (result.count { it.isDigit() } > 7 || result.length > 8) return ""
        return if (kept.length == end - start) null else kept
    }
}
