/*
 * The three fields of a Checkin travel in the arguments bundle that show fills, so a dialog
 * rebuilt by the fragment manager reads the same answer back in onViewCreated. The title is picked
 * from the check-in flag and the text is the server's message. The button's listener gets the
 * action string together with this dialog. uriHandling is the step that redirects and dismisses.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.lambda.dispatch.ClickHandler
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.domain.entity.Checkin

/**
 * Shows the answer of a GPS check-in: checked in, or too far from the shop, with the server's
 * message. Its button opens the answer's link through the app's router and closes the dialog.
 */
class YLCheckinDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_checkin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing flag reads as false, so the too-far title is shown.
        view.requireViewById<TextView>(R.id.checkin_title).setText(
            if (args.getBoolean(ARGS_CHECKED_IN)) R.string.checkin_dialog_title_checked_in else R.string.checkin_dialog_title_too_far
        )
        view.requireViewById<TextView>(R.id.checkin_message).text = args.getString(ARGS_MESSAGE)
        // An empty action stands for an answer without a link.
        val host = args.getString(ARGS_ACTION).orEmpty()
        view.requireViewById<Button>(R.id.checkin_button).setOnClickListener(ClickHandler(3, host, this))
    }

    /** Opens [action] through the app's router, then closes the dialog. */
    suspend fun uriHandling(action: Uri) {
        // Once the dialog is detached there is no activity: nothing is opened and the dialog
        // stays.
        val activity = activity ?: return
        (activity.application as BaseApplication).router.redirect(activity, action)
        // redirect is a suspend call, so dismiss runs only once it has returned.
        dismiss()
    }

    companion object {
        const val TAG = "YLCheckinDialog"
        private const val ARGS_CHECKED_IN = "checked_in"
        private const val ARGS_MESSAGE = "message"
        private const val ARGS_ACTION = "action"

        fun show(fragmentManager: FragmentManager, checkin: Checkin) {
            YLCheckinDialog().apply {
                arguments = bundleOf(
                    ARGS_CHECKED_IN to checkin.isCheckedIn,
                    ARGS_MESSAGE to checkin.message,
                    ARGS_ACTION to checkin.action,
                )
            }.show(fragmentManager, TAG)
        }
    }
}
