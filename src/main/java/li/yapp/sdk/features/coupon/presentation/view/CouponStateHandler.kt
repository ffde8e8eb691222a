/*
 * Renders each view-model state of the coupon list onto its fragment: the loading bar only while
 * loading, the error view with its actions on Error, and no error view otherwise.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.view.View
import app.coupon.presentation.CouponFragmentAction
import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponViewModel

/**
 * Shows the coupon list's state: the loading bar while it loads, the error view with a reload
 * (or back) when it failed.
 */
internal class CouponStateHandler(private val fragment: YLCouponFragment) : FlowCollector<YLCouponViewModel.State> {
    override suspend fun emit(value: YLCouponViewModel.State) {
        // Once the fragment's view is gone, states are ignored.
        val view = fragment.view ?: return
        view.requireViewById<View>(R.id.loading).visibility =
            if (value is YLCouponViewModel.State.Loading) View.VISIBLE else View.GONE
        if (value is YLCouponViewModel.State.Error) {
            // The error type picks the view's action from the two CouponFragmentAction instances.
            fragment.showErrorView(
                value.errorType,
                ErrorActionType.fromErrorType(
                    value.errorType,
                    CouponFragmentAction(fragment, 1),
                    CouponFragmentAction(fragment, 2),
                ),
            )
        } else {
            // Any state but Error clears a shown error view, for example the Loading after a
            // retry.
            fragment.hideErrorView()
        }
    }
}
