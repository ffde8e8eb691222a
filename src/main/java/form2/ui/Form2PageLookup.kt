/*
 * Resolves an object for a form input page on demand. Code 0 returns the parent pager fragment's
 * view model, and any other code returns the entry at the fragment's page_index argument.
 */
package form2.ui

import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment
import li.yapp.sdk.features.form2.presentation.view.Form2InputPagerFragment

class Form2PageLookup(private val formIndex: Form2InputPageFragment, private val type: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> (formIndex.parentFragment as Form2InputPagerFragment).viewModel
            else -> {
                // Throws IllegalStateException when the fragment has no arguments. The result is
                // null while pages holds no value.
                val pageIndex = (formIndex.arguments ?: throw IllegalStateException()).getInt("page_index")
                formIndex.viewModel.pages.value?.get(pageIndex)
            }
        }
    }
}
