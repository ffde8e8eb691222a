/*
 * Hosts the form's input pages in a ViewPager2 that only the view model moves: swiping is off, and
 * the buttons call the view model's screen moves. Two observers keep the pager in step: a change
 * of pages resizes the adapter and reshows the current Input screen, and a change of screen
 * selects its page through showPage. The view model's bottomSheet value is drawn as a list of
 * tappable rows, and the list is redrawn whenever the selection changes. The binding is held only
 * between onViewCreated and onDestroyView.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.form2.SelectState
import app.lambda.dispatch.ClickHandler
import li.yapp.sdk.R
import li.yapp.sdk.databinding.FragmentForm2InputPagerBinding
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * The input pager: the form's pages, one at a time (the screen's index), with the page's title,
 * the buttons to the previous and next screen and the bottom sheet of a select's items.
 */
class Form2InputPagerFragment : Fragment(R.layout.fragment_form2_input_pager) {

    /** The form's view model, shared with the parent Form2Fragment. */
    val viewModel: Form2ViewModel by lazy { (parentFragment as Form2Fragment).viewModel }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever there is no view.
     */
    var binding: FragmentForm2InputPagerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentForm2InputPagerBinding.bind(view)
        this.binding = binding
        val adapter = InputPageAdapter(this)
        // Swiping is turned off, so the page changes only when the screen observer calls showPage.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        binding.nextButton.setOnClickListener { viewModel.moveToNextScreen() }
        binding.prevButton.setOnClickListener { viewModel.moveToPrevScreen(true) }
        binding.closeButton.setOnClickListener { viewModel.closeInputScreen() }
        binding.bottomSheetDone.setOnClickListener { viewModel.closeBottomSheet() }
        // A tap on the sheet's container closes it just as the Done button does.
        binding.bottomSheet.setOnClickListener { viewModel.closeBottomSheet() }

        viewModel.pages.observe(viewLifecycleOwner) {
            // The count setter notifies the adapter only when the size really changes; the current
            // Input screen is then reshown so its title and buttons use the new pages.
            adapter.count = it.size
            (viewModel.screen.value as? Form2ViewModel.Screen.Input)?.let { screen -> showPage(binding, adapter, screen) }
        }
        viewModel.screen.observe(viewLifecycleOwner) { screen ->
            // Screens other than Input leave the pager untouched.
            if (screen is Form2ViewModel.Screen.Input) showPage(binding, adapter, screen)
        }
        viewModel.hasNoErrors.observe(viewLifecycleOwner) { binding.nextButton.isEnabled = it }
        viewModel.bottomSheet.observe(viewLifecycleOwner) { showBottomSheet(binding, it) }
        // Redraws the open sheet so the highlighted rows follow the selection; with no sheet open
        // the value is null and the sheet stays hidden.
        viewModel.selectionChanged.observe(viewLifecycleOwner) { showBottomSheet(binding, viewModel.bottomSheet.value) }
    }

    /**
     * Tells the page being left to drop its focus before the new page is selected, then sets the
     * title and buttons for screen.index.
     */
    private fun showPage(binding: FragmentForm2InputPagerBinding, adapter: InputPageAdapter, screen: Form2ViewModel.Screen.Input) {
        // Nothing is shown until the pages are known; the pages observer calls here again once
        // they are.
        val pages = viewModel.pages.value ?: return
        // The old page is told only when the index really changes and a fragment was recorded at
        // that position; a fragment no longer held gives null and is skipped.
        if (adapter.selectedPage != screen.index && adapter.selectedPage in adapter.pages.indices) {
            (adapter.pages[adapter.selectedPage].get() as Form2InputPageFragment?)?.onUnselected()
        }
        adapter.selectedPage = screen.index
        // Scrolls smoothly only while the fragment is resumed; otherwise it jumps to the page.
        binding.viewPager.setCurrentItem(screen.index, isResumed)
        // An index outside the pages gives an empty title.
        binding.pageTitle.text = pages.getOrNull(screen.index)?.title.orEmpty()
        // Prev shows only from index 1 on, and never when the input screen was opened from the
        // Confirm screen; e.g. index 0, or coming from Confirm, hides it.
        binding.prevButton.visibility =
            if (screen.from !is Form2ViewModel.Screen.Confirm && screen.index > 0) View.VISIBLE else View.GONE
        // Close shows only when the screen was reached from another screen, that is, when from is
        // not null.
        binding.closeButton.visibility = if (screen.from != null) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the sheet from nothing on each call: the rows are cleared first, so drawing the
     * same sheet again never doubles them.
     */
    private fun showBottomSheet(binding: FragmentForm2InputPagerBinding, bottomSheet: Form2ViewModel.BottomSheet?) {
        binding.bottomSheetItems.removeAllViews()
        if (bottomSheet == null) {
            binding.bottomSheet.visibility = View.GONE
            return
        }
        val info = bottomSheet.info
        binding.bottomSheet.visibility = View.VISIBLE
        binding.bottomSheetTitle.text = info.name
        binding.bottomSheetTitle.setTextColor(info.appearance.bottomSheet.title.color)
        binding.bottomSheetItems.setBackgroundColor(info.appearance.bottomSheet.backgroundColor)
        val context = requireContext()
        info.itemGroups.forEach { group ->
            if (group.name.isNotEmpty() && info.groupStyle != SelectComponentInfo.GroupStyle.None) {
                binding.bottomSheetItems.addView(TextView(context).apply {
                    text = group.name
                    setTextColor(info.appearance.group.color)
                    setPadding(16, 24, 16, 8)
                })
            }
            group.items.forEach { item ->
                binding.bottomSheetItems.addView(TextView(context).apply {
                    text = item.name
                    textSize = 16f
                    setTextColor(info.appearance.text.color)
                    setPadding(32, 24, 32, 24)
                    // Rows chosen when the sheet is drawn are highlighted with
                    // form2_item_selected.
                    if (item.id in info.selectionIds) setBackgroundColor(context.getColor(R.color.form2_item_selected))
                    // Each row's click hands ClickHandler the item, whether that item was chosen
                    // when the sheet was drawn, and the sheet's selectItem.
                    setOnClickListener(ClickHandler(21, SelectState(item, item.id in info.selectionIds), bottomSheet.selectItem))
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the fragment keeps no views once they are destroyed.
        binding = null
    }
}
