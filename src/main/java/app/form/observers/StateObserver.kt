/*
 * One LiveData Observer class that serves three different observed values, chosen by kind. target
 * and source are untyped and are cast in each branch, so each kind must be built with the matching
 * objects or the casts throw. Kind 0 turns a FormLayoutInfo into a list or input screen, passes it
 * to target, then has the source view model update its next button. Kind 1 moves the input pager
 * to an input screen's page. Any other kind renders a point card state onto a
 * FragmentPointCardBinding through its YLPointCardFragment.
 */
package app.form.observers

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.c0_2
import lambdas.IndexedRunnable
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.makeErrorMessageSnackbar
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.getNavigationController
import li.yapp.sdk.databinding.FragmentForm2InputPagerBinding
import li.yapp.sdk.databinding.FragmentPointCardBinding
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment
import li.yapp.sdk.features.form2.presentation.view.Form2InputPagerFragment
import li.yapp.sdk.features.form2.presentation.view.InputPageAdapter
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.point2.domain.value.CardDesign
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.sdk.features.scrollmenu.presentation.view.isInScrollMenu

// kind selects which observed value this instance handles
class StateObserver(private val kind: Int, private val target: Any, private val source: Any): Observer<Any?> {
    /**
     * Every branch casts the value with a non-null as, so a null value throws rather than being
     * ignored.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val formLayoutInfo = value as FormLayoutInfo
                // The screen is passed to target before updateNextButtonEnabled runs, so the
                // button update comes after the new screen has been handed on.
                val screen = if (formLayoutInfo.appearance.showList) {
                    Form2ViewModel.Screen.List(formLayoutInfo.appearance.list)
                } else {
                    Form2ViewModel.Screen.Input(formLayoutInfo.appearance.input)
                }
                (target as c0_2<Form2ViewModel.Screen>).l(screen)
                (source as Form2ViewModel).updateNextButtonEnabled()

            }

            1 -> {
                val screen = value as Form2ViewModel.Screen
                // Only Input screens move the pager; a List screen leaves it as it is.
                if (screen is Form2ViewModel.Screen.Input) {
                    val binding = target as FragmentForm2InputPagerBinding
                    // as? gives null when the adapter is missing or of another type, which skips
                    // the unselect step but still moves the pager.
                    val pageAdapter = binding.viewPager.adapter as? InputPageAdapter
                    pageAdapter?.let {
                        // A selectedPage of -1 is skipped. Otherwise the page at that index gets
                        // onUnselected before the pager changes, unless its reference returns
                        // null.
                        if (it.selectedPage != -1) {
                            (it.pages[it.selectedPage].get() as Form2InputPageFragment?)?.onUnselected()
                        }
                    }
                    // Scrolling is smooth only while the pager fragment is resumed, otherwise the
                    // page jumps. The indicator takes the same index, so a screen.index of 2 sets
                    // both to 2.
                    binding.viewPager.setCurrentItem(screen.index, (source as Form2InputPagerFragment).isResumed)
                    binding.pageIndicator.setSelectIndex(screen.index)
                }
            }

            else -> {
                val state = value as YLPointCardViewModel.State
                when (state) {
                    YLPointCardViewModel.State.Initial -> { /* NOP */
                    }

                    YLPointCardViewModel.State.Loading -> {
                        val binding = target as FragmentPointCardBinding
                        // Progress is set to 0 before the start_open to end_open transition is
                        // chosen, and no transitionToEnd is called here.
                        binding.root.setProgress(0f)
                        binding.root.setTransition(R.id.start_open, R.id.end_open)
                    }

                    is YLPointCardViewModel.State.Loaded -> {
                        val binding = target as FragmentPointCardBinding
                        val fragment = source as YLPointCardFragment
                        fragment.updateNavigationTitle(state.info.screenTracking.name)
                        fragment.applyAppearance(state.info.appearance)
                        binding.close.setColorFilter(state.info.closeButton.appearance.color)
                        // The runnable is queued on the card content child fragment's view, so it
                        // runs later, not inline; if that fragment or its view is absent, nothing
                        // is posted.
                        fragment.childFragmentManager.findFragmentById(R.id.card_content_container)?.view?.post(
                            IndexedRunnable(
                                binding,
                                5
                            )
                        )
                        // ScrollMenu上,かつポートレートのときはカードのサイズを300:380固定とする
                        if (fragment.isInScrollMenu() && state.info.entry.cardDesign == CardDesign.PORTRAIT) {
                            // Every constraint set of the root is edited, not only the current
                            // one, so the ratio applies in each state the layout can move to.
                            binding.root.constraintSetIds.forEach { setId ->
                                binding.root.getConstraintSet(setId)?.let { cs ->
                                    cs.k(binding.card.id).e.z = "300:380"
                                    cs.k(binding.cardSpace.id).e.z = "300:380"
                                    cs.b(binding.root)
                                }
                            }
                        }
                        // メイン画面の場合は閉じるボタンを表示しないようにする
                        if (fragment.activity is YLMainActivity) {
                            binding.root.getTransition(R.id.point_card_close).a(false)
                            binding.close.setVisibility(View.GONE)
                        }
                    }

                    is YLPointCardViewModel.State.Error -> {
                        val binding = target as FragmentPointCardBinding
                        // Unlike Loading, this sets the start_open to error transition and then
                        // runs it to its end.
                        binding.root.setTransition(R.id.start_open, R.id.error)
                        binding.root.transitionToEnd()
                        val fragment = source as YLPointCardFragment
                        fragment.applyAppearance(state.info.appearance)
                        binding.close.setColorFilter(state.info.closeButton.appearance.color)
                        // メイン画面の場合は閉じるボタンを表示しないようにする
                        if (fragment.activity is YLMainActivity) binding.close.setVisibility(View.GONE)
                        // The snackbar is anchored to the navigation controller's view; with no
                        // controller, view or activity, or a null result from
                        // makeErrorMessageSnackbar, nothing is shown.
                        fragment.getNavigationController()?.view?.let { view ->
                            fragment.activity?.let { activity ->
                                activity.makeErrorMessageSnackbar(
                                    view,
                                    state.errorType
                                )?.g()
                            }
                        }
                    }
                }
            }
        }
    }
}
