package li.yapp.sdk.features.coupon.domain

import android.net.Uri

/**
 * A part of a coupon's detail screen beside its text.
 */
sealed interface YLCouponDetailCell {
    /**
     * A link of the coupon ([title] on its button): a web page opens in a bottom sheet, any other
     * link through the router, with its screen's mime [type] and its [rel]ation.
     */
    data class WebLink(val title: String, val href: Uri, val type: String, val rel: String) : YLCouponDetailCell
}
