package li.yapp.sdk.core.extension

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.annotation.StringRes
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorType

/**
 * Shows an error dialog with one confirm button: the message of [messageResId] followed by what
 * the user can do about an error of [errorType]. The dialog cannot be dismissed otherwise.
 */
fun Activity.showConfirmErrorMessageDialog(
    errorType: ErrorType,
    @StringRes messageResId: Int,
    positiveBtnOnClickListener: DialogInterface.OnClickListener,
): AlertDialog = AlertDialog.Builder(this)
    .setMessage(
        getString(messageResId) + "\n" +
            getString(if (errorType == ErrorType.NetworkError) R.string.offline_error_message else R.string.unknown_error_message)
    )
    .setPositiveButton(android.R.string.ok, positiveBtnOnClickListener)
    .setCancelable(false)
    .show()
