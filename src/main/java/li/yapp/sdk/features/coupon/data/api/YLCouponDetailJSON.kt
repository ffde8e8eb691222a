package li.yapp.sdk.features.coupon.data.api

/**
 * The detail page of one coupon on the content server.
 */
data class YLCouponDetailJSON(val feed: Feed = Feed()) {

    data class Feed(val title: String = "", val entry: List<Coupon> = emptyList()) {
        /**
         * The feed's coupon, with the use recorded on this device in [data] when that is later
         * than the server's; null when the feed holds no coupon.
         */
        fun getCoupon(data: List<Coupon>): Coupon? {
            val coupon = entry.firstOrNull() ?: return null
            val record = data.firstOrNull { it.id == coupon.id }
            return if (record != null && record.lastUsedDate > coupon.lastUsedDate) {
                coupon.copy(lastUsedDate = record.lastUsedDate)
            } else {
                coupon
            }
        }
    }

    /**
     * One coupon. [lastUsedDate] is when it was last used, in epoch milliseconds (0: never);
     * [useTimeLimit] how many seconds a used coupon may still be shown (0: no limit); [link] its
     * links.
     */
    data class Coupon(
        val id: String = "",
        val title: String = "",
        val description: String = "",
        val expirationDate: String = "",
        val lastUsedDate: Long = 0,
        val useTimeLimit: Long = 0,
        val link: List<Link> = emptyList(),
    ) {
        val isUsed: Boolean
            get() = lastUsedDate > 0
    }

    /** A coupon's link: where it leads, the mime type of that screen, its relation and its title. */
    data class Link(val href: String = "", val type: String = "", val rel: String = "", val title: String = "")
}
