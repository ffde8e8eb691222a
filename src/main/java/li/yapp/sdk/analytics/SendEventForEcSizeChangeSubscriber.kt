/*
 * Sends an EC detail size-change event tagged EC_SIZE_CHANGE through
 * YLAnalytics.sendEventWithActivity inside an RxJava Completable. It completes once that call
 * returns.
 */
package li.yapp.sdk.analytics

import android.app.Activity

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

import li.yapp.sdk.analytics.constants.YLAnalyticsEventTracking

/**
 * EC詳細画面のサイズ変更をイベント送信する
 */
internal class SendEventForEcSizeChangeSubscriber(private val activity: Activity,private val category: String, private val action: String, private val label: String, private val value:Long?): CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        // The label is never null here, while value may be null.
        YLAnalytics.sendEventWithActivity(activity,
            YLAnalyticsEventTracking.EC_SIZE_CHANGE,
            category,
            action,
            label = label,
            value = value
        )
        emitter.onComplete()
    }
}
