/*
 * Starts the in-app and subscription purchase queries concurrently and waits for both. Returns
 * their results keyed "inapp" and "subs", dropping any key whose query returned null.
 */
package app.billing

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import i5.k_2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import li.yapp.sdk.core.extension.filterNotNullValues
import li.yapp.sdk.core.support.BillingClientMapper

// 処理: 購入済み一覧の取得
suspend fun BillingClientMapper.queryAllPurchases(): Map<String, k_2> = coroutineScope {
    LogInstrumentation.v(BillingClientMapper.TAG, "[queryPurchases]")

    val async1 = async { queryInAppPurchases() }
    val async2 = async { querySubscriptionPurchases() }

    val purchaseLists = listOf(
            "inapp" to async1.await(),
            "subs" to async2.await())

    // When both queries return null, the map is empty.
    purchaseLists.toMap().filterNotNullValues()
}
