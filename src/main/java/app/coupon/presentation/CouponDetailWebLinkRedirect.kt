/*
 * Sends a web link cell's href, type and rel to the fragment's router, with the given activity as
 * the origin.
 */
package app.coupon.presentation

import android.app.Activity as ActivityHost
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.features.coupon.domain.YLCouponDetailCell
import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment

/**
 * Webリンクの遷移処理
 */
internal suspend fun YLCouponDetailFragment.CouponDetailWebLinkRedirect(
    origin: ActivityHost,
    webLink: YLCouponDetailCell.WebLink
) {
    // The activity is passed apart from the fragment, so the caller decides which host starts the
    // navigation.
    router.redirect(
        origin,
        webLink.href,
        webLink.type,
        webLink.rel
    )
}
