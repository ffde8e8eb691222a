/*
 * Binds the list's footer button: its title and colours come from the list appearance, a tap asks
 * the view model for the next screen, and two observers follow the send, isSending turning the
 * button off and sendFailed showing the message. Observers from an earlier bind are removed before
 * new ones are added, so a rebound footer keeps one of each.
 */
package li.yapp.sdk.features.form2.presentation.view.item.list

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2ListFooterBinding
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * The button under the list: to the confirm screen, or on it, to send the form; it is off while
 * the form is being sent, and a failed send is told above it.
 */
class ListFooterItem(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: Form2ViewModel,
    private val appearance: ListScreenAppearance,
) : BindableItem<ItemForm2ListFooterBinding>() {
    override val layout = R.layout.item_form2_list_footer

    private var sendingObserver: Observer<Boolean>? = null
    private var failedObserver: Observer<Boolean>? = null

    override fun initializeViewBinding(view: View) = ItemForm2ListFooterBinding(view)

    override fun bind(viewBinding: ItemForm2ListFooterBinding, position: Int) = with(viewBinding) {
        nextButton.text = appearance.nextButtonTitle
        // The first state set matches a disabled button and takes form2_button_disabled; the empty
        // set matches every other state and takes nextButtonColor.
        nextButton.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(root.context.getColor(R.color.form2_button_disabled), appearance.nextButtonColor)
        )
        nextButton.setTextColor(appearance.nextButtonTextColor)
        nextButton.setOnClickListener { viewModel.moveToNextScreen() }
        sendingObserver?.let { viewModel.isSending.removeObserver(it) }
        failedObserver?.let { viewModel.sendFailed.removeObserver(it) }
        // The button is enabled exactly while no send is running.
        sendingObserver = Observer<Boolean> { nextButton.isEnabled = !it }
            .also { viewModel.isSending.observe(lifecycleOwner, it) }
        failedObserver = Observer<Boolean> { messageText.visibility = if (it) View.VISIBLE else View.GONE }
            .also { viewModel.sendFailed.observe(lifecycleOwner, it) }
    }
}
