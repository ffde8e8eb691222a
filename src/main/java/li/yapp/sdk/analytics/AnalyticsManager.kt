package li.yapp.sdk.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import li.yapp.sdk.analytics.constants.YLAnalyticsAction
import li.yapp.sdk.analytics.constants.YLAnalyticsCategory
import li.yapp.sdk.analytics.constants.YLAnalyticsEventTracking
import li.yapp.sdk.analytics.constants.YLAnalyticsScreen
import di.ApplicationComponent
import generated.ComponentOwner
import li.yapp.sdk.BaseApplication as YLApplication
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.support.YLAppsFlyer
import li.yapp.sdk.support.YLKarteTracker
import li.yapp.sdk.support.YLRepro
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLISO8601Date

/** The name that the older callers use. */
typealias YLAnalytics = AnalyticsManager

object AnalyticsManager : CoroutineScope {
    const val NAVIGATION_TITLE = "NAVIGATION_TITLE"

    /**
     * str is sent verbatim as the action, so changing these strings changes what every tracker
     * reports for music player events.
     */
    enum class MusicPlayerEvent (val str: String) {
        PLAY("再生"),
        PAUSE("一時停止"),
        NEXT_TRACK("曲送り"),
        PREVIOUS_TRACK("曲戻し"),
        FAST_FORWARD("早送り"),
        FAST_BACKWARD("早戻し");
    }

    /**
     * This cancels the shared Job. After that, every launched send in this object is cancelled
     * before its block runs, including Yappli screen and event tracking and sendEventWithContext.
     * The synchronous trackers keep working.
     */
    fun dispose() {
        job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * The coroutineContext getter reads job on every call, so declaring it after the getter is
     * harmless. Once dispose() cancels it, no launch in this object runs again, because the Job is
     * never replaced.
     */
    private val job = Job()

    /**
     * 前画面の記録をクリアする
     */
    @JvmStatic
    fun clearScreenTrackingLogForLegalDetail() {
        // This does nothing when yappliAnalytics is null, which happens below Android N or when no
        // application instance existed at first use.
        yappliAnalytics?.clearPrevScreenData()
    }

    /**
     * This is null when yappliAnalytics is null, or when the previous-screen record has been
     * cleared.
     */
    @JvmStatic
    val sourceScreenName : String? get() = yappliAnalytics?.prevScreenName

    @JvmStatic
    val sourceScreenNameId : String? get() = yappliAnalytics?.prevScreenNameId

    private val application: Application? = YLApplication.getApplication()

    /**
     * This is evaluated once, when the object is first used. If YLApplication has no instance yet,
     * or the device is below Android N, it stays null for the whole process. Every yappliAnalytics
     * call then does nothing, including the prev-screen getters, which return null.
     */
    internal val yappliAnalytics: YappliDataHubProxy? = application?.let {
        // yappliAnalyticsはNOUGAT以降のみ生成し、それ以外の場合はnullとする
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((it as ComponentOwner).generatedComponent() as ApplicationComponent).yappliDataHubProxy.get()
        } else {
            null
        }
    }

    /*************************************************************************************
     *             Custom Events
     */

    /**
     * カスタムイベント 汎用イベント（パターン1）
     */
    fun sendEventWithContext(
        context: Context,
        evt: YLAnalyticsEventTracking,
        category: String,
        action: String,
        date: Date? = null,
        label: String? = null,
        value: Long? = null
    ) = launch {
        // If applicationContext is not an Application, the event is dropped silently. When it goes
        // through, sendEvent6 (trackEvent's body), with its synchronous trackers, runs on a
        // Dispatchers.IO thread instead of the caller's thread. The returned Job can be ignored.
        val app = context.applicationContext as? Application ?: return@launch
        sendEvent6(date, label, evt, category, action, value, app)
    }

    fun sendEventWithActivity(
        activity: Activity,
        evt: YLAnalyticsEventTracking,
        category: String?,
        action: String?,
        date: Date? = null,
        label: String? = null,
        value: Long? = null
    ) {
        // Unlike sendEventWithContext, this runs on the caller's thread. Only the Yappli part
        // inside trackEvent is made asynchronous.
        val app = activity.application
        trackEvent(app, evt, category, action, date, label, value)
    }

    /**
     * カスタムイベント 汎用イベント（パターン2）
     */
    fun sendEventWithApplication(
        applicationParam: Application,
        evt: YLAnalyticsEventTracking,
        category: String,
        action: String,
        date: Date? = null,
        label: String? = null,
        value: Long? = null
    ) {
        // 日時と値は送信しない
        trackEvent(applicationParam, evt, category, action, null, label, null)
    }

    /*************************************************************************************
     *             Custom Screen Views
     */

    fun sendScreenViewWithDefaults(activity: Context, screen: YLAnalyticsScreen, title: String?, id: String?, params: Map<String, Any?>? = null) {
        // This sends only the Karte view. GA, AppsFlyer, Yappli and Repro each have their own
        // helpers.
        sendKarteScreenView(activity, screen, title, id, params)
    }

    fun sendReproContentView(id: String?, name: String?, imageUrl: String?, params: Map<String, Any?>? = null) {
        // Null values are dropped before the call to Repro. If nothing is left, null is passed
        // instead of an empty map. For example, {"url" to null} becomes null, and {"a" to 1, "b"
        // to null} becomes {"a" to 1}.
        val mutableParams = when (params) {
            null -> null
            else -> {
                val repro = mutableMapOf<String,Any>()
                for (entry in params) {
                    entry.value?.let {
                        repro[entry.key] = it
                    }
                }
                if (repro.size == 0) {
                    null
                } else {
                    repro
                }
            }
        }
        // A null id is sent as "", so Repro always gets a non-null content id.
        YLRepro.trackViewContent(id ?: "", name, null,null, null, mutableParams)
    }

    /*************************************************************************************
     *             screen tracking & event wrapper
     */

    //// パターン１ ////////////////////////////////////////////////////////////////////

    fun sendScreenTrackingWithDefault(
        context: Context,
        screen: YLAnalyticsScreen,
        title: String?,
        id: String?
    ) {
        // The id argument is not used. The GA/AppsFlyer screen name therefore comes only from
        // title, and an empty or null title gives "".
        trackScreenAnalytics(context, screen, title, null)
    }

    @JvmStatic
    fun sendEventBeaconEnter(
        context: Context,
        title: String,
        identifier: String,
        date: Date
    ) = sendBeaconEvent(context, title, identifier, true, date)

    @JvmStatic
    fun sendEventBeaconExit(
        context: Context,
        title: String,
        identifier: String,
        date: Date
    ) = sendBeaconEvent(context, title, identifier, false, date)

    //// パターン２ ////////////////////////////////////////////////////////////////////

    @JvmStatic
    fun sendEventBeaconOpen(
        activity: Activity,
        label: String?,
        date: Date,
        contentUrn: String?
    ) {

        // When a contentUrn is present, it is appended to the label after the literal "#@sep@#"
        // separator. For example, label "L" with urn "U" gives "L#@sep@#U", and a null label gives
        // "#@sep@#U". Without a urn, the label is sent unchanged, even if it is null.
        val addContentUrn =
            if (contentUrn == null) { label } else { (label ?: "") + "#@sep@#" + contentUrn }

        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.BEACON_OPEN,
            YLAnalyticsCategory.BEACON.value,
            YLAnalyticsAction.OPEN.value,
            date,
            addContentUrn
        )
    }

    /**
     * Beacon Notify
     */
    @JvmStatic
    fun sendEventBeaconOpen(context: Context, label: String?): Job = sendEventWithContext(
        context, YLAnalyticsEventTracking.BEACON_NOTIF, YLAnalyticsCategory.BEACON.value,
        YLAnalyticsAction.NOTIFY.value, label = label
    )

    /*************************************************************************************
     *             Custom & General Portal Events
     */

    /**
     * AR/SnapRecord Video
     */
    @JvmStatic
    fun sendEventForARSnapRecordVideo(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.AR_SNAP_RECORD_VIDEO,
            category,
            YLAnalyticsAction.RECORD_VIDEO.value,
            label
        )
    }

    /**
     * AR/SnapShare
     */
    @JvmStatic
    fun sendEventForARSnapShare(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.AR_SNAP_SHARE,
            category,
            YLAnalyticsAction.SHARE.value,
            label
        )
    }

    /**
     * AR/AR Recognition
     */
    @JvmStatic
    fun sendEventForArRecognition(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.AR_RECOGNITION,
            category,
            YLAnalyticsAction.RECOGNITION.value,
            label
        )
    }

    /**
     * AR/TAP
     */
    @JvmStatic
    fun sendEventForArTap(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.AR_TAP,
            category,
            YLAnalyticsAction.TAP.value,
            label
        )
    }

    /**
     * Auth Login
     */
    @JvmStatic
    fun sendEventForAuthLogin(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.AUTH_LOGIN,
            category,
            YLAnalyticsAction.LOGIN.value,
            label
        )
    }

    /**
     * Auth Reset Password
     */
    @JvmStatic
    fun sendEventForAuthResetPassword(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.AUTH_RESET_PASSWORD,
            category,
            YLAnalyticsAction.RESET_PASSWORD.value,
            label
        )
    }

    /**
     * BookDetail Purchase
     */
    @JvmStatic
    fun sendEventForBookDetailPurchase(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.BOOK_DETAIL_BUY,
            category ?: "",
            action ?: "",
            label = label
        )
    }

    /**
     * BookDetail Read
     */
    @JvmStatic
    fun sendEventForBookDetailRead(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.BOOK_DETAIL_READ,
            category ?: "",
            action ?: "",
            label = label
        )
    }

    /**
     * BookReader Purchase
     */
    @JvmStatic
    fun sendEventForBookReaderPurchase(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.BOOK_READER_BUY,
            category ?: "",
            action ?: "",
            label = label
        )
    }

    /**
     * BookReader Share
     */
    @JvmStatic
    fun sendEventForBookReaderShare(activity: Activity, category: String?, action: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.BOOK_READER_SHARE,
            category ?: "",
            action ?: ""
        )
    }

    /**
     * CodeReader Read
     */
    @JvmStatic
    fun sendEventForCodeReaderRead(activity: Activity, label: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.CODE_READER_READ,
            YLAnalyticsCategory.CODE_READER.value,
            YLAnalyticsAction.READ_SUCCESS.value,
            label = label
        )
    }

    /*************************************************************************************
     *             Coupon Detail Portal Events
     */

    /**
     * CouponDetail Favorite
     */
    @JvmStatic
    fun sendEventForCouponDetailFavorite(activity: Activity, category: String?, label: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.COUPON_DETAIL_FAVORITE,
            category ?: "",
            YLAnalyticsAction.BUTTON_FAVORITE.value,
            label = label
        )
    }

    /**
     * CouponDetail Use
     */
    @JvmStatic
    fun sendEventForCouponDetailUse(activity: Activity, label: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.COUPON_DETAIL_TAP,
            YLAnalyticsCategory.COUPON.value,
            YLAnalyticsAction.BUTTON_USE.value,
            label = label
        )
    }

    /**
     * CouponDetail Use（Context）
     */
    @JvmStatic
    fun sendEventForCouponDetailUse(context: Context, label: String?): Job = sendEventWithContext(
        context, YLAnalyticsEventTracking.COUPON_DETAIL_TAP, YLAnalyticsCategory.COUPON.value,
        YLAnalyticsAction.BUTTON_USE.value, label = label
    )

    /**
     * CouponDetail Use（スワイプ）
     */
    @JvmStatic
    fun sendEventForCouponDetailUse(activity: Activity, category: String?, label: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.COUPON_DETAIL_SWIPE,
            category ?: "",
            YLAnalyticsAction.BUTTON_USE.value,
            label = label
        )
    }

    /**
     * CouponMaster Favorite
     */
    @JvmStatic
    fun sendEventForCouponMasterFavorite(activity: Activity, category: String?, label: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.COUPON_MASTER_FAVORITE,
            category ?: "",
            YLAnalyticsAction.BUTTON_FAVORITE.value,
            label = label
        )
    }

    /*************************************************************************************
     *             E-Commerce Events
     */

    fun sendEventForEcAddCart(activity: Activity, category: String, action: String, label: String, value: Long? = null): Disposable =
        Completable.create(SendEventForEcAddCartSubscriber(activity, category, action, label, value))
            .subscribeOn(Schedulers.io())
            .subscribe()

    fun sendEventForEcColorChange(activity: Activity, category: String, action: String, label: String, value: Long? = null): Disposable =
        Completable.create(SendEventForEcColorChangeSubscriber(activity, category, action, label, value))
            .subscribeOn(Schedulers.io())
            .subscribe()

    fun sendEventForEcImageExpand(activity: Activity, category: String, action: String, label: String, value: Long? = null): Disposable =
        Completable.create(SendEventForEcImageExpandSubscriber(activity, category, action, label, value))
            .subscribeOn(Schedulers.io())
            .subscribe()

    fun sendEventForEcMoveCart(activity: Activity, category: String, action: String, label: String, value: Long? = null): Disposable =
        Completable.create(SendEventForEcMoveCartSubscriber(activity, category, action, label, value))
            .subscribeOn(Schedulers.io())
            .subscribe()

    fun sendEventForEcSizeChange(activity: Activity, category: String, action: String, label: String, value: Long? = null): Disposable =
        Completable.create(SendEventForEcSizeChangeSubscriber(activity, category, action, label, value))
            .subscribeOn(Schedulers.io())
            .subscribe()

    /*************************************************************************************
     *             Form2 Events
     */

    @JvmStatic
    fun sendEventForForm2EditInput(application: Application, category: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.FORM2,
            category,
            YLAnalyticsAction.EDIT_INPUT.value
        )
    }

    @JvmStatic
    fun sendEventForForm2NewInput(application: Application, category: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.FORM2,
            category,
            YLAnalyticsAction.NEW_INPUT.value
        )
    }

    @JvmStatic
    fun sendEventForForm2NextButtonTapped(application: Application, category: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.FORM2,
            category,
            YLAnalyticsAction.NEXT_BUTTON_TAPPED.value
        )
    }

    @JvmStatic
    fun sendEventForForm2PrevButtonTapped(application: Application, category: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.FORM2,
            category,
            YLAnalyticsAction.PREV_BUTTON_TAPPED.value
        )
    }

    @JvmStatic
    fun sendEventForForm2RegisterButtonTapped(application: Application, category: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.FORM2,
            category,
            YLAnalyticsAction.REGISTER_BUTTON_TAPPED.value
        )
    }

    @JvmStatic
    fun sendEventForForm2SkipRegisterButtonTapped(application: Application, category: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.FORM2,
            category,
            YLAnalyticsAction.SKIP_REGISTER_BUTTON_TAPPED.value
        )
    }

    /*************************************************************************************
     *             Point Card2 Events
     */

    fun sendEventForPointCard2LinkTap(application: Application, category: String, label: String) {
        sendEventWithApplication(
            application,
            YLAnalyticsEventTracking.POINT_CARD2_LINK,
            category,
            YLAnalyticsAction.POINT_CARD2_LINK.value,
            label = label
        )
    }

    /*************************************************************************************
     *             GPS Checkin Events
     */

    @JvmStatic
    fun sendEventForGPSCheckin(activity: Activity, event: YLAnalyticsEvent?) {
        val tracking = YLAnalyticsEventTracking.CHECK_IN

        // The event is dropped when either the event itself or its category or action is null. A
        // missing label is still sent as null.
        val category = event?.category ?: return
        val action = event.action ?: return
        // The value is parsed leniently. "12" becomes 12, while "1.5", "" or non-numeric text
        // become null, and the event is then sent without a value.
        val value = event.value?.toLongOrNull()

        sendEventWithActivity(activity, tracking, category, action, null, event.label, value)
    }

    /*************************************************************************************
     *             Music Player Events
     */

    @JvmStatic
    fun sendEventForMusicPlayer(
        activity: Activity,
        albumTitle: String?,
        trackTitle: String?,
        event: MusicPlayerEvent
    ) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.MUSIC_PLAYER,
            albumTitle,
            event.str,
            trackTitle
        )
    }

    /*************************************************************************************
     *             Notification History Events
     */

    @JvmStatic
    fun sendEventForNotificationDetail(activity: Activity, label: String?, date: Date) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.NOTIFICATION,
            YLAnalyticsCategory.HISTORY.value,
            YLAnalyticsAction.HISTORY_DETAIL.value,
            date,
            label
        )
    }

    @JvmStatic
    fun sendEventForNotificationOpen(activity: Activity, label: String?, date: Date) {
        sendEventWithActivity(
            activity, YLAnalyticsEventTracking.HISTORY, YLAnalyticsCategory.HISTORY.value,
            YLAnalyticsAction.HISTORY_OPEN.value, date,
            label
        )
    }

    /*************************************************************************************
     *             Photo Detail Events
     */

    @JvmStatic
    fun sendEventForPhotoDetailToolbar(activity: Activity, category: String?, action: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PHOTO_DETAIL,
            category ?: "",
            action ?: ""
        )
    }

    /*************************************************************************************
     *             Photo Frame Portal Events
     */

    /**
     * PhotoFrame Library
     */
    @JvmStatic
    fun sendEventForPhotoFrameLibrary(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.PHOTO_FRAME_LIBRARY,
            category,
            YLAnalyticsAction.LIBRARY.value,
            label
        )
    }

    /**
     * PhotoFrame Share
     */
    @JvmStatic
    fun sendEventForPhotoFrameShare(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.PHOTO_FRAME_SHARE,
            category,
            YLAnalyticsAction.SHARE.value,
            label
        )
    }

    /**
     * PhotoFrame TakePicture
     */
    @JvmStatic
    fun sendEventForPhotoFrameTakePicture(activity: Activity, category: String?, label: String?) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.PHOTO_FRAME_TAKE_PICTURE,
            category,
            YLAnalyticsAction.TAKE_PICTURE.value,
            label
        )
    }

    /*************************************************************************************
     *             Product Detail Events
     */

    @JvmStatic
    fun sendEventForProductDetailAction(activity: Activity, category: String?, action: String?) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PRODUCT_DETAIL_ACTION_TAP,
            category ?: "",
            action ?: ""
        )
    }

    @JvmStatic
    fun sendEventForProductDetailButton(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PRODUCT_DETAIL_OTHER_TAP,
            category ?: "",
            action ?: "",
            label = label
        )
    }

    @JvmStatic
    fun sendEventForProductDetailCall(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PRODUCT_DETAIL_CALL,
            category ?: "",
            action ?: "",
            label = label
        )
    }

    @JvmStatic
    fun sendEventForProductDetailInquire(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PRODUCT_DETAIL_INFO_TAP,
            category ?: "",
            action ?: "",
            label = label
        )
    }

    /*************************************************************************************
     *             Shop Detail & Shop Master Events
     */

    /**
     * Shop ボタンクリック
     */
    @JvmStatic
    fun sendEventForShopButton(
        activity: Activity,
        category: String?,
        action: String?,
        label: String?
    ) {
        sendScreenEventToAll(activity, YLAnalyticsScreen.SHOP_DETAIL, category, action, label)
    }

    /**
     * Shop お気に入り
     */
    @JvmStatic
    fun sendEventForShopFavorite(
        activity: Activity,
        category: String?,
        label: String?,
        isFavorite: Boolean = false
    ) {
        sendEventIfValid(
            activity,
            YLAnalyticsEventTracking.SHOP_FAVORITE,
            category,
            YLAnalyticsAction.FAVORITE.value + if (isFavorite) "ON" else "OFF",
            label
        )
    }

    /**
     * Shop Map表示
     */
    @JvmStatic
    fun sendEventForShopMapDisplay(activity: Activity, category: String?, label: String?) {
        sendScreenEventToAll(
            activity,
            YLAnalyticsScreen.SHOP_MAP,
            category,
            YLAnalyticsAction.DISPLAY.value,
            label
        )
    }

    /**
     * Shop Mapピンクリック
     */
    @JvmStatic
    fun sendEventForShopMapPin(activity: Activity, category: String?, label: String?) {
        sendScreenEventToAll(
            activity,
            YLAnalyticsScreen.SHOP_MAP,
            category,
            YLAnalyticsAction.PIN.value,
            label
        )
    }

    /**
     * Shop ルートボタン
     */
    @JvmStatic
    fun sendEventForShopRouteButton(activity: Activity, category: String?, label: String?) {
        sendScreenEventToAll(
            activity,
            YLAnalyticsScreen.SHOP_DETAIL,
            category + "（詳細）",
            YLAnalyticsAction.ROUTE.value,
            label
        )
    }

    /*************************************************************************************
     *             GeoPush Events
     */

    /**
     * GeoPush Notify
     */
    @JvmStatic
    fun sendEventGeoPushNotify(context: Context, label: String?) = sendEventWithContext(
        context, YLAnalyticsEventTracking.GEOFENCE_SEND, YLAnalyticsCategory.GEOFENCE.value,
        YLAnalyticsAction.NOTIFY.value, label = label
    )

    /**
     * GeoPush Open
     */
    @JvmStatic
    fun sendEventGeoPushOpen(activity: Activity, label: String?, date: Date, contentUrn: String?) {

        // This builds the same label-plus-separator-plus-urn form as the beacon and push open
        // events, so all three share one format.
        val addContentUrn =
            if (contentUrn == null) { label } else { (label ?: "") + "#@sep@#" + contentUrn }

        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.GEOFENCE_OPEN,
            YLAnalyticsCategory.GEOFENCE.value,
            YLAnalyticsAction.OPEN.value,
            date,
            addContentUrn
        )
    }

    /*************************************************************************************
     *             Push Events
     */

    /**
     * Push Close
     */
    @JvmStatic
    fun sendEventPushClose(activity: Activity, label: String?, date: Date) {
        sendEventWithActivity(
            activity, YLAnalyticsEventTracking.PUSH_DIALOG_CLOSE, YLAnalyticsCategory.PUSH.value,
            YLAnalyticsAction.CLOSE.value, date, label
        )
    }

    /**
     * Push Detail
     */
    @JvmStatic
    fun sendEventPushDetail(activity: Activity, label: String?, date: Date){
        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PUSH_TAP_DETAIL,
            YLAnalyticsCategory.PUSH.value,
            YLAnalyticsAction.DETAIL.value,
            date,
            label
        )
    }

    /**
     * Push Notification
     */
    @JvmStatic
    fun sendEventPushNotify(applicationParam: Application, label: String?) {
        sendEventWithApplication(
            applicationParam,
            YLAnalyticsEventTracking.PUSH_NOTIF_CENTER,
            YLAnalyticsCategory.PUSH.value,
            YLAnalyticsAction.NOTIFY.value,
            label = label
        )
    }

    /**
     * Push Open(),PUSHダイアログ表示時
     */
    @JvmStatic
    fun sendEventPushOpen(activity: Activity, label: String?, date: Date, contentUrn: String?) {

        // This uses the same label#@sep@#urn form as the beacon and GeoPush open events.
        val addContentUrn =
            if (contentUrn == null) { label } else { (label ?: "") + "#@sep@#" + contentUrn }

        sendEventWithActivity(
            activity,
            YLAnalyticsEventTracking.PUSH_DIALOG,
            YLAnalyticsCategory.PUSH.value,
            YLAnalyticsAction.OPEN.value,
            date,
            addContentUrn
        )
    }

    /*************************************************************************************
     *             Stamp Card Events
     */
    /**
     * Complete
     */

    @JvmStatic
    fun sendEventWeldeTorComplete(activity: Activity, event: YLAnalyticsEvent?){

        // A missing event or screenName still sends an event, with the label "完了" alone.
        val screenName = event?.screenName ?: ""
        val screenNameWithCompleteText = screenName + "完了"
        sendEventWithActivity(activity,
            YLAnalyticsEventTracking.STAMP_CARD_COMPLETE,
            YLAnalyticsCategory.STAMP.value,
            YLAnalyticsAction.COMPLETE.value,
            label = screenNameWithCompleteText
        )
    }

    /**
     * Prize Detail
     */
    @JvmStatic
    fun sendEventWeldeTorPrizeDetail(context: Context, event: YLAnalyticsEvent?){

        // A missing label is replaced by "?". For example, label "3" gives "3個目の特典詳細", and a null
        // label gives "?個目の特典詳細".
        val label = event?.label ?: "?"
        val labelWithText = label + "個目の特典詳細"
        // This goes through the Context path, so it is sent on Dispatchers.IO. The returned Job is
        // discarded.
        sendEventWithContext(context,
            evt = YLAnalyticsEventTracking.STAMP_CARD_RECEIPT,
            category = YLAnalyticsCategory.STAMP.value,
            label = labelWithText,
            action = YLAnalyticsAction.PRIZE_DETAIL.value
        )
    }

    /**
     * Prize Display
     */
    @JvmStatic
    fun sendEventWeldeTorPrizeDisplay(activity: Activity, event: YLAnalyticsEvent?){

        // Same fallback as PrizeDetail: label "2" gives "2個目の特典表示". This event, however, is sent
        // synchronously through the Activity path.
        val label = event?.label ?: "?"
        val labelWithText = label + "個目の特典表示"
        sendEventWithActivity(activity,
            YLAnalyticsEventTracking.STAMP_CARD_INCENTIVE,
            YLAnalyticsCategory.STAMP.value,
            action = YLAnalyticsAction.PRIZE_DISPLAY.value,
            label = labelWithText
        )
    }

    /*************************************************************************************
     *             - Yappli Screen Tracking -
     */

    @JvmStatic
    fun sendScreenTrackingForAR(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.AR, title, id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.AR, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.AR, title, null)
        sendReproContentView(YLAnalyticsScreen.AR.key, title, null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForARSnap(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.AR_SNAP, title, id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.AR_SNAP, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.AR_SNAP, title, null)
        sendReproContentView(YLAnalyticsScreen.AR_SNAP.key, title, null, null)
    }

    fun sendScreenTrackingForAuth(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.AUTH, title, id)
        trackScreenAnalytics(activity, YLAnalyticsScreen.AUTH, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.AUTH, title, null)
        sendReproContentView(YLAnalyticsScreen.AUTH.key, title, null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForBio(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.BIO, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForBookDetail(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.BOOK_DETAIL, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForBookMaster(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.BOOK_MASTER, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForBookReader(activity: Context, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.BOOK_READER, title, id)
    }

    @JvmStatic
    fun sendScreenTrackingForCodeReader(activity: Activity) {
        sendYappliScreenTracking(
            YLAnalyticsScreen.CODE_READER_START, "コードリーダー", "urn:yappli:00000-00000000-400-CODEREADER"
        )
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.CODE_READER_START, "コードリーダー", null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.CODE_READER_START, "コードリーダー", null)
        sendReproContentView(YLAnalyticsScreen.CODE_READER_START.key, "コードリーダー", null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForCodeReaderHistory(activity: Activity) {
        sendYappliScreenTracking(
            YLAnalyticsScreen.CODE_READER_HISTORY,
            "コードリーダー（履歴）", "urn:yappli:00000-00000000-400-CODEREADERHISTORY"
        )
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.CODE_READER_HISTORY, "コードリーダー（履歴）", null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.CODE_READER_HISTORY, "コードリーダー（履歴）", null)
        sendReproContentView(YLAnalyticsScreen.CODE_READER_HISTORY.key, "コードリーダー（履歴）", null, null)
    }

    /**
     * The whole sequence runs in a coroutine on Dispatchers.IO and returns its Job. It therefore
     * stops working after dispose(), like the other launched sends.
     */
    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForCouponCountdown(activity: Activity, title: String?, id: String? = null) = launch {
        sendYappliScreenTracking(YLAnalyticsScreen.COUPON_COUNT_DOWN, title, id)
        trackScreenAnalytics(activity, YLAnalyticsScreen.COUPON_COUNT_DOWN, title, id)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.COUPON_COUNT_DOWN, title, id)
    }

    /**
     * Runs on Dispatchers.IO and returns a Job. GA, Karte and Repro get only the id, because the
     * title is passed only to Yappli.
     */
    @JvmStatic
    fun sendScreenTrackingForCouponDetail(activity: Activity, title: String?, id: String?) = launch {

        sendYappliScreenTracking(YLAnalyticsScreen.COUPON_DETAIL_BASIC, title, id)
        trackScreenAnalytics(activity, YLAnalyticsScreen.COUPON_DETAIL_BASIC, null, id)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.COUPON_DETAIL_BASIC, null, id)
        sendReproContentView(id, null,null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForCouponMaster(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.COUPON_MASTER, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForCustom1(
        activity: Activity,
        title: String?,
        id: String? = null,
        contentName: String?,
        url: String?,
        needYappliAnalytics: Boolean
    ) {

        // 優先順位 : title -> id -> contentName
        var systemScreenName = if (title.isNullOrEmpty()) id else title

        // An empty or null title and id fall through to contentName. For example, title "", id
        // null and contentName "Page" give "Page".
        if (systemScreenName.isNullOrEmpty()) systemScreenName = contentName

        // For example, systemScreenName "Page" with url "u" gives "Page ＞ u". This combined string
        // is used for Yappli and GA, while Karte below gets the raw title and id.
        val titleIfEmpty = (systemScreenName ?: "") + " ＞ " + url

        // When Yappli tracking is skipped, the previous-screen record read by sourceScreenName and
        // sourceScreenNameId is cleared instead.
        if (needYappliAnalytics == true) {
            sendYappliScreenTracking(YLAnalyticsScreen.CUSTOM, titleIfEmpty, id)
        } else {
            yappliAnalytics?.clearPrevScreenData()
        }

        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.CUSTOM, titleIfEmpty, null)
        val param = mutableMapOf<String, Any?>()
        param["contentName"] = contentName
        param["url"] = url

        sendKarteScreenView(activity, YLAnalyticsScreen.CUSTOM, title, id, param)

        // The Repro content id and name pair id and contentName with the url. For example, id
        // "abc" and url "u" give "abc ＞ u".
        sendReproContentView(
            (id ?: "") + " ＞ " + (url ?: ""),
            (contentName ?:"") + " ＞ " + (url ?: ""),
            null,
            null
        )
    }

    @JvmStatic
    fun sendScreenTrackingForCustom2(
        activity: Activity,
        url: String?,
        needYappliAnalytics: Boolean
    ) {

        // For the url "x", this gives "ウェブビュー ＞ x". The same url is also appended to the Yappli
        // screen id below.
        val titleIfEmpty = "ウェブビュー ＞ $url"

        if (needYappliAnalytics == true)
            sendYappliScreenTracking(YLAnalyticsScreen.CUSTOM, titleIfEmpty, "urn:yappli:00000-00000000-006-$url")
        else
            yappliAnalytics?.clearPrevScreenData()

        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.CUSTOM, titleIfEmpty, null)
        // Karte and Repro receive the url as a parameter, not as a title. Repro drops it when url
        // is null.
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.CUSTOM, null, null, Collections.singletonMap("url", url))
        sendReproContentView(url, null,null, Collections.singletonMap("url", url))
    }

    fun sendScreenTrackingForEcDetail(activity: Activity, title: String, id: String, screenNameId: String): Disposable =
        Completable.create(ScreenTrackingForEcDetailSubscriber(title, screenNameId, activity, id))
            .subscribeOn(Schedulers.io())
            .subscribe()

    fun sendScreenTrackingForEcMaster(activity: Activity, title: String, id: String, screenNameId: String): Disposable =
        Completable.create(ScreenTrackingForEcMasterSubscriber(title, screenNameId, activity, id))
            .subscribeOn(Schedulers.io())
            .subscribe()

    fun sendScreenTrackingForForm2(context: Context, title: String, id: String) {
        // The Disposable from subscribe() is discarded, so this send cannot be cancelled by the
        // caller.
        Completable.create(ScreenTrackingForForm2Subscriber(context, title, id))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForHome(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.HOME, title, id)
    }

    @JvmStatic
    fun sendScreenTrackingForIntroduction(activity: Activity, url: String) {
        val addendum = url.replace("https://" + YLAPIUtil.endpoint(activity).host + "/api/content", "")
        val titleIfEmpty = "イントロ ＞ $addendum"
        sendYappliScreenTracking(YLAnalyticsScreen.INTRO, titleIfEmpty, "urn:yappli:00000-00000000-006-$addendum")
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.INTRO, titleIfEmpty, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.INTRO, null, null, Collections.singletonMap("url", url))
        sendReproContentView(YLAnalyticsScreen.INTRO.key, titleIfEmpty, null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForLegalMaster(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.LEGAL_MASTER, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForMore(activity: Activity, title: String?, id: String? = null) {

        sendYappliScreenTracking(YLAnalyticsScreen.MORE, title, "urn:yappli:00000-00000000-300")
        trackScreenAnalytics(activity, YLAnalyticsScreen.MORE, title, id)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.MORE, title, id)
        sendReproContentView(YLAnalyticsScreen.MORE.key, title, null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForMusicList(activity: Activity, albumTitle: String?, id: String?) {
        // The "（一覧）" suffix marks the list view. For example, album "A" gives "A（一覧）".
        sendYappliScreenTracking(YLAnalyticsScreen.MUSIC, albumTitle + "（一覧）", id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.MUSIC, albumTitle + "（一覧）", null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.MUSIC, albumTitle + "（一覧）", null)
        sendReproContentView("MUSIC", albumTitle + "（一覧）", null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForMusicPlayer(
        activity: Activity,
        albumTitle: String?,
        trackTitle: String?,
        id: String?
    ) {
        // For example, album "A" with track "T" gives "A-T". The same title is used for all four
        // trackers.
        val title = albumTitle + "-" + trackTitle
        sendYappliScreenTracking(YLAnalyticsScreen.MUSIC_PLAYER, title, id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.MUSIC_PLAYER, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.MUSIC_PLAYER, title, null)
        sendReproContentView("MUSIC_PLAYER", title, null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForNotification(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.NOTIFICATION, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPRDetail(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PR_DETAIL, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPhotoAlbum(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PHOTO_ALBUM, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPhotoDetail(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PHOTO_DETAIL, title, id)
    }

    @JvmStatic
    fun sendScreenTrackingForPhotoFrame(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.PHOTO_FRAME, title, id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.PHOTO_FRAME, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.PHOTO_FRAME, title, null)
        sendReproContentView(YLAnalyticsScreen.PHOTO_FRAME.key, title, null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPhotoMaster(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PHOTO_MASTER, title, id)
    }

    fun sendScreenTrackingForPointCard2(application: Application, title: String, isOnline: Boolean) {
        // For example, title "Card" with isOnline true gives "Card（online）". The same name goes to
        // every tracker.
        val screenName = if (isOnline) {
            title + "（online）"
        } else {
            title + "（offline）"
        }
        sendYappliScreenTracking(YLAnalyticsScreen.POINT_CARD2, screenName, null)
        trackScreenAnalytics(application, YLAnalyticsScreen.POINT_CARD2, screenName, null)
        sendScreenViewWithDefaults(application, YLAnalyticsScreen.POINT_CARD2, screenName, null)
        sendReproContentView(YLAnalyticsScreen.POINT_CARD2.key, screenName, null, null)
    }

    /**
     * 前画面の記録をクリアしてから送信する
     */
    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPointsCard(activity: Activity, title: String?, id: String? = null) {

        // The previous-screen record is cleared, and no Yappli screen tracking is sent, as the
        // KDoc above states.
        yappliAnalytics?.clearPrevScreenData()
        trackScreenAnalytics(activity, YLAnalyticsScreen.MY_PAGE, title, id)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.MY_PAGE, title, id)
        sendReproContentView(id, title, null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForPointsCardUrl(
        activity: Activity,
        url: String
    ) {
        val addendum = url.replace(
            "https://" + YLAPIUtil.endpoint(activity).host + "/api/content", ""
        )
        val title = "ポイントカード ＞ $addendum"
        // No Yappli screen tracking is sent for this screen. Only the previous-screen record is
        // cleared, so the next screen is not attributed to the screen before this one.
        yappliAnalytics?.clearPrevScreenData()
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.MY_PAGE, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.MY_PAGE, null, null, Collections.singletonMap("url", url))
        sendReproContentView(YLAnalyticsScreen.MY_PAGE.key, title, null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForPopupBio(
        activity: Activity,
        title: String?,
        id: String? = null
    ): Disposable =
        Completable.create {
            // The popup suffix is added only to non-null values. A null title or id stays null, so
            // the empty-title fallback in trackScreenAnalytics still works.
            val titleDum = if (title != null) "$title（ポップアップ）" else null
            val idDum = if (id != null) "$id（ポップアップ）" else null
            sendScreenTracking(activity, YLAnalyticsScreen.POPUP_BIO, titleDum, idDum)

            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .subscribe()

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPrMaster(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PR_MASTER, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForPrMasterWithContentName(
        activity: Activity,
        contentName: String?,
        id: String? = null,
        title: String?
    ) {
        // An empty or null contentName falls back to id, then to "". For example, contentName
        // "News" with title "Info" gives "News（Infoタブ）".
        val systemScreenName = if (contentName.isNullOrEmpty()) (id ?: "") else contentName
        val titleIfEmpty = "${systemScreenName}（${title ?: ""}タブ）"
        sendYappliScreenTracking(YLAnalyticsScreen.PR_MASTER, titleIfEmpty, id)
        trackScreenAnalytics(activity, YLAnalyticsScreen.PR_MASTER, titleIfEmpty, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.PR_MASTER, titleIfEmpty, null)
        sendReproContentView(null, titleIfEmpty, null, null)

        // Together with sendScreenViewWithDefaults above, Karte receives two views for this
        // screen: one titled with titleIfEmpty, and one with the raw title, the id and
        // contentName. Repro likewise receives two content views.
        val param: MutableMap<String, Any?> = HashMap()
        param.put("contentName", contentName)

        sendKarteScreenView(activity, YLAnalyticsScreen.PR_MASTER, title, id, param)
        // For example, id "p1", contentName "News" and title "Info" give the content id
        // "p1（Infoタブ）" and the name "News（Infoタブ）".
        sendReproContentView((id ?: "") + "（" + (title ?:"") + "タブ）", (contentName ?: "") + "（" + (title ?:"") + "タブ）", null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForProductDetail(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PRODUCT_DETAIL, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForProductDetailSwipe(activity: Activity, title: String?, id: String? = null) {
        sendYappliScreenTracking(YLAnalyticsScreen.PRODUCT_DETAIL_SWIPE, title, id)
        trackScreenAnalytics(activity, YLAnalyticsScreen.PRODUCT_DETAIL_SWIPE, title, id)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.PRODUCT_DETAIL_SWIPE, title, id)
        sendReproContentView(id, "swipe_${title ?: ""}", null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForProductMaster(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.PRODUCT_MASTER, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForScrollMenu(
        activity: Activity,
        contentName: String?,
        contentID: String?,
        title: String?,
        id: String? = null
    ) {
        // The display name is contentName, or contentID when that is empty, followed by the tab
        // title, or id when the title is empty. For example, "Menu ＞ Tab1". The Yappli screen id
        // joins contentID and id with ":", such as "c1:t1".
        val systemScreenName = if (contentName.isNullOrEmpty()) (contentID ?: "") else contentName
        val titleIfEmpty = systemScreenName + " ＞ " + (if (title.isNullOrEmpty()) id ?: "" else title)
        sendYappliScreenTracking(
            YLAnalyticsScreen.SCROLL_MENU,
            titleIfEmpty,
            contentID + ":" + id
        )
        trackScreenAnalytics(activity, YLAnalyticsScreen.SCROLL_MENU, titleIfEmpty, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.SCROLL_MENU, titleIfEmpty, null)
        sendReproContentView(null, titleIfEmpty, null, null)

        val param = mapOf(
            "contentID" to contentID,
            "contentName" to contentName
        )

        // This second Karte view carries only contentID and contentName. The null entries are
        // skipped in sendKarteScreenView.
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.SCROLL_MENU, null, null, param)
        // Repro receives param, with null entries removed, or null when both entries are null.
        sendReproContentView(id, contentName, null, param)
    }

    @JvmStatic
    fun sendScreenTrackingForShopDetail(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.SHOP_DETAIL, title, id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.SHOP_DETAIL, title, null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.SHOP_DETAIL, title, null)
        sendReproContentView(YLAnalyticsScreen.SHOP_DETAIL.key, title, null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForShopMap(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.SHOP_MAP, title + "（マップ）", id)
        sendScreenTrackingWithDefault(activity, YLAnalyticsScreen.SHOP_MAP, title + "（マップ）", null)
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.SHOP_MAP, title + "（マップ）", null)
        sendReproContentView(YLAnalyticsScreen.SHOP_MAP.key, title + "（マップ）", null, null)
    }

    @JvmStatic
    fun sendScreenTrackingForShopSearch(activity: Activity, title: String?, id: String?) {
        sendYappliScreenTracking(YLAnalyticsScreen.SHOP_MASTER, title + "（検索）", id)
        sendScreenTrackingWithDefault(
            activity,
            YLAnalyticsScreen.SHOP_MASTER,
            title + "（検索）",
            null
        )
        sendScreenViewWithDefaults(activity, YLAnalyticsScreen.SHOP_MASTER, title + "（検索）", null)
        sendReproContentView(YLAnalyticsScreen.SHOP_MASTER.key, title + "（検索）", null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForWeldeTor(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.STAMP_CARD_DETAIL, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForVideoPlay(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.VIDEO_PLAY, title, id)
    }

    @JvmStatic
    @JvmOverloads
    fun sendScreenTrackingForVideoWindow(activity: Activity, title: String?, id: String? = null) {
        sendScreenTracking(activity, YLAnalyticsScreen.VIDEO_WINDOW, title, id)
    }

    /*************************************************************************************
     *             - Newer screens' tracking -
     */

    /**
     * Scroll menu page: the page's item name ("menu/page") names the screen; the Yappli screen id
     * joins the menu's id and the page's id with ":", as the older form does.
     */
    fun sendScreenTrackingForScrollMenu(
        activity: Activity,
        scrollMenuScreenName: String,
        scrollMenuScreenID: String,
        pageScreenName: String,
        pageScreenID: String,
        pageScreenItemName: String
    ) {
        launch {
            screenTrackingForYappli1(pageScreenItemName, "$scrollMenuScreenID:$pageScreenID", YLAnalyticsScreen.SCROLL_MENU)
        }
        trackScreenAnalytics(activity, YLAnalyticsScreen.SCROLL_MENU, pageScreenItemName, null)
        sendKarteScreenView(
            activity, YLAnalyticsScreen.SCROLL_MENU, pageScreenName, pageScreenID,
            mapOf("contentID" to scrollMenuScreenID, "contentName" to scrollMenuScreenName)
        )
        sendReproContentView(pageScreenID, pageScreenItemName, null, null)
    }

    /**
     * BookDetail Download: the book's title is the category, its ids and file name the label.
     */
    fun sendEventForBookDetailDownload(context: Context, fileName: String, title: String?, groupId: String, contentId: String): Job =
        sendEventWithContext(
            context, YLAnalyticsEventTracking.BOOK_DETAIL_DOWNLOAD, title.orEmpty(),
            YLAnalyticsAction.DOWNLOAD.value, label = "$groupId:$contentId:$fileName"
        )

    /**
     * BookDetail Purchase, with the book's ids: the entry, group and content ids are the action.
     */
    @JvmStatic
    fun sendEventForBookDetailPurchase(activity: Activity, divisionId: String?, entryId: String, groupId: String, contentId: String, title: String?) {
        sendEventForBookDetailPurchase(activity, divisionId, "$entryId:$groupId:$contentId", title)
    }

    /**
     * BookDetail Read, with the book's ids: the entry, group and content ids are the action.
     */
    @JvmStatic
    fun sendEventForBookDetailRead(activity: Activity, divisionId: String?, entryId: String, groupId: String, contentId: String, title: String?) {
        sendEventForBookDetailRead(activity, divisionId, "$entryId:$groupId:$contentId", title)
    }

    fun sendScreenTrackingForBookPopup(activity: Activity, title: String?, id: String?) {
        sendScreenTracking(activity, YLAnalyticsScreen.BOOK_POPUP, title, id)
    }

    fun sendEventForBookPopupButton(activity: Activity, action: String?, label: String?) {
        sendEventIfValid(activity, YLAnalyticsEventTracking.BOOK_POPUP_BUTTON, YLAnalyticsCategory.BOOK_POPUP.value, action, label)
    }

    fun sendScreenTrackingForHealthCare(context: Context, id: Int, title: String?) {
        sendScreenTracking(context, YLAnalyticsScreen.HEALTH_CARE, title, id.toString())
    }

    /**
     * Health care data (the steps read from the device) as the label of one event.
     */
    fun sendEventForHealthCareData(data: String) {
        val app = application ?: return
        trackEvent(app, YLAnalyticsEventTracking.HEALTH_CARE_DATA, YLAnalyticsCategory.HEALTH_CARE.value, YLAnalyticsAction.SEND.value, null, data, null)
    }

    /**
     * Push Detail with the push's id, joined to the label as the open events join a content urn.
     */
    @JvmStatic
    fun sendEventPushDetail(activity: Activity, label: String?, date: Date, id: String?) {
        sendEventPushDetail(activity, if (id == null) label else (label ?: "") + "#@sep@#" + id, date)
    }

    /*************************************************************************************
     *             - Other Portal -
     */

    private fun sendEventIfValid(
        activity: Activity,
        evt: YLAnalyticsEventTracking,
        category: String?,
        action: String?,
        label: String?
    ) {
        // Nothing is sent unless both category and action are non-null and non-empty. The callers
        // rely on this check instead of substituting "".
        if (!category.isNullOrEmpty() && !action.isNullOrEmpty()) {
            sendEventWithActivity(activity, evt, category, action, label = label)
        }
    }

    private fun sendScreenEventToAll(
        activity: Activity,
        screen: YLAnalyticsScreen,
        category: String?,
        action: String?,
        label: String?
    ) {
        // Unlike trackEvent, this path never adds a date, and it passes no value to Yappli or GA.
        // AppsFlyer receives "" as the value.
        if (category.isNullOrEmpty() || action.isNullOrEmpty()) {
            return
        }

        val application = activity.application

        // Only the Yappli send is asynchronous. GA, Karte, Repro and AppsFlyer run on the caller's
        // thread in the order written.
        launch {
            sendEvent7(screen, category, action, label, null)
        }
        YLGoogleAnalytics.sendEvent(application, screen, category, action, label, null)
        val evt = mutableMapOf<String, Any?>()
        evt["category"] = category
        evt["action"] = action
        if (label != null) {
            evt["label"] = label
        }
        YLKarteTracker.track(application, screen.key, evt)
        YLRepro.track(screen.key, evt)
        YLAppsFlyer.sendEvent(application, category, action, label.orEmpty(), "")
    }

    /*************************************************************************************
     *             - analytics wrapper private -
     */

    private fun trackEvent(
        app: Application,
        evt: YLAnalyticsEventTracking,
        category: String?,
        action: String?,
        date: Date?,
        label: String?,
        value: Long?
    ) {
        // 日時送信部分
        //   Analytics
        var addLabel = label
        // Karte, Repro, Yappli, GA and AppsFlyer get different label forms. The dated string is
        // built here only when a date is given. Yappli, GA and AppsFlyer receive addLabel, which
        // is the date and the label joined. Karte and Repro receive the raw label, with the date
        // under its own "date" key.
        var dateStr: String? = null

        // 日時が空の場合がある
        if (date != null) {
            // The date is formatted in the Asia/Tokyo zone whatever the device zone is. If the
            // formatter returns null, the label is sent unchanged and no "date" key is added.
            dateStr =
                YLISO8601Date.getDateStringSeparateSlash(date, TimeZone.getTimeZone("Asia/Tokyo"))

            // With a date and label "X", addLabel becomes the formatted date, one space, then "X".
            // With a null label it becomes the date and a trailing space.
            addLabel = if (dateStr == null) {
                // 日付がnullの場合は引数のlabelのみ送信
                label
            } else {
                // 引数のlabelについてnull考慮
                dateStr + ' ' + (if (label == null) "" else label)
            }

        }

        // Only the Yappli send is launched on Dispatchers.IO. Every call after it runs
        // synchronously on the caller's thread, so the trackers below may finish before the Yappli
        // event is sent.
        launch {
            sendEvent2(evt, category.orEmpty(), action.orEmpty(), addLabel, value)
        }

        YLGoogleAnalytics.sendEvent(app, evt.screen, category, action, addLabel, value)

        //   Karte
        val karteParams = mutableMapOf<String, Any?>()
        karteParams["category"] = category
        karteParams["action"] = action
        if (label != null) karteParams["label"] = label
        if (value != null) karteParams["value"] = value
        if (dateStr != null) karteParams["date"] = dateStr
        // The same karteParams map instance is passed to Repro next. Changing it between the two
        // calls changes what Repro receives.
        YLKarteTracker.track(app, evt.key, karteParams)
        //   Repro
        YLRepro.track(evt.key, karteParams)
        //   AppsFlyer
        val labelParam = addLabel ?: ""
        // AppsFlyer is always given non-null strings. A missing label or value is sent as "", and
        // the value is sent in decimal form, such as 42 → "42".
        val valueParam = value?.toString() ?: ""
        YLAppsFlyer.sendEvent(
            app,
            category,
            action,
            labelParam,
            valueParam
        )  // AppsFlyerに送信
    }

    private fun sendBeaconEvent(
        context: Context,
        title: String,
        identifier: String,
        entered: Boolean,
        date: Date
    ) {
        // For example, title "Gate" and identifier "b1" give "Gate:b1:ENTER", or "Gate:b1:EXIT" on
        // exit.
        val beaconLabel = title + ":" + identifier + ":" + if (entered) "ENTER" else "EXIT"
        // This goes through sendEventWithContext, so the beacon event is sent on Dispatchers.IO
        // and is dropped if the context's applicationContext is not an Application.
        sendEventWithContext(
            context,
            if (entered) YLAnalyticsEventTracking.BEACON_IN else YLAnalyticsEventTracking.BEACON_OUT,
            YLAnalyticsCategory.BEACON.value,
            beaconLabel,
            date
        )
    }

    /**
     * The trackers are called in this order: Yappli (launched on IO), GA and AppsFlyer, Karte,
     * then Repro. Repro receives the id, or "" when the id is null.
     */
    internal fun sendScreenTracking(context: Context, screen: YLAnalyticsScreen, title: String?, id: String?) {
            sendYappliScreenTracking(screen, title, id)
            trackScreenAnalytics(context, screen, title, id)
            sendScreenViewWithDefaults(context, screen, title, id)
        sendReproContentView(id, title, null, null)
    }

    fun sendKarteScreenView(
        context: Context,
        screen: YLAnalyticsScreen,
        title: String?,
        id: String?,
        params: Map<String, Any?>? = null
    ) {
        val evt = mutableMapOf<String, Any?>()
        if (title != null) {
            evt["title"] = title
        }
        if (id != null) {
            evt["id"] = id
        }
        if (params != null) {
            for (entry in params) {
                // Null parameter values are skipped, so a key is never sent to Karte with a null
                // value. A non-null entry in params overwrites the "title" or "id" set above.
                evt[entry.key] = entry.value ?: continue
            }
        }
        YLKarteTracker.view(context, screen.key, evt)
    }

    /**
     * The screen name is the title when it is non-empty, otherwise the id, otherwise "". For
     * example, title null with id "abc" gives "abc".
     */
    internal fun trackScreenAnalytics(
        context: Context,
        screen: YLAnalyticsScreen,
        title: String?,
        id: String?
    ) {
        val systemScreenName = if (title.isNullOrEmpty()) id ?: "" else title
        YLGoogleAnalytics.sendGAScreenTracking(screen, systemScreenName)
        YLAppsFlyer.sendScreenEvent(context, systemScreenName)
    }

    /*************************************************************************************
     *             - Yappli スクリーントラッキング -
     */
    internal fun sendYappliScreenTracking(screen: YLAnalyticsScreen, screenName: String?, screenId: String?) = launch {
        yappliAnalytics?.sendScreenTracking(screen, screenName, screenId)
    }

    /*************************************************************************************
     *             - User Setter
     */

    fun sendUser(context: Context) {
        val karteId = YLDefaultManager.getInstance(context).karteId

        // Karte identify is called only when a non-empty id is stored. Otherwise nothing is sent.
        if (karteId.isNotEmpty()) {
            YLKarteTracker.identify(context, karteId)
        }
    }
}
