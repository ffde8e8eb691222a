package li.yapp.sdk.features.coupon.domain

import android.content.Context
import com.google.gson.Gson
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON

/**
 * The coupons used on this device, kept in the app's preferences so that a use stays known
 * until the server's pages show it.
 */
class YLCouponManager(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getCoupons(): Result<List<YLCouponDetailJSON.Coupon>> = runCatching {
        val json = preferences.getString(KEY_COUPONS, null) ?: return@runCatching emptyList()
        Gson().fromJson(json, Array<YLCouponDetailJSON.Coupon>::class.java).toList()
    }

    /**
     * Records [coupon] in place of an earlier record of the same id.
     */
    fun saveCoupon(coupon: YLCouponDetailJSON.Coupon): Result<Unit> = getCoupons().mapCatching { coupons ->
        val json = Gson().toJson(coupons.filter { it.id != coupon.id } + coupon)
        preferences.edit().putString(KEY_COUPONS, json).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "li.yapp.sdk.coupon"
        private const val KEY_COUPONS = "used_coupons"
    }
}
