/*
 * Shows the form tab. The view model loads the form of the URL passed in the arguments, and this
 * fragment reflects the loading state and the current screen. Each screen change replaces the
 * child fragment in the content container, unless the fragment shown already has that screen's
 * tag, so the input pager is kept across its pages. A back callback, enabled only on the confirm
 * screen or on an input screen with a non-null from, moves back to the previous screen.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import dagger.hilt.internal.GeneratedComponentManager
import form2.ui.Form2ClickListener
import di.ApplicationComponent
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModelFactory
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The form tab (Form2): loads the form of its entry's URL and shows its current screen, the list
 * of inputs, the input pager, the confirm screen or the complete page, as a child fragment.
 */
class Form2Fragment : Fragment(R.layout.fragment_form2) {

    /**
     * Created lazily on first access. The factory gets the application, the application's
     * generated component cast to ApplicationComponent, and the URL argument, which is empty when
     * missing.
     */
    val viewModel: Form2ViewModel by viewModels {
        val application = requireActivity().application
        Form2ViewModelFactory(
            application,
            (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent,
            requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.form2_progress)!!
        val error = view.findViewById<View>(R.id.form2_error)!!
        view.findViewById<View>(R.id.form2_retry)!!.setOnClickListener(Form2ClickListener(this, 0))
        // The progress view shows only while loading and the error view only on error; any other
        // state hides both.
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            progress.visibility = if (state == Form2ViewModel.LoadingState.Loading) View.VISIBLE else View.GONE
            error.visibility = if (state == Form2ViewModel.LoadingState.Error) View.VISIBLE else View.GONE
        }
        viewModel.screen.observe(viewLifecycleOwner) { showScreen(it) }

        // back on the confirm screen or in the input pager goes to the previous screen
        val back = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = viewModel.moveToPrevScreen(true)
        }
        // Registered with the view lifecycle, so it is removed along with the view. It starts
        // disabled until the screen observer below enables it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, back)
        viewModel.screen.observe(viewLifecycleOwner) {
            // && binds tighter than ||, so this reads as Confirm, or Input whose from is not null.
            back.isEnabled = it is Form2ViewModel.Screen.Confirm || it is Form2ViewModel.Screen.Input && it.from != null
        }
    }

    private fun showScreen(screen: Form2ViewModel.Screen) {
        // the input pager stays while it moves between its pages
        val tag = if (screen is Form2ViewModel.Screen.Input) "input" else screen.toString()
        // A screen with the same tag as the shown fragment is skipped. Screens other than Input
        // are tagged by toString, so two equal screens share a tag.
        if (childFragmentManager.findFragmentById(R.id.form2_content)?.tag == tag) return
        val fragment = when (screen) {
            is Form2ViewModel.Screen.List -> Form2ListFragment.newInstance(Form2ListFragment.Mode.List, screen.appearance)
            is Form2ViewModel.Screen.Input -> Form2InputPagerFragment()
            is Form2ViewModel.Screen.Confirm -> Form2ListFragment.newInstance(Form2ListFragment.Mode.Confirm, screen.appearance)
            is Form2ViewModel.Screen.Complete -> Form2CompleteFragment.newInstance(screen.page, screen.appearance)
        }
        // replace removes the shown child before adding the new one under the tag that the check
        // above compares.
        childFragmentManager.commit { replace(R.id.form2_content, fragment, tag) }
    }
}
