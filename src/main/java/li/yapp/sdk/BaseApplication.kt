/*
 * Application base class that starts the app's services and SDKs and tracks its activities for the
 * rest of the code. onCreate stores the singleton and registers itself for activity callbacks. It
 * also launches the background fetch of design settings and the FCM token, publishes a licence
 * shortcut, sets up the SDKs and observes the process lifecycle. The activity callbacks keep soft
 * references to the current and main activity, a bounded history of resumed activity classes, and
 * a FIFO queue of runnables that wait for YLMainActivity to start. onTerminate cancels the
 * application scope and disposes the SDKs.
 */
package li.yapp.sdk

import adapter.FunctionAdapter
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Bundle
import android.util.Log
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager.getDefaultSharedPreferences
import androidx.work.Configuration
import io.reactivex.exceptions.UndeliverableException
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.newrelic.agent.android.instrumentation.Instrumented
import common.HandlerRegistry
import java.lang.ref.SoftReference
import java.util.LinkedList
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.usecase.FirebaseCloudMessagingUseCase
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.DebugSettings
import li.yapp.sdk.core.presentation.ReviewDialogManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.util.AnywhereActivityResultLauncher
import li.yapp.sdk.core.presentation.view.NoNavigationBarActivity
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.di.ApplicationCoroutineScope
import li.yapp.sdk.features.ar.presentation.view.YLARCoreActivity
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity
import li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity
import li.yapp.sdk.misc.YLBoomerangAppSettings
import li.yapp.sdk.support.NewRelicSupport
import li.yapp.sdk.support.SFMC
import li.yapp.sdk.support.WovnSupport
import li.yapp.sdk.support.YLAppsFlyer
import li.yapp.sdk.support.YLBraze
import li.yapp.sdk.support.YLFirebase
import li.yapp.sdk.support.YLKarteTracker
import li.yapp.sdk.support.YLRakutenPointCard
import li.yapp.sdk.support.YLRepro
import androidx.work.WorkerFactory as a_2
import coil3.ImageLoader as l_2
import coil3.SingletonImageLoader.Factory as v_2

@Instrumented
abstract class BaseApplication : Application(),
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver,
    v_2,
    Configuration.Provider {
    /**
     * The injected fields are lateinit, so reading one before injection has filled it throws
     * UninitializedPropertyAccessException; onCreate reads many of them directly.
     */
    @Inject
    lateinit var activationManager: ActivationManager

    /**
     * Runs the start-up fetches launched in onCreate and is cancelled in onTerminate.
     */
    @Inject
    @ApplicationCoroutineScope
    lateinit var applicationCoroutineScope: CoroutineScope

    @Inject
    lateinit var applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase

    @Inject
    lateinit var applicationDesignSettingsRepository: ApplicationDesignSettingsRepository

    @Inject
    lateinit var boomerangAppSettings: YLBoomerangAppSettings

    @Inject
    lateinit var firebase: YLFirebase

    @Inject
    lateinit var firebaseCloudMessagingUseCase: FirebaseCloudMessagingUseCase

    @Inject
    @Deprecated("Deprecated")
    lateinit var debugSettings: DebugSettings

    /**
     * Handed to Coil through newImageLoader, so every singleton image request uses this injected
     * instance.
     */
    @Inject
    lateinit var imageLoader: l_2

    @Inject
    lateinit var newRelicSupport: NewRelicSupport

    @Inject
    lateinit var reviewDialogManager: ReviewDialogManager

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var wovnSupport: WovnSupport

    /**
     * Put into the WorkManager configuration built by workManagerConfiguration.
     */
    @Inject
    lateinit var workerFactory: a_2

    @Inject
    lateinit var anywhereActivityResultLauncher: AnywhereActivityResultLauncher

    var warningTarget: SnackbarWarningTarget = SnackbarWarningTarget.NONE

    /**
     * Soft references keep the application from holding activities strongly, but the garbage
     * collector may clear them under memory pressure, so get() can return null even while the
     * activity is alive.
     */
    private var currentActivityRef = SoftReference<Activity?>(null)
    private var mainActivityRef = SoftReference<Activity?>(null)
    /**
     * Filled by runOnMainActivity while no main activity is started and drained in FIFO order by
     * onActivityStarted.
     */
    private val pendingMainActivityRunnables = LinkedList<MainActivityRunnable>()

    /**
     * Newest first and capped at MAX_ACTIVITY_HISTORY_SIZE entries by onActivityPreResumed.
     */
    private val resumedActivityHistory = LinkedList<KClass<*>>()

    /**
     * 現在のアクティビティを返します。
     */
    fun currentActivity(): Activity? = currentActivityRef.get()

    override fun onCreate() {
        super<Application>.onCreate()
        // Set before anything else, so getApplication() is non-null for the rest of start-up and
        // for every activity.
        instance = this
        registerActivityLifecycleCallbacks(this)
        // The coroutine runs asynchronously, so onCreate does not wait for it; its two try blocks
        // run in order, and the FCM token is requested whatever the design settings fetch did.
        applicationCoroutineScope.launch {
            try {
                // Success clears the New Relic zone; the not-active exception is caught first, so
                // it leaves the zone as it was instead of falling into the generic branch that
                // sets DEV.
                applicationDesignSettingsRepository.requestApplicationDesignSettings()
                newRelicSupport.setZone(null)
            } catch (e: ApplicationDesignNotActiveException) {
                // 何もしない
            } catch (e: Exception) {
                // ApplicationDesign の取得に失敗した場合は開発者ビルドとして New Relic に通知する
                newRelicSupport.setZone(NewRelicSupport.Zones.DEV)
                Log.e(tag, "[onCreate] failed to requestApplicationDesignSettings", e)
            }

            try {
                firebaseCloudMessagingUseCase.requestUpdateFCMToken()
            } catch (e: Exception) {
                Log.e(tag, "[onCreate] ", e)
            }
        }

        // getSystemService can return null, in which case run is skipped and no shortcut is
        // published.
        getSystemService(ShortcutManager::class.java)?.run {
            val intent = Intent(this@BaseApplication, OssLicensesMenuActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
            val shortcut = ShortcutInfo.Builder(this@BaseApplication, "shortcut_licence").apply {
                setShortLabel(resources.getString(R.string.shortcut_short_label_licence))
                setLongLabel(resources.getString(R.string.shortcut_long_label_licence))
                setIcon(Icon.createWithResource(this@BaseApplication, R.drawable.icon_license))
                setIntent(intent)
            }.build()
            // Assigning dynamicShortcuts replaces the whole dynamic list, so the licence shortcut,
            // which opens the open-source licence screen, is the only one left.
            dynamicShortcuts = listOf(shortcut)
        }

        YLAppsFlyer.setup(this, router)
        SFMC.initialize(this)
        YLKarteTracker.setup(this)
        YLRakutenPointCard.initialize(this, router)

        // 共通ハンドラを登録する
        HandlerRegistry.handler = FunctionAdapter({ e ->
            // An UndeliverableException is only a wrapper, so the log line reports its cause.
            val error = if (e is UndeliverableException) e.cause else e as Throwable?
            Log.w(BaseApplication::class.java.simpleName, "Undeliverable exception: ${error?.message}")
        }, 4)

        YLRepro.setup(this)
        YLBraze.initialize(this, firebase.senderId, router)

        newRelicSupport.setup(this)

        anywhereActivityResultLauncher.setup(this)
        wovnSupport.setup()

        // Observing ProcessLifecycleOwner makes onResume and onStop below fire for the whole app
        // moving to and from the foreground, not for single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * 色を表す設定値をこのメソッドから取得します。
     */
    @Deprecated("Deprecated")
    fun getColor(key: ApplicationDesignSettings.DeprecatedKey): Int {
        // A missing key gives 0; a value such as "#FF0000" parses to 0xFFFF0000, and a string
        // Color.parseColor cannot read throws IllegalArgumentException.
        return getConfig(key)?.let { Color.parseColor(it) } ?: 0
    }

    @Deprecated("Deprecated")
    fun getConfig(key: ApplicationDesignSettings.DeprecatedKey): String? {
        // A missing key yields null, while a stored value that is not a String throws
        // ClassCastException at this cast.
        return applicationDesignSettingsRepository.applicationDesignConfigForCompatibility[key] as String?
    }

    override fun newImageLoader(context: Context): l_2 = imageLoader

    val isPreview: Boolean
        get() = activationManager.isPreviewYappli

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // スクリーンショットを禁止する
        val banScreenshot = isPreview &&
                getDefaultSharedPreferences(this).getBoolean(getString(R.string.preference_key_ban_screenshot), false)
                || activity.resources.getBoolean(R.bool.ban_screenshot)
        if (banScreenshot) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
            activity.window.addFlags(FLAG_SECURE)
        }

        if (activity is ComponentActivity) {
            // ActivityResultLauncherの登録
            YLRouter.registerActivityResultLaunchers(activity)
            // Local push processing is skipped for the listed full-screen, reader and splash
            // activities and when no activation code is stored.
            if (
                activity !is YLARCoreActivity &&
                activity !is NoNavigationBarActivity &&
                activity !is YLBarcodeReaderActivity &&
                activity !is YLPdfJsReaderActivity &&
                activity !is YLSplashActivity &&
                activity !is YLBookReaderActivity && activationManager.activationCode.isNotEmpty()) {
                // Launched in the activity's lifecycleScope, so it is cancelled if the activity is
                // destroyed first; a null from localPush means nothing is done, and failures are
                // only logged.
                activity.lifecycleScope.launch {
                    try {
                        val appId: String = activationManager.activation().appId
                        localPush(appId)?.entryAndActionIfAppIdChanged()
                    } catch (e: Exception) {
                        Log.e(tag, "[onCreate] failed to entryAndActionIfAppIdChanged()", e)
                    }
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: if A is resumed, then B, and A is destroyed later, the reference still
        // points to B.
        if (currentActivityRef.get() === activity) {
            currentActivityRef = SoftReference(null)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = SoftReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only YLMainActivity sets the main reference; the queued runnables then run in the order
        // they were added, each with this activity.
        if (activity is YLMainActivity) {
            mainActivityRef = SoftReference(activity)
            while (!pendingMainActivityRunnables.isEmpty()) {
                pendingMainActivityRunnables.poll()?.run(activity)
            }
        }
    }

    /**
     * This callback comes before onActivityResumed, so currentActivity() still returns the
     * previously resumed activity. After A then B, resuming B records A's class; nothing is
     * recorded when the reference is null.
     */
    override fun onActivityPreResumed(activity: Activity) {
        super.onActivityPreResumed(activity)
        currentActivity()?.let {
            resumedActivityHistory.addFirst(it::class)
            // Keeps the newest 10 entries: the 11th addition drops the oldest class from the end.
            if (resumedActivityHistory.size > MAX_ACTIVITY_HISTORY_SIZE) resumedActivityHistory.removeLast()
        }
    }

    /**
     * False when there is no current activity or it is not a ComponentActivity; otherwise true
     * only in the RESUMED state.
     */
    val isAppInForeground: Boolean
        get() = (currentActivity() as? ComponentActivity)?.lifecycle?.currentState?.isAtLeast(
            Lifecycle.State.RESUMED,
        ) ?: false

    /**
     * Returns a copy, newest first, so callers cannot change the stored history.
     */
    fun getResumedActivityHistory(): List<KClass<*>> = resumedActivityHistory.toList()

    override fun onActivityStopped(activity: Activity) {
        // After the main activity stops, runOnMainActivity queues runnables until a YLMainActivity
        // starts again.
        if (mainActivityRef.get() === activity) {
            mainActivityRef = SoftReference(null)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onStop(owner: LifecycleOwner) {}

    /**
     * Called when the whole process comes to the foreground, because this object observes
     * ProcessLifecycleOwner.
     */
    override fun onResume(owner: LifecycleOwner) {
        // アプリへの遷移時にレビューのポップアップを表示する
        reviewDialogManager.onApplicationEnterForeground(this@BaseApplication)

        // The owner here is the process lifecycle owner, so this coroutine is not tied to any
        // single activity.
        owner.lifecycleScope.launch {
            startNewRelicSessionIfSessionEnded()
        }
    }

    override fun onTerminate() {
        // The scope is cancelled first, so start-up coroutines stop before the SDKs are disposed;
        // instance is cleared only after super.onTerminate().
        applicationCoroutineScope.cancel()

        YLAppsFlyer.dispose(this)
        YLRepro.dispose(this)
        AnalyticsManager.dispose()
        YLKarteTracker.dispose()
        YLBraze.dispose(this)

        newRelicSupport.dispose()

        super.onTerminate()
        instance = null
    }

    /**
     * A new Configuration is built on each read, always with the injected worker factory.
     */
    override val workManagerConfiguration: Configuration get() {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    /**
     * 現在のアクティビティが MainActivity だった時に runnable を実行します。
     * 現在のアクティビティが MainActivity ではない場合は onActivityStarted() で実行されます。
     */
    fun runOnMainActivity(runnable: MainActivityRunnable) {
        (mainActivityRef.get() as YLMainActivity?)?.let {
            // The runnable runs at once only while a YLMainActivity is between its start and stop;
            // otherwise it waits in the queue for the next start. The cast holds because only
            // onActivityStarted stores a YLMainActivity here.
            runnable.run(it)
        } ?: run {
            pendingMainActivityRunnables.add(runnable)
        }
    }

    /**
     * Callback for code that needs the started main activity, passed to runOnMainActivity.
     */
    interface MainActivityRunnable {

        fun run(mainActivity: YLMainActivity)
    }

    companion object {

        private val tag = BaseApplication::class.simpleName.orEmpty()

        /**
         * Null before onCreate and again after onTerminate, which is what getApplication() returns
         * in those windows.
         */
        private var instance: BaseApplication? = null

        /**
         * [Context.getApplicationContext] の型キャスト済みの値です。
         */
        fun getApplication() = instance

        private val MAX_ACTIVITY_HISTORY_SIZE: Int = 10
    }
}
