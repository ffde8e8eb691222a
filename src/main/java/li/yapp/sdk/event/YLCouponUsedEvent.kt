package li.yapp.sdk.event

import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON

/**
 * A coupon was used; [coupon] holds the time of the use.
 */
data class YLCouponUsedEvent(val coupon: YLCouponDetailJSON.Coupon)
