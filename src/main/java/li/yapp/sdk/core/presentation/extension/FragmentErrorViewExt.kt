/*
 * Lays a full-size error panel over a fragment's root view and removes it again; both functions
 * find the panel through ERROR_VIEW_TAG.
 */
package li.yapp.sdk.core.presentation.extension

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType

private const val ERROR_VIEW_TAG = "li.yapp.sdk.ERROR_VIEW"

/**
 * Lays an error message with its action over the fragment's view (a ViewGroup); replaces an error
 * view already shown.
 */
fun Fragment.showErrorView(errorType: ErrorType, action: ErrorActionType) {
    // Nothing happens when the fragment has no view or its root view is not a ViewGroup.
    val root = view as? ViewGroup ?: return
    // Removing any earlier panel first keeps panels from piling up when an error is shown again.
    hideErrorView()
    val context = root.context
    val errorView = LinearLayout(context).apply {
        tag = ERROR_VIEW_TAG
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(context.getColor(R.color.error_view_background))
        // Being clickable, the panel takes touches so they do not reach the content underneath.
        isClickable = true
        addView(TextView(context).apply {
            gravity = Gravity.CENTER
            // Only a NetworkError gets the offline message; every other error type gets the
            // unknown-error one.
            setText(if (errorType == ErrorType.NetworkError) R.string.offline_error_message else R.string.unknown_error_message)
        })
        addView(Button(context).apply {
            setText(action.labelId)
            setOnClickListener { action.onClick() }
        })
    }
    root.addView(errorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

fun Fragment.hideErrorView() {
    val root = view as? ViewGroup ?: return
    root.findViewWithTag<android.view.View>(ERROR_VIEW_TAG)?.let { root.removeView(it) }
}
