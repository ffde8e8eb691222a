/*
 * Sends one Form2 screen-tracking call with the given context, name and label through YLAnalytics
 * inside an RxJava Completable.
 */
package li.yapp.sdk.analytics

import android.content.Context

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

import li.yapp.sdk.analytics.constants.YLAnalyticsScreen

/**
 * Form2画面のスクリーントラッキングを送信
 */
internal class ScreenTrackingForForm2Subscriber(private val context: Context, private val name : String, private val label : String): CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        YLAnalytics.sendScreenTracking(
                context,
                YLAnalyticsScreen.FORM2,
                name,
                label
        )
        // Completion is emitted only after the tracking call returns without throwing.
        emitter.onComplete()
    }
}
