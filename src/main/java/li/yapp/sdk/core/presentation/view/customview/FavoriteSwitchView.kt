package li.yapp.sdk.core.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import li.yapp.sdk.R

/**
 * A favourite mark that shows whether its item is a favourite: a filled star when on, an outlined
 * one when off.
 */
class FavoriteSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var isOn: Boolean = false
        private set

    init {
        changeSwitchStatus(false)
    }

    fun changeSwitchStatus(on: Boolean) {
        isOn = on
        text = context.getString(if (on) R.string.favorite_on else R.string.favorite_off)
        setTextColor(context.getColor(if (on) R.color.favorite_on else R.color.favorite_off))
    }
}
