/*
 * A no-argument callback whose caseId picks the action: 0 hides the error view and calls
 * reloadData, and any other value dispatches a back press if the fragment has an activity.
 */
package app.catalog.productdetail

import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailVerticalFragment

class ErrorRetryAction(
	val fragment: YLProductDetailVerticalFragment,
	val caseId: Int
) : Function0<Unit> {
	override fun invoke() {
		when (this.caseId) {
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
