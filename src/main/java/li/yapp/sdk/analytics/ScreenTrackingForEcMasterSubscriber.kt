/*
 * Reports one display of the EC list screen to four analytics calls inside an RxJava Completable,
 * then completes. Every call runs synchronously on the subscribing thread, so completion signals
 * only after all of them have returned.
 */
package li.yapp.sdk.analytics

import android.app.Activity

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

import li.yapp.sdk.analytics.constants.YLAnalyticsScreen

/**
 * EC一覧画面を表示するときにtrackerを送信
 */
internal class ScreenTrackingForEcMasterSubscriber(private val name : String, private val label : String, private val activity: Activity, private val path: String): CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        YLAnalytics.sendYappliScreenTracking(YLAnalyticsScreen.EC_MASTER, name, label)
        YLAnalytics.trackScreenAnalytics(activity, YLAnalyticsScreen.EC_MASTER, name, path)
        YLAnalytics.sendScreenViewWithDefaults(activity, YLAnalyticsScreen.EC_MASTER, name, path)
        // Repro takes path before name, unlike the calls above, and gets null for its third
        // argument.
        YLAnalytics.sendReproContentView(path, name, null)
        emitter.onComplete()
    }
}
