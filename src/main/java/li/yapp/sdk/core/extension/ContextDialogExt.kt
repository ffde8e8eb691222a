package li.yapp.sdk.core.extension

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes

/**
 * Shows a dialog of [message] (under [title], when given) with one confirm button, which runs
 * [okListener]. The dialog cannot be dismissed otherwise.
 */
fun Context.showConfirmMessageDialog(
    @StringRes title: Int? = null,
    @StringRes message: Int,
    okListener: (() -> Unit)? = null,
): AlertDialog = AlertDialog.Builder(this)
    .apply { if (title != null) setTitle(title) }
    .setMessage(message)
    .setPositiveButton(android.R.string.ok) { _, _ -> okListener?.invoke() }
    .setCancelable(false)
    .show()
