package li.yapp.sdk.features.coupon.domain

import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON

/**
 * One row of the coupon list: the coupon, and the state of its row that changes while it is
 * shown (its use, its favourite mark).
 */
class YLCouponCell(
    val coupon: YLCouponJSON.Entry,
    val usedText: String,
    val controlColors: ControlColors,
    dynamicState: DynamicState,
) {
    data class ControlColors(val expirationDateColor: Int, val maskColor: Int, val maskUsedColor: Int)

    /**
     * [usedDate] is empty while the coupon is unused; [maskVisibility] is a View visibility.
     */
    data class DynamicState(
        val expirationDate: String,
        val expirationDateColor: Int,
        val usedDate: String,
        val usedLabelText: String,
        val isFavorite: Boolean,
        val maskColor: Int,
        val maskVisibility: Int,
    )

    private val _dynamicState = MutableStateFlow(dynamicState)
    val dynamicState: StateFlow<DynamicState> = _dynamicState.asStateFlow()

    /**
     * Shows the coupon as used on [usedDate], under the mask of a used coupon.
     */
    fun updateUsedDate(usedDate: String, usedText: String, maskUsedColor: Int) {
        _dynamicState.update {
            it.copy(usedDate = usedDate, usedLabelText = usedText, maskColor = maskUsedColor, maskVisibility = View.VISIBLE)
        }
    }
}
