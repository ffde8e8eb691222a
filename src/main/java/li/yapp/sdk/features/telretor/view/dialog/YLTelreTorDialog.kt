/*
 * Hosts a profile or stamp card screen inside a popup. show stores the page URL and title in the
 * arguments, onCreateView fills the title bar from them, and onViewCreated picks the child screen
 * from the URL and places it in the container. onStart widens the window and sets equal side
 * margins from a dimension. closeDialog both dismisses the popup and posts a close event, and the
 * close button goes through it. The binding exists only between onCreateView and onDestroyView, so
 * setTitle does nothing outside that span.
 */
package li.yapp.sdk.features.telretor.view.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import li.yapp.sdk.R
import li.yapp.sdk.databinding.DialogTelretorBinding
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.event.YLCloseTelreTorDialogEvent
import li.yapp.sdk.features.telretor.YLBioFragment
import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The popup of a content server's profile (bio), PR or stamp card (weldetor) page: its title, a
 * close button and the page's screen.
 */
class YLTelreTorDialog : DialogFragment() {

    /**
     * Null outside the view's life, and onStart and setTitle check it before use.
     */
    var binding: DialogTelretorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogTelretorBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.telretorTitle.text = requireArguments().getString(ARGS_TITLE)
        binding.telretorClose.setOnClickListener { closeDialog(true) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child fragment manager restores the earlier screen, so adding a
        // new one here would discard it and its state.
        if (savedInstanceState != null) return
        val url = requireArguments().getString(ARGS_URL).orEmpty()
        val screen = if (Uri.parse(url).pathSegments.getOrNull(2) == "weldetor") YLWeldetorFragment() else YLBioFragment()
        screen.arguments = bundleOf(FeatureScreenFactory.ARGS_URL to url)
        childFragmentManager.beginTransaction().replace(R.id.telretor_container, screen).commit()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the popup to the screen's width while its height follows its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val root = binding?.root ?: return
        val dimension = resources.getDimension(R.dimen.normal_dialog_body_horizontal_margin)
        // Only margin-capable layout params take side margins, and with any other params the width
        // set above is all that applies.
        val params = root.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Applies the same margin to both sides and reassigns layoutParams so the root view picks up the change.
        params.rightMargin = dimension.toInt()
        params.leftMargin = dimension.toInt()
        root.layoutParams = params
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view be freed while the fragment object itself may still
        // live on.
        binding = null
        super.onDestroyView()
    }

    fun setTitle(title: String) {
        binding?.telretorTitle?.text = title
    }

    /**
     * Closes the popup and tells the screens so; [isCancelled]: by the close button.
     */
    fun closeDialog(isCancelled: Boolean) {
        // Any caller, the close button included, both dismisses the popup and posts the event;
        // isCancelled is true only from the close button.
        dismiss()
        EventSingleton.closeTelreTorDialog.post(YLCloseTelreTorDialogEvent(isCancelled))
    }

    companion object {
        private const val TAG = "telretor-dialog"
        private const val ARGS_URL = "url"
        private const val ARGS_TITLE = "title"

        fun show(fragmentManager: FragmentManager, uri: Uri, title: String) {
            // Each call makes a new popup under the same tag, and an existing popup is not looked
            // up first.
            YLTelreTorDialog().apply { arguments = bundleOf(ARGS_URL to uri.toString(), ARGS_TITLE to title) }
                .show(fragmentManager, TAG)
        }
    }
}
