/*
 * Builds the card screen in code as a vertical LinearLayout. It observes the shared view model's
 * state: a Loaded state rebuilds the column, and any other state empties it. Each rebuild adds a
 * line for the mode, one text row for each non-empty group value and an image for each drawn code,
 * with its number when that may be shown. The view model is taken lazily from the parent, so this
 * fragment only works as a child of YLPointCardFragment; the cast fails under any other parent.
 */
package li.yapp.sdk.features.point2.presentation.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lambda.dispatch.ClickHandler
import li.yapp.sdk.R
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel

/**
 * The content of the point card screen ([YLPointCardFragment], its parent, whose view model it
 * shares): the card's mode, its groups of values and its codes. A tap on the card toggles the
 * screen's brightness; a tap on a value with a link follows it.
 */
class YLPointCardContentFragment : Fragment() {

    /** The card screen's view model (as the kept-out FunctionDispatcher's kind 26 reads it). */
    val viewModel: YLPointCardViewModel by lazy { (requireParentFragment() as YLPointCardFragment).viewModel }

    /**
     * Created in onCreateView; every method that adds rows needs it to exist.
     */
    private lateinit var content: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // 16 dp in pixels: at density 2.0 the padding is 32 px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setOnClickListener { viewModel.onRootClick() }
        }
        return content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so no rows are added after the view is gone.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is YLPointCardViewModel.State.Loaded) showCard(state.info) else content.removeAllViews()
        }
    }

    private fun showCard(info: PointCardLayout) {
        // The column is cleared first so repeated Loaded states do not stack rows.
        content.removeAllViews()
        // The line comes from the view model's mode, not from info.mode; any other mode adds no
        // line.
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
                    // Only rows whose link has a URL get a click handler.
                    if (component.link.url.isNotEmpty()) cell.setOnClickListener(ClickHandler(19, this, component))
                }
            }
        }
        // The barcode comes before the QR code. A code with no image is skipped entirely, its
        // number included.
        listOf(entry.barcodeContent.barcode, entry.barcodeContent.qrCode).forEach { code ->
            val image = code.image ?: return@forEach
            content.addView(ImageView(requireContext()).apply {
                // The content description is the type's JSON name, such as "ean13".
                contentDescription = code.type.value
                setImageBitmap(image)
                setOnClickListener { viewModel.onRootClick() }
            })
            // The number shows under its image only when the card allows it.
            if (code.isCodeVisible) addText(code.code)
        }
    }

    /**
     * The row is added to the column here and returned so the caller can attach a listener.
     */
    private fun addText(text: String): TextView = TextView(requireContext()).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(android.graphics.Color.BLACK)
        content.addView(this)
    }
}
