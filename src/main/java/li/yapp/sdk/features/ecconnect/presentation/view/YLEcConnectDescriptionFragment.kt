/*
 * Shows a title and a body text in a vertically bouncing scroll view, and closes that screen in
 * three ways: pulling the content down past a pixel threshold, releasing the back key, or tapping
 * the close button. All three paths run closeDescription, which sets the closed flag, tells the
 * Callback and pops the fragment manager's back stack. Instances must come from newInstance so the
 * lateinit fields are set before onViewCreated reads them. The binding exists only between
 * onCreateView and onDestroyView.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.databinding.FragmentEcConnectDescriptionBinding
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter as OverScrollAdapter
import me.everything.android.ui.overscroll.IOverScrollDecor as OverScrollDecorator
import me.everything.android.ui.overscroll.IOverScrollUpdateListener as OverScrollListener
import me.everything.android.ui.overscroll.OverScrollBounceEffectDecoratorBase
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator as VerticalOverScrollDecorator
import me.everything.android.ui.overscroll.ListenerStubs.OverScrollUpdateListenerStub as NoOpOverScrollListener

internal class YLEcConnectDescriptionFragment : YLBaseFragment() {

    // - Companion object

    companion object {
        /**
         * Assigns the fields directly instead of through an arguments Bundle, so title,
         * description and callback must be set here before the view is created, or reading them
         * throws UninitializedPropertyAccessException.
         */
        fun newInstance(
            title: String,
            description: String,
            callback: Callback
        ) = YLEcConnectDescriptionFragment().apply{
            this.title = title
            this.description = description
            this.callback = callback
        }
    }

    interface Callback {
        fun closeDescription()
    }

    // - Private properties

    private val popBackThreshold by lazy {
        // Read lazily because resources are available only once the fragment is attached; the
        // value is in pixels, to match the overscroll offset.
        resources.getDimensionPixelSize(R.dimen.ec_connect_detail_pop_back_threshold)
    }
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var callback: Callback
    private var binding: FragmentEcConnectDescriptionBinding? = null
    /**
     * Only the overscroll listener checks this flag, so a drag that stays past the threshold
     * closes the screen once instead of on every update.
     */
    private var closed = false

    // Closes the description once it has been pulled past the threshold
    private val backListener = OverScrollListener { _, _, offset ->
        if (!closed && offset > popBackThreshold) {
            closeDescription()
        }
    }

    // - Fragment overrides

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEcConnectDescriptionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view is kept after destruction; onViewCreated returns early when this is
        // null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return

        val scrollView: ScrollView = binding.scrollView
        val decorator = object : OverScrollAdapter {
            override fun getView(): View = scrollView
            // The view is at its start when it cannot scroll up any further, which lets the bounce
            // begin at the top edge.
            override fun isInAbsoluteStart(): Boolean = !scrollView.canScrollVertically(-1)
            override fun isInAbsoluteEnd(): Boolean = !scrollView.canScrollVertically(1)
        }
        // The forward drag ratio of 1.0 makes the content follow the finger one to one while it is
        // pulled past its edge.
        val effect: OverScrollDecorator = VerticalOverScrollDecorator(decorator, 1.0f,
            OverScrollBounceEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK, OverScrollBounceEffectDecoratorBase.DEFAULT_DECELERATE_FACTOR)
        effect.setOverScrollUpdateListener(backListener ?: NoOpOverScrollListener())

        // Back key listener
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener onKey@{ _, code, event ->
                if (code == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    closeDescription()
                    return@onKey true
                }
                return@onKey false
            }
        }

        // Binding data
        binding.descriptionTitle.text = title
        binding.descriptionBody.text = description

        binding.closeButton.setOnClickListener {
            closeDescription()
        }
    }

    // - Private methods

    private fun closeDescription() {
        closed = true
        callback.closeDescription()
        // When the fragment is detached the manager is null, so the pop is skipped but the
        // callback has already run.
        fragmentManager?.popBackStack()
    }
}
