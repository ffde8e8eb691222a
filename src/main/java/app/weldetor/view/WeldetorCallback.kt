package app.weldetor.view

import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment

class WeldetorCallback(val fragment: YLScrollWeldetorFragment, val kind: Int) : () -> Unit {

    override fun invoke() {
        // Kind 0 hides the error view, then reloads; any other kind calls onBackPressed() on the
        // back dispatcher and is skipped when there is no activity.
        when (kind) {
            0 -> {
                fragment.hideErrorView()
                fragment.reloadData()
            }
            else -> {
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
