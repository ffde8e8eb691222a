/*
 * Hosts the app's main screen and links the YLMainViewModel, which holds the shared state, to the
 * views, the tab bar and the injected managers. onCreate inflates the binding, sets the Compose
 * contents and tab bar, and starts coroutines on lifecycleScope that follow the view model's UI
 * state, design settings and insets. It then asks for permissions, shows the startup notification
 * dialog, and routes any deep link. onResume checks Play services and authentication each time the
 * screen resumes. onDestroy undoes what onCreate registered, and music player state changes are
 * turned into view model calls.
 */
package li.yapp.sdk.core.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.misc.StatusBarCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import li.yapp.sdk.core.presentation.view.util.ActivityInsets
import li.yapp.sdk.core.presentation.view.util.ActivityInsetsController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.BillingManager
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.PermissionSerialExecutor
import li.yapp.sdk.core.presentation.extension.OnSoftKeyBoardStateChangeListener
import li.yapp.sdk.core.presentation.extension.addSoftKeyboardStateChangeListener
import li.yapp.sdk.core.presentation.extension.getAndroidContentView
import li.yapp.sdk.core.presentation.extension.makeLoadDataErrorSnackbar
import li.yapp.sdk.core.presentation.extension.observableBackPressedDispatcher
import li.yapp.sdk.core.presentation.extension.removeSoftKeyboardStateChangeListener
import li.yapp.sdk.core.presentation.view.interfaces.observeNavigationTitle
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel
import li.yapp.sdk.databinding.ActivityMainBinding
import li.yapp.sdk.features.auth.AuthenticationManager
import li.yapp.sdk.features.auth.data.YLAuthRepository
import li.yapp.sdk.features.music.presentation.MusicPlayerContainer
import li.yapp.sdk.features.music.presentation.MusicPlayerManager
import li.yapp.sdk.features.music.presentation.MusicPlayerState
import li.yapp.sdk.features.notification.domain.entity.FcmId
import li.yapp.sdk.features.notification.presentation.util.NotificationChannelBuilder
import li.yapp.sdk.features.notification.presentation.util.NotificationDialogRequestReceiver
import li.yapp.sdk.features.notification.presentation.util.NotificationPermissionChecker
import li.yapp.sdk.features.notification.presentation.view.YLNotificationDialogFragment
import li.yapp.sdk.routing.FeatureScreenFactory
import li.yapp.sdk.support.SFMC
import li.yapp.sdk.support.YLTangerine

/**
 * アプリのメインActivity
 */
@AndroidEntryPoint
class YLMainActivity : Hilt_YLMainActivity(), MusicPlayerContainer {

    companion object {
        private val logTag = YLMainActivity::class.java.simpleName

        const val EXTRA_LAUNCHED_FCM_ID = "LAUNCHED_FCM_ID"

        const val EXTRA_LAUNCHED_NOTIFICATION = "LAUNCHED_NOTIFICATION"

        const val INTENT_REFERER = "INTENT_REFERER"

        /**
         * 新しいタスクにして開く場合は CLEAR_TASK, NEW_TASK を付ける
         */
        fun createLaunchIntent(context: Context, currentIntent: Intent, clearActivityStack: Boolean): Intent {
            // Copies the FCM id, the notification string, the referer extra and the data URI from
            // the current intent; an extra that is absent is still put, as a null value under the
            // same key.
            return Intent(context, YLMainActivity::class.java).also {
                it.putExtra(
                    EXTRA_LAUNCHED_FCM_ID,
                    IntentCompat.getParcelableExtra(currentIntent, EXTRA_LAUNCHED_FCM_ID, FcmId::class.java)
                )
                it.putExtra(
                    EXTRA_LAUNCHED_NOTIFICATION,
                    currentIntent.getStringExtra(EXTRA_LAUNCHED_NOTIFICATION)
                )
                it.putExtra(
                    INTENT_REFERER,
                    currentIntent.getStringExtra(INTENT_REFERER)
                )
                it.data = currentIntent.data

                if (clearActivityStack) {
                    // Assigning flags replaces any flags already set; when clearActivityStack is
                    // false the intent keeps no flags.
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // The SFMC bundle is merged last, so any key it shares with the extras above takes
                // the bundle's value.
                SFMC.getDeepLink(currentIntent)?.let { extras ->
                    it.putExtras(extras)
                }
            }
        }
    }

    /**
     * Fragments attached with this container id are the ones that trigger the one-time tab bar
     * setup in the attach listener below.
     */
    override val fragmentContainerViewId = R.id.main_activity_content

    val viewModel: YLMainViewModel by viewModels()

    /**
     * メイン画面のフラグメント以外を表示するFragmentContainerView.
     */
    override val musicPlayerContainerView: FragmentContainerView by lazy { requireViewById<FragmentContainerView>(R.id.music_player_container) }

    /**
     * タブがある場合true、無い場合はfalseを返す
     */
    fun isTabBarShown(): Boolean {
        // Reads the current value of the tab item flow, so the answer can change once the items
        // load; an empty list means no tabs.
        return viewModel.tabBarItems.value.isNotEmpty()
    }

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var activationCodeManager: ActivationManager

    @Inject
    lateinit var authRepository: YLAuthRepository

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var notificationChannelBuilder: NotificationChannelBuilder

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var notificationPermissionChecker: NotificationPermissionChecker

    @Inject
    lateinit var notificationDialogRequestReceiver: NotificationDialogRequestReceiver

    @Inject
    lateinit var tangerineModule: YLTangerine

    @Inject
    lateinit var musicPlayerManager: MusicPlayerManager

    @Inject
    lateinit var featureScreenFactory: FeatureScreenFactory

    @Inject
    lateinit var permissionSerialExecutor: PermissionSerialExecutor

    /**
     * Nullable, but it is assigned in onCreate before the attach listener is added, which is why
     * the posted block can use `!!`.
     */
    internal var tabBar: YLTabBar? = null

    private var errorSnackbar: Snackbar? = null

    /**
     * Registered near the end of onCreate and removed in onDestroy; it only forwards keyboard
     * visibility to the view model.
     */
    private val onSoftKeyBoardStateChangeListener = object : OnSoftKeyBoardStateChangeListener(this) {
        override fun onVisibleChanged(isVisible: Boolean) {
            viewModel.onSoftKeyboardVisibilityChanged(isVisible)
        }
    }

    internal lateinit var binding: ActivityMainBinding

    /**
     * Lazy because it needs the view model and this activity. Its flag is true only while the UI
     * state is Content.Main with the soft keyboard hidden.
     */
    internal val insetsController by lazy {
        ActivityInsetsController(
            this,
            viewModel.uiState.map { it is YLMainViewModel.UiState.Content.Main && !it.showSoftKeyboard },
            viewModel.tabBarItems,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so these calls come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.composeContents.setContent {
            MainContents(
                navController = viewModel.mainNavController,
                featureScreenFactory = featureScreenFactory,
                errorHandlerCallback = viewModel.errorHandlerCallback
            )
        }
        binding.tabbar.setContent {
            val state by viewModel.tabBarItems.collectAsState()
            YLTabBarWrapper(state)
        }

        // Both margins read the same tabbar_height dimension.
        val tabbarStartedBottomMargin = resources.getDimensionPixelSize(R.dimen.tabbar_height)
        val tabbarStoppedBottomMargin = resources.getDimensionPixelSize(R.dimen.tabbar_height)
        lifecycleScope.launch {
            StartedUiStateObserver(this@YLMainActivity, tabbarStartedBottomMargin, tabbarStoppedBottomMargin)
        }

        tangerineModule.addCustomButton(binding.tangerineIconLayout)

        // Status bar colour and style of the design settings
        lifecycleScope.launch {
            // Null design settings are skipped. This collection is not tied to STARTED, so it
            // keeps running until lifecycleScope is cancelled on destroy.
            viewModel.designSettings.filterNotNull().collect(StatusBarCollector(this@YLMainActivity))
        }
        // The content goes under the tab bar, kept clear of it by the insets
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The TAB_BAR bottom inset is scaled by screen density into pixels. For example,
                // 56 at density 2.75 gives 154.0, and toInt truncates any fraction.
                insetsController.insets.collect { insets ->
                    val bottom = insets.getInsets(ActivityInsets.TAB_BAR).bottom.value * resources.displayMetrics.density
                    binding.mainActivityContent.updatePadding(bottom = bottom.toInt())
                }
            }
        }
        // Paired with unregister() in onDestroy.
        notificationDialogRequestReceiver.register(this)

        // The snackbar's retry action calls this again, so it has to handle being run more than
        // once.
        viewModel.onActivityCreate()

        // Main Content
        lifecycleScope.launch {
            StartedTabBarItemsObserver(this@YLMainActivity)
        }
        lifecycleScope.launch {
            StartedMainActivityObserver(this@YLMainActivity)
        }
        observeNavigationTitle(this, navigationCallback = object : NavigationCallback {
            override fun onRequestScrollToTop() {
                viewModel.scrollToTop()
            }

            override fun onScreenLabelChanged(screenLabel: String) = Unit
        }) { viewModel.updateNavigationBarTitle(it) }

        // The callback is kept in a val so that the tab bar callback can remove it and hand it
        // back to the dispatcher.
        val popBackCallback = observableBackPressedDispatcher
            .createCallback(false, { viewModel.popBackStack() })
            .also { observableBackPressedDispatcher.addCallback(owner = this, onBackPressedCallback = it) }

        // Bottom Navigation
        tabBar = YLTabBar(
            this,
            featureScreenFactory,
            callback = object : NavigationFragmentCallback {
                override fun onTabBarFragmentSelected(fragment: Fragment) {
                    // Each tab selection removes the same popBackCallback and passes it to
                    // onCallbackLastRegistered, so there is never a second copy.
                    popBackCallback.remove()
                    observableBackPressedDispatcher.onCallbackLastRegistered(popBackCallback)
                }
            }
        )

        // メイン画面のフラグメントが追加されたら一度だけボトムナビゲーションを初期化する
        supportFragmentManager.addFragmentOnAttachListener(object : FragmentOnAttachListener {
            override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
                // Fragments attached to other containers, such as the music player container, are
                // ignored. The listener removes itself on the first match, so initialisation runs
                // once.
                if (fragment.id != fragmentContainerViewId) return
                supportFragmentManager.removeFragmentOnAttachListener(this)

                // Posted to the content view's queue, so the setup runs after the current attach
                // call has returned.
                getAndroidContentView().post {
                    tabBar!!.initBottomNavigationIfUnspecified()
                }
            }
        })

        notificationChannelBuilder.build()

        lifecycleScope.launch {
            // Runs in order in one coroutine: the notification dialog is only checked after
            // requestPermissions returns.
            requestPermissions()
            showNotificationDialogIfNeed()
        }

        // ソフトキーボードの表示状態が変わった時のコールバックを追加
        addSoftKeyboardStateChangeListener(onSoftKeyBoardStateChangeListener)

        val deepLinkUri = intent.data
        if (deepLinkUri != null) {
            // A missing referer extra becomes an empty string.
            val referer: String =
                (intent.extras?.getString(INTENT_REFERER) ?: "")

            lifecycleScope.launch {
                redirectDeepLink(deepLinkUri, referer)
            }
        }

        // Also called from onNewIntent, so both launch paths fetch SFMC deep links. The
        // intent-data redirect above happens only on create.
        SFMC.fetchDeepLink(this, intent)

        // アカウント認証が有効なアプリの場合
        if (authenticationManager.isAuthEnabled()) {
            lifecycleScope.launch {
                sendSignInEmail()
            }
        }
    }

    internal fun checkPlayService() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Only errors the user can resolve raise a notification; any other failing code is passed
        // over without any action.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.showErrorNotification(this, resultCode)
            }
        }
    }

    internal suspend fun requestPermissions() {
        // Both values are fetched before queueing. permissionSerialExecutor then runs the request
        // in turn with other queued permission work.
        val isTangerineEnabled = tangerineModule.isTangerineEnabled(this)
        val displayedPermissions = viewModel.fetchDisplayedPermissions()
        permissionSerialExecutor.execute {
            permissionManager.requestPermissions(this@YLMainActivity, displayedPermissions, isTangerineEnabled)
        }
    }

    internal suspend fun showNotificationDialogIfNeed() {
        val notificationItem = viewModel.retrieveStartupNotification()
        // A null result means there is no startup notification, and no dialog is shown.
        if (notificationItem != null) {
            YLNotificationDialogFragment.show(this, notificationItem)
        }
    }

    internal fun showTabBarInfoFailureSnackBar() {
        // When the application is not a BaseApplication, no snackbar is shown.
        if (application is BaseApplication) {
            // Dismissing the previous snackbar keeps at most one error snackbar on screen.
            errorSnackbar?.dismiss()
            // CoordinatorLayout があればそこに、無ければルートに表示する
            val parentView = binding.mainActivityContent.getChildAt(0) as? CoordinatorLayout ?: binding.root
            // The retry action reruns onActivityCreate, which is the same start-up load onCreate
            // triggers.
            errorSnackbar = makeLoadDataErrorSnackbar(parentView, ErrorType.NetworkError) {
                viewModel.onActivityCreate()
            }
            errorSnackbar?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the Tangerine module, whatever its request code.
        tangerineModule.onActivityResult(requestCode, resultCode)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Teardown mirrors onCreate: the receiver is unregistered, the music player deleted,
        // Tangerine released, then the keyboard listener removed.
        notificationDialogRequestReceiver.unregister()

        // ミュージックプレイヤーの削除
        musicPlayerManager.deleteMusicPlayer(true)
        tangerineModule.release(application)

        // ソフトウェアキーボード用のコールバックをここで消す
        removeSoftKeyboardStateChangeListener(onSoftKeyBoardStateChangeListener)
    }

    /**
     * ミュージックプレイヤーの状態変更により、メイン画面の表示状態を変更する。
     */
    override fun onMusicPlayerStateChanged(state: MusicPlayerState) {
        // FullScreen passes its transition progress on. Minimized and Deleted both return to the
        // main content, with true and false respectively.
        when (state) {
            is MusicPlayerState.FullScreen -> {
                viewModel.showMusicPlayer(state.transitionProgress)
            }
            MusicPlayerState.Minimized -> viewModel.showMainContent(true)
            MusicPlayerState.Deleted -> viewModel.showMainContent(false)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Log.d(logTag, "[onNewIntent] intent=$intent")

        // Only the SFMC deep link is fetched here; the new intent's data URI is not redirected the
        // way it is in onCreate.
        SFMC.fetchDeepLink(this, intent)
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")

        // Launched on every resume, so the Play services and auth checks run again each time the
        // screen comes back.
        lifecycleScope.launch {
            checkPlayService()
            checkAuthAndStart()
        }
    }

}
