/*
 * Returns null at once when areSubscriptionsSupported() is false. Otherwise it queries purchases
 * of type "subs" via b on the result of connect(), and returns null on IllegalStateException.
 */
package app.billing

import L6.b
import i5.k_2
import i5.m_2
import i5.n_2
import li.yapp.sdk.core.support.BillingClientMapper

// 処理: 購入済み一覧（サブスク）を取得する
suspend fun BillingClientMapper.querySubscriptionPurchases(): k_2? {
    if (!areSubscriptionsSupported()) return null

    val builder = m_2()
    builder.X = "subs"
    val queryParams = n_2(builder)

    var result: k_2?
    try {
        result = connect().b(queryParams)
    } catch (e: IllegalStateException) {
        result = null
    }
    return result
}
