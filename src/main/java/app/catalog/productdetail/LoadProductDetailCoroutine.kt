/*
 * Fetches catalog detail for productId. On success it hides loading, fills the adapter and
 * notifies itemDelegate; on failure it hides loading, logs, and shows an error view with two
 * actions.
 */
package app.catalog.productdetail

import android.view.View
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailVerticalFragment

// データ取得から画面描画までの処理
suspend fun YLProductDetailVerticalFragment.loadProductDetail(productId: String) {
	catalogUseCase.fetchCatalogDetail(productId).onSuccess { json ->
		binding()?.loadingScreen?.visibility = View.GONE

		val feed = json.get().feed
		(binding()?.list?.adapter as? ProductDetailAdapter)?.apply {
			listItems = feed.entry
			notifyDataSetChanged()
			// Selecting a third of the tripled count lands on the first entry of the middle copy:
			// 4 entries give a count of 12 and position 4.
			binding()?.list?.setSelection(getCount() / 3)
		}

		itemDelegate?.productDetailItemDidLoad(feed.title, productId, feed.entry)
	}.onFailure { e ->
		binding()?.loadingScreen?.visibility = View.GONE
		LogInstrumentation.e(YLProductDetailVerticalFragment.TAG, "[reloadData] e.getMessage()=" + e.message, e)
		// Case 0 hides the error and calls reloadData, while case 1 goes back.
		this.showErrorView(
				ErrorType.fromNetWorkError(e),
				ErrorActionType.fromErrorType(
						ErrorType.fromNetWorkError(e),
						ErrorRetryAction(this, 0),
						ErrorRetryAction(this, 1)
				)
		)
    }
}
