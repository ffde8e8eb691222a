/*
 * Holds the LiveData that the photo pager dialog observes: indicator visibility and text, plus
 * default colors for the window background, indicator background and icons.
 */
package li.yapp.sdk.features.shop.presentation.view.dialog

import androidx.core.graphics.toColorInt
import androidx.lifecycle.MutableLiveData

internal class YLPhotoPagerDialogViewModel {
    val indicatorVisibility = MutableLiveData<Int>()
    val indicatorText = MutableLiveData<String>()
    val designConfig = DesignConfig()

    /**
     * Each color starts with a value, so observers receive it as soon as they register; nothing
     * here changes them.
     */
    class DesignConfig {
        val backGroundColor = MutableLiveData<Int>().apply {
            value = "#333333".toColorInt()
        }
        val indicatorBackGroundColor = MutableLiveData<Int>().apply {
            value = "#000000".toColorInt()
        }
        val iconColor = MutableLiveData<Int>().apply {
            value = "#FFFFFF".toColorInt()
        }
    }


}
