package li.yapp.sdk.features.coupon.data.api

/**
 * The coupon list page of the content server: the coupons of the feed, each with the address of
 * its detail page.
 */
data class YLCouponJSON(val feed: Feed = Feed()) {

    data class Feed(val title: String = "", val entry: List<Entry> = emptyList())

    /**
     * One coupon. [lastUsedDate] is when it was last used, in epoch milliseconds (0: never).
     */
    data class Entry(
        val id: String = "",
        val title: String = "",
        val summary: String = "",
        val expirationDate: String = "",
        val lastUsedDate: Long = 0,
        val favorite: Boolean = false,
        val href: String = "",
    )
}
