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
import android.widget.ImageView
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

    lateinit var repository: YLPointCardRepository
    lateinit var viewModel: YLPointCardViewModel

    private lateinit var content: LinearLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.pointCardRepository.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application as Application
        viewModel = ViewModelProvider(this, YLPointCardViewModel.Factory(application, repository))[YLPointCardViewModel::class.java]
        viewModel.url = requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty()
        viewModel.isInTabBar = activity is YLMainActivity
        viewModel.sizeFactor = resources.displayMetrics.density
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ScrollView(inflater.context).apply {
            setBackgroundColor(viewModel.designConfigBackgroundColor)
            addView(content)
            setOnClickListener { viewModel.onRootClick() }
            content.setOnClickListener { viewModel.onRootClick() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is YLPointCardViewModel.State.Loaded -> showCard(state.info)
                is YLPointCardViewModel.State.Error -> showMessage(getString(R.string.point_card_error))
                // the first load, and again after a login or logout
                YLPointCardViewModel.State.Loading -> viewModel.reloadData(reload = false, silent = false)
            }
        }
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
            window.attributes = window.attributes.apply {
                screenBrightness = if (brightness == YLPointCardViewModel.BrightnessState.High) {
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                } else {
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                }
            }
        }
    }

    private fun showCard(info: PointCardLayout) {
        content.removeAllViews()
        when (val mode = viewModel.mode.value) {
            is YLPointCardViewModel.Mode.Offline -> addText(mode.title)
            YLPointCardViewModel.Mode.Maintenance -> addText(getString(R.string.point_card_maintenance))
            YLPointCardViewModel.Mode.Demo -> addText(getString(R.string.point_card_demo))
            else -> Unit
        }
        val entry = info.entry
        content.setBackgroundColor(entry.appearance.backgroundColor)
        listOf(entry.firstGroup, entry.secondGroup, entry.thirdGroup).forEach { group ->
            group.components.forEach { component ->
                val text = listOf(component.value, component.unit).filter { it.isNotEmpty() }.joinToString(" ")
                if (text.isNotEmpty()) {
                    val cell = addText(text)
                    if (component.link.url.isNotEmpty()) cell.setOnClickListener { viewModel.onCellClick(component) }
                }
            }
        }
        listOf(entry.barcodeContent.barcode, entry.barcodeContent.qrCode).forEach { code ->
            val image = code.image ?: return@forEach
            content.addView(ImageView(requireContext()).apply {
                contentDescription = code.type.value
                setImageBitmap(image)
                setOnClickListener { viewModel.onRootClick() }
            })
            if (code.isCodeVisible) addText(code.code)
        }
    }

    private fun showMessage(message: String) {
        content.removeAllViews()
        addText(message)
    }

    private fun addText(text: String): TextView = TextView(requireContext()).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(android.graphics.Color.BLACK)
        content.addView(this)
    }

    private fun openLink(link: PointCardLayout.Link) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
        if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
        viewModel.onClosedFullScreenAndBottomSheet()
    }
}
