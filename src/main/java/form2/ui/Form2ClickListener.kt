/*
 * One click listener whose action is chosen by an integer code. The codes retry a form layout
 * load, move a list back one screen, focus a date input or open the app details settings. The
 * target is cast to the type each code expects, so the code and the target must match when the
 * listener is built.
 */
package form2.ui

import android.view.View
import android.widget.EditText

import androidx.core.view.children

import li.yapp.sdk.core.presentation.extension.startAppDetailsSettings
import li.yapp.sdk.databinding.ItemForm2InputDateComponentBinding
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.view.Form2ListFragment
import li.yapp.sdk.features.form2.presentation.view.item.input.InputShopSelectComponentItem

// The type selects which kind of target this listener acts on.
class Form2ClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as Form2Fragment).viewModel.retryLoadingLayout()
            1 -> (target as Form2ListFragment).viewModel.moveToPrevScreen(true)

            2 -> {
                val binding = target as ItemForm2InputDateComponentBinding
                // Only when the container lacks focus does focus go to its first visible EditText.
                // If no EditText is visible, nothing happens.
                if (!binding.editContainer.hasFocus()) {
                    val editView = binding.editContainer.children
                        .filterIsInstance<EditText>()
                        .firstOrNull { it.visibility == View.VISIBLE }
                    editView?.requestFocus()
                }
            }


            else -> {
                // Any code other than 0, 1 and 2 ends up here and needs a shop select item as the
                // target.
                val item = target as InputShopSelectComponentItem
                item.activity.startAppDetailsSettings()
            }
        }
    }
}
