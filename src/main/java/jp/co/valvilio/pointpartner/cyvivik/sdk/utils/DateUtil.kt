package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The time stamps that the requests carry.
 */
class DateUtil {
    /** Now, in UTC, as yyyyMMddHHmmss. */
    fun getTimeStamp(): String =
        SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
