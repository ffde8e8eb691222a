/*
 * Builds an alert dialog from a title and summary kept in the fragment's arguments; show() fills
 * those arguments and adds the fragment under TAG.
 */
package li.yapp.sdk.features.notification.presentation.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows a notification's title and text in a dialog.
 */
class YLNotificationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException if the fragment was made without arguments; reading them
        // here lets the dialog be rebuilt after recreation from the arguments the fragment manager
        // restores.
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(ARG_TITLE))
            .setMessage(arguments.getString(ARG_SUMMARY))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val TAG = "YLNotificationDialogFragment"
        private const val ARG_TITLE = "title"
        private const val ARG_SUMMARY = "summary"

        fun show(activity: FragmentActivity, notificationItem: li.yapp.sdk.features.notification.domain.entity.NotificationItem) {
            YLNotificationDialogFragment().apply {
                arguments = bundleOf(ARG_TITLE to notificationItem.title, ARG_SUMMARY to notificationItem.summary)
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
