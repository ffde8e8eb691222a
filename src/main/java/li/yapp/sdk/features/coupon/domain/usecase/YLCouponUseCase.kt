/*
 * Builds the coupon list's rows. getCells fetches the list page and merges each entry with the
 * device's record of uses, and createCell turns the entry and its merged use time into a
 * YLCouponCell with its colours, label and initial state.
 */
package li.yapp.sdk.features.coupon.domain.usecase

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import li.yapp.sdk.R
import li.yapp.sdk.features.coupon.data.YLCouponRepository
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON
import li.yapp.sdk.features.coupon.domain.YLCouponCell

/**
 * Makes the rows of the coupon list from the server's list page and the uses recorded on this
 * device.
 */
internal class YLCouponUseCase(
    private val application: Application,
    private val repository: YLCouponRepository
) {
    /**
     * Fails only when fetching the list page fails.
     */
    suspend fun getCells(url: String): Result<List<YLCouponCell>> =
        repository.reloadData(url, emptyMap()).map { data ->
            val used = repository.getUsedCoupons().getOrDefault(emptyList())
            data.get().feed.entry.map { entry ->
                val lastUsedDate = maxOf(entry.lastUsedDate, used.firstOrNull { it.id == entry.id }?.lastUsedDate ?: 0)
                createCell(entry, lastUsedDate)
            }
        }

    /**
     * Colours and the label text are read from resources for each cell.
     */
    private fun createCell(entry: YLCouponJSON.Entry, lastUsedDate: Long): YLCouponCell {
        val colors = YLCouponCell.ControlColors(
            expirationDateColor = ContextCompat.getColor(application, R.color.coupon_expiration_date),
            maskColor = ContextCompat.getColor(application, R.color.coupon_mask),
            maskUsedColor = ContextCompat.getColor(application, R.color.coupon_mask_used),
        )
        val usedText = application.getString(R.string.coupon_used)
        // A use time of 0 means never used: no date, the plain mask colour, and the mask hidden.
        val used = lastUsedDate > 0
        return YLCouponCell(
            coupon = entry,
            usedText = usedText,
            controlColors = colors,
            dynamicState = YLCouponCell.DynamicState(
                expirationDate = entry.expirationDate,
                expirationDateColor = colors.expirationDateColor,
                usedDate = if (used) formatUsedDate(lastUsedDate) else "",
                usedLabelText = usedText,
                isFavorite = entry.favorite,
                maskColor = if (used) colors.maskUsedColor else colors.maskColor,
                maskVisibility = if (used) View.VISIBLE else View.GONE,
            ),
        )
    }

    /**
     * SimpleDateFormat with a pattern from resources uses the default locale and time zone.
     */
    private fun formatUsedDate(time: Long): String =
        SimpleDateFormat(application.getString(R.string.coupon_used_date_format)).format(Date(time))
}
