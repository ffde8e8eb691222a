/*
 * Backs the point card screen. It loads a PointCardLayout from the repository using `url`, the
 * member cookie and `sizeFactor`, and spreads the result over several LiveData streams: screen,
 * mode, state, layout, card, the three groups, barcode and QR code. `state` moves from Loading to
 * Loaded or Error, and `screen` switches between the card, the login prompt, link overlays and
 * exit. `url` and `sizeFactor` must be set before `reloadData` is called, because loading is
 * skipped while `sizeFactor` is null. getToken and deleteToken share one cookie: it is named after
 * the activation code plus ".member" and lives on the API host.
 */
package li.yapp.sdk.features.point2.presentation.viewmodel

import android.app.Application
import android.graphics.Color
import android.net.Uri
import android.webkit.CookieManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.YLAnalytics
import li.yapp.sdk.BaseApplication as YLApplication
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings.DeprecatedKey
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.features.point2.domain.entity.EntryAppearance
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.domain.value.CardDesign
import li.yapp.sdk.features.point2.domain.value.CodeType
import li.yapp.sdk.features.point2.domain.value.LinkStyle
import li.yapp.sdk.features.point2.domain.value.Mode as PointCardMode
import li.yapp.sdk.core.util.YLAPIUtil
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.lang.reflect.InvocationTargetException

class YLPointCardViewModel(
    application: Application,
    private val repository: YLPointCardRepository
) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Creates the ViewModel reflectively through a public constructor taking (Application,
     * YLPointCardRepository), so the repository can be injected.
     */
    class Factory(
        private val application: Application,
        private val repository: YLPointCardRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        companion object {
            private val TAG = Factory::class.java.simpleName
        }

        @Suppress("ThrowableNotThrown")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any subclass must also declare that two-argument constructor. Otherwise
            // NoSuchMethodException is wrapped in a RuntimeException.
            if (YLPointCardViewModel::class.java.isAssignableFrom(modelClass)) {
                try {
                    return modelClass.getConstructor(
                        Application::class.java,
                        YLPointCardRepository::class.java
                    ).newInstance(application, repository)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                }
            }
            // Other model classes fall back to NewInstanceFactory, which needs a no-argument
            // constructor.
            return super.create(modelClass)
        }
    }

    /** 画面 */
    sealed class Screen {

        object PointCard : Screen()

        data class NotLoggedIn(
            val authInfo: PointCardLayout.AuthenticationInfo
        ) : Screen()

        data class FullScreen(
            val link: PointCardLayout.Link
        ) : Screen()

        data class BottomSheet(
            val link: PointCardLayout.Link
        ) : Screen()

        data class Exit(
            val immediately: Boolean
        ) : Screen()
    }

    /** ポイントカードのモード */
    sealed class Mode {

        object Normal : Mode()

        data class Offline(
            val title: String
        ) : Mode()

        object Maintenance : Mode()

        object Demo : Mode()
    }

    /** ポイントカードの状態 */
    sealed class State {

        object Loading : State()

        data class Loaded(
            val info: PointCardLayout
        ) : State()

        data class Error(
            val info: PointCardLayout
        ) : State()
    }

    /** 画面の明暗 */
    enum class BrightnessState {
        Default,
        High
    }

    /** 背景色・背景画像のフィールド */
    val designConfigBackgroundColor: Int
    val designConfigBackgroundImage: String?

    // [START properties]
    private val _screen = MutableLiveData<Screen>(Screen.PointCard)
    val screen: LiveData<Screen> = _screen

    /**
     * Has no value until the first authorized load in apply.
     */
    private val _mode = MutableLiveData<Mode>()
    val mode: LiveData<Mode> = _mode

    /**
     * Starts as Loading so the first reloadData passes its "not Loaded" check.
     */
    private val _state = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = _state

    private val _brightnessState = MutableLiveData<BrightnessState>()
    val brightnessState: LiveData<BrightnessState> = _brightnessState

    /**
     * Carries the entry. apply only replaces it when cardDesign changes, so observers are not
     * renotified for the same design.
     */
    sealed class Layout(
        open val entry: PointCardLayout.Entry
    ) {
        data class Portrait(
            override val entry: PointCardLayout.Entry
        ) : Layout(entry)

        data class Hybrid(
            override val entry: PointCardLayout.Entry
        ) : Layout(entry)

        data class Landscape(
            override val entry: PointCardLayout.Entry
        ) : Layout(entry)
    }

    private val _layout = MutableLiveData<Layout>()
    val layout: LiveData<Layout> = _layout

    private val _card = MutableLiveData<PointCardLayout.Entry>()
    val card: LiveData<PointCardLayout.Entry> = _card

    private val _firstGroup = MutableLiveData<PointCardLayout.Group>()
    val firstGroup: LiveData<PointCardLayout.Group> = _firstGroup

    private val _secondGroup = MutableLiveData<PointCardLayout.Group>()
    val secondGroup: LiveData<PointCardLayout.Group> = _secondGroup

    private val _thirdGroup = MutableLiveData<PointCardLayout.Group>()
    val thirdGroup: LiveData<PointCardLayout.Group> = _thirdGroup

    private val _barcode = MutableLiveData<PointCardLayout.Barcode>()
    val barcode: LiveData<PointCardLayout.Barcode> = _barcode

    private val _qrCode = MutableLiveData<PointCardLayout.Barcode>()
    val qrCode: LiveData<PointCardLayout.Barcode> = _qrCode
    // [END properties]

    var url: String = ""

    // セルの連続タップを防ぐためのフラグ
    private var cellClickable: Boolean = true

    // MARK: - Init

    init {
        (application as YLApplication).let {
            // A missing key gives 0; otherwise the config string is parsed as a color.
            designConfigBackgroundColor = it.getConfig(DeprecatedKey.COLOR_KEY_TABLEVIEW_BACKGROUND)?.let(Color::parseColor) ?: 0
            designConfigBackgroundImage = it.getConfig(DeprecatedKey.IMAGE_KEY_BACKGROUND)
        }
    }

    /** true の場合は、カードの外観をデフォルトにする
     *
     */
    var isInTabBar: Boolean = false

    /** 画像サイズの倍率
     *
     */
    var sizeFactor: Float? = null

    /** barcode or qrCode が指定されているか
     *
     */
    private var hasBarcode = false

    /** ログイン完了時の処理
     *
     * @param isLoggedIn true: ログインに成功した場合
     * @param isInMainActivity true: MainActivity 内で表示している場合
     */
    fun finishLogin(isLoggedIn: Boolean, isInMainActivity: Boolean) {
        // Setting Loading clears any Loaded state, so the next reloadData fetches again. A failed
        // login inside MainActivity shows the error state with an empty layout; anywhere else the
        // screen exits immediately.
        if (isLoggedIn) {
            _screen.value = Screen.PointCard
            _state.value = State.Loading
        } else if (isInMainActivity) {
            _screen.value = Screen.PointCard
            _state.value = State.Error(PointCardLayout())
        } else {
            _screen.value = Screen.Exit(true)
        }
    }

    /** セルをタップした時の処理
     *
     * @param component タップされたコンポーネント
     */
    fun onCellClick(component: PointCardLayout.Component) {
        // Taps are dropped while a previous tap is still being handled. The flag is re-enabled
        // after the logout succeeds or after the 500 ms delay below.
        if (!cellClickable) {
            return
        }
        cellClickable = false

        viewModelScope.launch {

            // ポイントカードLinkタップ時のイベント計測
            if (component.link.url.isNotEmpty()) {
                trackEvent(component.eventTracking)
            }

            // For the logout action, the repository receives the last path segment of `url`, or ""
            // if there is none. If logout fails, the code falls through to the normal link-style
            // handling.
            when (YLRouter.getAction(getApplication(), component.link.url)) {
                // ログアウトのアクション
                YLRouter.ACTION_MEMBER_LOGOUT -> {
                    // ログアウトに成功した場合は Cookie を削除する
                    if (repository.logout(Uri.parse(url).lastPathSegment ?: "")) {

                        // アプリから cookie を削除
                        deleteToken()

                        // Clears the stored external member id. Setting Loading then lets the next
                        // reloadData fetch the logged-out card, and the early return skips link
                        // navigation.
                        YLDefaultManager.getInstance(getApplication()).externalMemberId = ""
                        _state.value = State.Loading
                        cellClickable = true
                        return@launch
                    }
                }
                else -> {
                    // 何もしない
                }
            }
            // Styles other than these two leave the screen unchanged; only analytics and the
            // logout check run.
            when (component.link.style) {
                LinkStyle.DETAIL_MODAL -> {
                    // ボトムシートの表示
                    _screen.value = Screen.BottomSheet(component.link)
                }
                LinkStyle.FULLSCREEN -> {
                    // フルスクリーンの表示
                    _screen.value = Screen.FullScreen(component.link)
                }
            }
            // Taps arriving within half a second of this one stay ignored.
            delay(500)
            cellClickable = true
        }
    }

    /** 会員証の「閉じる」をタップした時の処理
     *
     */
    fun onCloseClick() {
        _screen.value = Screen.Exit(false)
    }

    /** ルートをタップした時の処理（バーコードがある場合は画面の明暗を切り替える）
     *
     */
    fun onRootClick() {
        if (hasBarcode) {
            // An unset value counts as not High, so the first tap brightens the screen and the
            // next one restores it.
            _brightnessState.value = if (_brightnessState.value == BrightnessState.High) BrightnessState.Default else BrightnessState.High
        }
    }

    /** FullScreen, BottomSheet が閉じられた時の処理
     *
     */
    fun onClosedFullScreenAndBottomSheet() {
        _screen.value = Screen.PointCard
    }

    /** ON_PAUSE で画面の明暗を通常に戻す
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resetBrightness()
    }

    /** ポイントカード情報を再読み込みする
     *
     */
    fun reloadData(reload: Boolean, silent: Boolean) = viewModelScope.launch {
        // Any exception, from the repository or from apply, ends in State.Error with an empty
        // PointCardLayout.
        try {
            // Fetches when reload is false, or when reload and silent are both true. It also
            // requires that state is not Loaded and the card screen is showing. For example,
            // reloadData(true, false) never fetches, and a second call after a successful load
            // does nothing until state returns to Loading.
            if ((reload && silent || !reload) && _state.value !is State.Loaded && _screen.value == Screen.PointCard) {

                // Without a size factor the launch ends quietly, and state stays as it was.
                val sizeFactor = sizeFactor ?: return@launch

                // ポイントカード2情報の取得
                val info = repository.getPointCardLayout(url, getToken(), sizeFactor)
                apply(info, isInTabBar)
            }
        } catch (e: Exception) {
            // 内部エラーが発生した場合は、空の PointCardLayout でエラー状態にする
            _state.value = State.Error(PointCardLayout())
        }
    }

    private fun apply(layout: PointCardLayout, inTabBar: Boolean) {
        var info = layout

        // inTabBar == true の場合は、カードの外観をデフォルトにする
        if (inTabBar) {
            // In the tab bar, the server's appearance is replaced by the default EntryAppearance
            // before anything is published.
            info = info.copy(
                entry = info.entry.copy(
                    appearance = EntryAppearance()
                )
            )
        }

        // An unauthorized result only switches the screen to NotLoggedIn. State keeps its previous
        // value, so a later reload can still fetch.
        if (info.authenticationInfo.isAuthorized) {

            // A mode outside the four known values posts null.
            _mode.value = when (info.mode) {
                PointCardMode.NORMAL -> Mode.Normal
                PointCardMode.OFFLINE -> Mode.Offline(info.error.messageFromFederatedServer)
                PointCardMode.MAINTENANCE -> Mode.Maintenance
                PointCardMode.DEMO -> Mode.Demo
                else -> null
            }
            _screen.value = Screen.PointCard
            _state.value = State.Loaded(info)

            // On the first load the previous layout is null, so a Layout is always posted; later
            // loads post only when the design differs.
            if (_layout.value?.entry?.cardDesign != info.entry.cardDesign) {
                _layout.value = when (info.entry.cardDesign) {
                    CardDesign.PORTRAIT -> Layout.Portrait(info.entry)
                    CardDesign.HYBRID -> Layout.Hybrid(info.entry)
                    CardDesign.LANDSCAPE -> Layout.Landscape(info.entry)
                    else -> null
                }
            }

            _card.value = info.entry
            _firstGroup.value = info.entry.firstGroup
            _secondGroup.value = info.entry.secondGroup
            _thirdGroup.value = info.entry.thirdGroup

            // バーコードとQRコード
            val barcode = info.entry.barcodeContent.barcode
            val qrCode = info.entry.barcodeContent.qrCode
            _barcode.value = barcode
            _qrCode.value = qrCode
            // The flag is true when either code has a known type. It decides whether onRootClick
            // toggles brightness.
            hasBarcode = barcode.type != CodeType.UNKNOWN || qrCode.type != CodeType.UNKNOWN

            // スクリーントラッキングの計測
            val screenTracking = info.screenTracking
            // isOnline reads the mode set at the top of this branch. For example, an OFFLINE
            // result was already mapped to Mode.Offline, so false is sent.
            YLAnalytics.sendScreenTrackingForPointCard2(
                application = getApplication(),
                title = screenTracking.name,
                isOnline = mode.value !is Mode.Offline
            )
        } else {
            _screen.value = Screen.NotLoggedIn(info.authenticationInfo)
        }
    }

    /** 会員の Cookie を削除する
     *
     */
    private fun deleteToken() {
        // An empty value with max-age=0 expires the member cookie on the API host. flush writes
        // the change to persistent storage.
        val url = "https://${YLAPIUtil.endpoint(getApplication()).host}"
        val cookieName = YLDefaultManager.getInstance(getApplication()).activationCode + ".member"
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(url, "$cookieName=; max-age=0; path=/")
        cookieManager.flush()
    }

    /** 会員の Cookie の値を取得する
     *
     */
    private fun getToken(): String? {
        val memberUrl = "https://${YLAPIUtil.endpoint(getApplication()).host}"
        val cookieName = YLDefaultManager.getInstance(getApplication()).activationCode + ".member"
        // CookieManager returns the cookies as "a=1; b=2". Each non-empty piece is parsed with
        // OkHttp against the host URL, and the value of the first cookie whose name matches is
        // returned. The result is null when there are no cookies or no match.
        val cookie = CookieManager.getInstance().getCookie(memberUrl)
        return cookie?.split("; ")
            ?.filter(String::isNotEmpty)
            ?.mapNotNull { Cookie.parse(memberUrl.toHttpUrl(), it) }
            ?.firstOrNull { it.name == cookieName }?.value
    }

    /**
     * Called from onCellClick only when the tapped link's URL is not empty.
     */
    private fun trackEvent(eventTracking: PointCardLayout.EventTracking) {
        YLAnalytics.sendEventForPointCard2LinkTap(
            application = getApplication(),
            category = eventTracking.category,
            label = eventTracking.label
        )
    }

    /** 画面の明暗を通常に戻す
     *
     */
    fun resetBrightness() {
        // Runs on ON_PAUSE and can also be called by the view, for example when leaving the card.
        _brightnessState.value = BrightnessState.Default
    }

    companion object {
        private val TAG = YLPointCardViewModel::class.java.simpleName
    }
}
