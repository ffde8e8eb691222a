package li.yapp.sdk.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * An ISO 8601 value of the server's settings: a duration such as "PT1H" (relative, in seconds),
 * a date-time, or an interval "start/end" kept as its text.
 */
class YLISO8601Date private constructor(
    val text: String,
    val isRelative: Boolean,
    val relativeSeconds: Long,
    val date: Date?,
) {
    companion object {
        private val DURATION = Regex(
            "P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?"
        )
        // Seconds of a year, month, week, day, hour, minute and second, in the order of DURATION's groups.
        private val UNIT_SECONDS = longArrayOf(365L * 86400, 30L * 86400, 7L * 86400, 86400, 3600, 60, 1)

        @JvmStatic
        fun parse(text: String): YLISO8601Date {
            val duration = DURATION.matchEntire(text.trim())
            if (duration != null && text.trim() != "P") {
                val seconds = duration.groupValues.drop(1).withIndex().sumOf { (i, value) ->
                    (value.toLongOrNull() ?: 0L) * UNIT_SECONDS[i]
                }
                return YLISO8601Date(text, true, seconds, null)
            }
            return YLISO8601Date(text, false, 0, parseDate(text))
        }

        /**
         * The date of an ISO 8601 date-time ("2024-05-01T10:00:00+09:00", "...Z", or a plain
         * date), or null when the text is none of them.
         */
        @JvmStatic
        fun parseDate(text: String): Date? {
            val value = text.trim().replace(Regex("Z$"), "+00:00")
            for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd")) {
                val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
                runCatching { return format.parse(value) }
            }
            return null
        }

        /**
         * The day of [date] in [timeZone] as "yyyy/MM/dd".
         */
        @JvmStatic
        fun getDateStringSeparateSlash(date: Date, timeZone: TimeZone): String =
            SimpleDateFormat("yyyy/MM/dd", Locale.US).apply { this.timeZone = timeZone }.format(date)
    }
}
