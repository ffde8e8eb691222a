/*
 * Queries purchases of type "inapp" by building query params and passing them to b on the result
 * of connect(); an IllegalStateException yields null instead.
 */
package app.billing

import L6.b
import i5.k_2
import i5.m_2
import i5.n_2
import li.yapp.sdk.core.support.BillingClientMapper

// 処理: 購入済み一覧（商品）を取得する
suspend fun BillingClientMapper.queryInAppPurchases(): k_2? {
    val builder = m_2()
    builder.X = "inapp"
    val queryParams = n_2(builder)

    var result: k_2?
    try {
        result = connect().b(queryParams)
    } catch (e: IllegalStateException) {
        result = null
    }
    return result
}
