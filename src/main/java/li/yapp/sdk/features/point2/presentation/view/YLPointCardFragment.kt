/*
 * Builds the point card screen in code: a scroll view holds a hidden message line above a
 * container where a child fragment draws the card. onAttach takes the repository from the
 * application component, and onCreate then builds the view model with it and gives it the screen's
 * URL, whether the host is the main activity, and the display density. Once the view exists, three
 * LiveData streams of the view model drive it: the load state shows or hides a message or starts a
 * load, screen events open links in another app or finish the host, and the brightness state
 * overrides the window's brightness.
 */
package li.yapp.sdk.features.point2.presentation.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The point card screen: the member's card from the server (its groups of values and its codes),
 * or what keeps it from showing (not logged in, maintenance, an error). A tap on the card toggles
 * the screen's brightness when it has a code; a tap on a value follows its link.
 */
class YLPointCardFragment : Fragment() {

    /**
     * Set in onAttach, which runs before onCreate, where the view model's factory needs it.
     */
    lateinit var repository: YLPointCardRepository
    lateinit var viewModel: YLPointCardViewModel

    private lateinit var message: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.pointCardRepository.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application as Application
        // ViewModelProvider keeps one view model per fragment across configuration changes, and
        // uses the factory (and so this repository) only when none exists yet.
        viewModel = ViewModelProvider(this, YLPointCardViewModel.Factory(application, repository))[YLPointCardViewModel::class.java]
        // A missing URL argument becomes an empty string; requireArguments throws if the fragment
        // has no arguments at all.
        viewModel.url = requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty()
        viewModel.isInTabBar = activity is YLMainActivity
        viewModel.sizeFactor = resources.displayMetrics.density
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        message = TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(android.graphics.Color.BLACK)
            // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            visibility = View.GONE
        }
        val content = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(message)
            // the card itself: YLPointCardContentFragment
            addView(FrameLayout(inflater.context).apply { id = R.id.point_card_content })
        }
        return ScrollView(inflater.context).apply {
            setBackgroundColor(viewModel.designConfigBackgroundColor)
            addView(content)
            setOnClickListener { viewModel.onRootClick() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the content fragment itself, so a
        // new one is added only when the container holds none.
        if (childFragmentManager.findFragmentById(R.id.point_card_content) == null) {
            childFragmentManager.beginTransaction().replace(R.id.point_card_content, YLPointCardContentFragment()).commit()
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is YLPointCardViewModel.State.Loaded -> message.visibility = View.GONE
                is YLPointCardViewModel.State.Error -> showMessage(getString(R.string.point_card_error))
                // the first load, and again after a login or logout
                YLPointCardViewModel.State.Loading -> viewModel.reloadData(reload = false, silent = false)
            }
        }
        // Full-screen and bottom-sheet links both open through openLink. Exit finishes the
        // activity only outside the main activity, where the screen is a tab. Other screens are
        // ignored.
        viewModel.screen.observe(viewLifecycleOwner) { screen ->
            when (screen) {
                is YLPointCardViewModel.Screen.NotLoggedIn -> showMessage(getString(R.string.point_card_not_logged_in))
                is YLPointCardViewModel.Screen.FullScreen -> openLink(screen.link)
                is YLPointCardViewModel.Screen.BottomSheet -> openLink(screen.link)
                is YLPointCardViewModel.Screen.Exit -> if (activity !is YLMainActivity) activity?.finish()
                else -> Unit
            }
        }
        viewModel.brightnessState.observe(viewLifecycleOwner) { brightness ->
            val window = activity?.window ?: return@observe
            // The attributes are assigned back to the window, because changing them in place does
            // not make the window apply them. High forces full brightness, and any other state
            // returns to the system's setting.
            window.attributes = window.attributes.apply {
                screenBrightness = if (brightness == YLPointCardViewModel.BrightnessState.High) {
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                } else {
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                }
            }
        }
    }

    /**
     * The message stays shown until a Loaded state hides it again.
     */
    private fun showMessage(text: String) {
        message.text = text
        message.visibility = View.VISIBLE
    }

    private fun openLink(link: PointCardLayout.Link) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
        if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
        // Called whether or not an app could open the link, so the view model leaves the
        // full-screen or bottom-sheet screen either way.
        viewModel.onClosedFullScreenAndBottomSheet()
    }
}
