/*
 * Runs a web screen whose page and behaviour come from settings fetched by URL. onAttach pulls its
 * helpers from the application component. onCreateView builds a web view with JavaScript bridges
 * inside a swipe layout, under a centred progress bar. onViewCreated registers a disabled back
 * callback, starts two collectors and calls reloadData, which loads the settings and page.
 * BaseWebViewClient keeps web links in the view and sends PDFs and other schemes elsewhere. After
 * each page it updates the back state and runs the form script, whose reports return through
 * WebFormBridge. onDestroyView nulls the view fields, so later code checks them first.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.data.WebFormAutoCompleteRepository
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField
import li.yapp.sdk.core.domain.usecase.AllowDeeplinkUseCase
import li.yapp.sdk.core.extension.isHttpOrHttps
import li.yapp.sdk.core.presentation.extension.ObservableBackPressedDispatcher
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.observableBackPressedDispatcher
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.webview.data.api.CustomDetailJSON
import li.yapp.sdk.features.webview.presentation.customview.YLSwipeRefreshWebView
import li.yapp.sdk.features.webview.presentation.javascriptinterface.AmazonPayJavascriptInterface
import li.yapp.sdk.features.webview.presentation.javascriptinterface.CommonJavascriptInterface
import li.yapp.sdk.features.webview.presentation.javascriptinterface.FirebaseAnalyticsJavascriptInterface
import li.yapp.sdk.features.webview.presentation.viewmodel.CustomDetailViewModel

/**
 * The web screen: loads its settings (LoadCustomDetailSettings), shows their page in a web view
 * with the app's JavaScript bridges, routes the page's non-web links (RedirectCurrentUrl), fills
 * and saves the page's form inputs (FillWebFormFields, SaveWebFormFields), and goes back in the
 * page's history on back while it can.
 */
open class YLCustomDetailFragment : YLBaseFragment() {

    /**
     * Set in onAttach; these lateinit fields throw if read before attach.
     */
    lateinit var viewModelFactory: CustomDetailViewModel.Factory
    lateinit var webFormAutoCompleteRepository: WebFormAutoCompleteRepository
    lateinit var allowDeeplinkUseCase: AllowDeeplinkUseCase

    /**
     * The factory reads tabbarLink.href when the view model is first made, so the view model is
     * tied to this tab's URL and kept across view recreation.
     */
    val viewModel: CustomDetailViewModel by viewModels {
        viewModelFactory { initializer { viewModelFactory.create(tabbarLink.href) } }
    }

    var feed: CustomDetailJSON.Feed? = null
    var pageType: YLPageType = YLPageType.STATIC_PAGE
    var toolbar: Toolbar? = null
    val activityHelper = ActivityHelper(this)
    val loginHandler = LoginHandler(this)
    /**
     * Read by onResume: when true, each return after the first showing reloads the page.
     */
    var isAutoReloading = false
    /**
     * Whether the settings allow back in the page's history; onPageFinished combines it with the
     * view's own history.
     */
    var canGoBack = false

    var webView: YLSwipeRefreshWebView? = null
    var swipeLayout: SwipeRefreshLayout? = null
    var overlayProgress: View? = null
    var parentLayout: ViewGroup? = null
    var goBackCallback: ObservableBackPressedDispatcher.Callback? = null

    /**
     * Starts false, so back leaves the screen until a finished page reports history that it may go
     * back in.
     */
    private val mutableEnableGoBackFlow = MutableStateFlow(false)
    /** Whether back goes back in the page's history. */
    val enableGoBackFlow: StateFlow<Boolean> = mutableEnableGoBackFlow

    val isWebView: Boolean
        get() = webView != null
    /**
     * Without a context or loaded settings, pull-to-refresh counts as off.
     */
    val isSwipeRefreshEnabled: Boolean
        get() = context?.let { feed?.getParsedCategory(it)?.swipeRefresh } ?: false

    /**
     * Keeps onResume from reloading on the first showing, while reloadData is still loading the
     * page.
     */
    private var shownOnce = false

    /** The payment screen that the AmazonPay bridge opens; its callback URL is loaded on return. */
    private val amazonPayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a successful result carrying a callback URL loads anything; a cancelled payment
            // leaves the page as it is.
            result.data?.getStringExtra("CallbackUrl")?.let { url ->
                viewLifecycleOwner.lifecycleScope.launch { LoadDeeplinkUrl()(this@YLCustomDetailFragment, url) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application context must be the generated component holder; from here on the
        // lateinit helpers are ready, before any view exists.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        gson = component.gson.get()
        viewModelFactory = component.customDetailViewModelFactory.get()
        webFormAutoCompleteRepository = component.webFormAutoCompleteRepository.get()
        allowDeeplinkUseCase = component.allowDeeplinkUseCase.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val webView = YLSwipeRefreshWebView(context).apply {
            // JavaScript and DOM storage are on because the bridges below and the form script need
            // script to run in the page.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterface(FirebaseAnalyticsJavascriptInterface(), FIREBASE_ANALYTICS_INTERFACE)
            // The payment bridge gets the launcher above, which opens the payment screen, and the
            // activation code from the default settings.
            addJavascriptInterface(
                AmazonPayJavascriptInterface(requireActivity(), amazonPayLauncher, YLDefaultManager.getInstance(context).activationCode),
                AMAZON_PAY_INTERFACE,
            )
            // This name is the global the form script calls, so it must match YLWebForm in
            // WEB_FORM_SCRIPT.
            addJavascriptInterface(WebFormBridge(), WEB_FORM_INTERFACE)
        }
        this.webView = webView
        swipeLayout = SwipeRefreshLayout(context).apply {
            // Pull-to-refresh starts off, before any settings are known.
            isEnabled = false
            // The page takes the pull unless it is pulled beyond its top.
            setOnChildScrollUpCallback { _, _ -> !webView.enableSwipeRefresh }
            // A pull reloads the current page, and onPageFinished stops the spinner.
            setOnRefreshListener { webView.reload() }
            addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        overlayProgress = ProgressBar(context)
        return FrameLayout(context).apply {
            addView(swipeLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Added last, so the progress bar is drawn centred above the page until a page
            // finishes.
            addView(overlayProgress, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
            ))
            parentLayout = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dispatcher = requireActivity().observableBackPressedDispatcher
        // The callback starts disabled, so back leaves the screen until GoBackFlowCollector
        // enables it; it is tied to the view's lifecycle and removed with the view.
        goBackCallback = dispatcher.createCallback(false) { goBackWebView(false) }
            .also { dispatcher.addCallback(viewLifecycleOwner, it) }
        // Both collectors run in the view's lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { CollectGoBackFlow()(this@YLCustomDetailFragment) }
        viewLifecycleOwner.lifecycleScope.launch { CollectWhenStarted()(this@YLCustomDetailFragment) }
        reloadData()
    }

    override fun onResume() {
        super.onResume()
        // Example: the first resume only sets shownOnce; a later resume reloads the page when auto
        // reload is on and leaves the page as it is when off.
        if (shownOnce && isAutoReloading) webView?.reload()
        shownOnce = true
    }

    override fun onDestroyView() {
        goBackCallback = null
        // The web view is destroyed before the field is cleared, and later callbacks that find
        // null skip their work.
        webView?.destroy()
        webView = null
        swipeLayout = null
        overlayProgress = null
        parentLayout = null
        super.onDestroyView()
    }

    override fun reloadData() {
        // Does nothing without a view, as before onCreateView or after onDestroyView.
        val webView = webView ?: return
        // The error view from a failed load is removed before the settings load again.
        hideErrorView()
        viewLifecycleOwner.lifecycleScope.launch {
            LoadCustomDetailSettings()(this@YLCustomDetailFragment, requireActivity(), webView)
        }
    }

    /**
     * WebFormBridge reaches the client by casting the view's client, so form reports act only
     * while this client is installed.
     */
    fun setWebViewClient(webFormAutoCompleteRepository: WebFormAutoCompleteRepository) {
        webView?.webViewClient = BaseWebViewClient(webFormAutoCompleteRepository)
    }

    fun loadUrl(activity: FragmentActivity, webView: WebView, url: String, extraHeaders: Map<String, String>) {
        // The Common bridge for url is set before the load, so the new page gets the bridge made
        // for it.
        addCommonInterface(activity, webView, url)
        webView.loadUrl(url, extraHeaders)
    }

    /**
     * The HTTP headers a page set for the host of [url] (CommonJavascriptInterface.setHTTPHeaderField).
     */
    fun getExtraHeaders(context: Context, url: String): Map<String, String> {
        // A URL without a host, such as a bare path, yields no headers.
        val host = Uri.parse(url).host ?: return emptyMap()
        val json = headerPreferences(context).getString(host, null) ?: return emptyMap()
        // Stored JSON that is not an object of strings yields no headers instead of failing.
        // Example: {"X-A":"1"} stored for example.com gives the header X-A: 1 for any page on that
        // host.
        return runCatching {
            JsonParser.parseString(json).asJsonObject.entrySet().associate { (key, value) -> key to value.asString }
        }.getOrDefault(emptyMap())
    }

    /** Shows the error in place of the page, with a reload. */
    fun refresh(model: HttpErrorPagePresentation.Model) {
        // The progress bar is hidden so it does not cover the error view.
        overlayProgress?.visibility = View.GONE
        showErrorView(model.errorType, ErrorActionType.fromErrorType(model.errorType, ::reloadData))
    }

    /**
     * Goes back one page, or with [toTop] to the first page of the history.
     */
    fun goBackWebView(toTop: Boolean) {
        val webView = webView ?: return
        if (toTop) {
            // currentIndex is how many pages lie behind the current one. Example: at index 3,
            // goBackOrForward(-3) lands on the first page; at index 0 nothing happens.
            val steps = webView.copyBackForwardList().currentIndex
            if (steps > 0) webView.goBackOrForward(-steps)
        } else if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    /** The Common bridge knows the page it serves, so it is set again before each page loads. */
    private fun addCommonInterface(context: Context, webView: WebView, url: String) {
        // Adding under the same name replaces the earlier bridge, and the web view exposes the new
        // object from the next page load on.
        webView.addJavascriptInterface(
            CommonJavascriptInterface(context, url, webView, webFormAutoCompleteRepository, viewLifecycleOwner.lifecycleScope),
            COMMON_INTERFACE,
        )
    }

    /**
     * Inner, so it reaches the fragment's views, flows and lifecycle scope.
     */
    open inner class BaseWebViewClient(val webFormAutoCompleteRepository: WebFormAutoCompleteRepository) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            // A PDF opens in the PDF screen of the main screen, as the web view cannot show it.
            val mainActivity = activity as? li.yapp.sdk.core.presentation.view.YLMainActivity
            if (url.isHttpOrHttps() && url.path.orEmpty().endsWith(".pdf", ignoreCase = true) && mainActivity != null) {
                mainActivity.viewModel.mainNavController.navigate(li.yapp.sdk.model.gson.YLLink(href = url.toString(), type = "application/pdf"))
                return true
            }
            // Other web links load in the web view (false), after the Common bridge is set for the
            // new URL.
            if (url.isHttpOrHttps()) {
                addCommonInterface(view.context, view, url.toString())
                return false
            }
            // Any non-web scheme is handled outside the web view, which is told the load is taken
            // (true).
            viewLifecycleOwner.lifecycleScope.launch {
                RedirectCurrentUrl(this@YLCustomDetailFragment)(url.toString(), view, view.context)
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            overlayProgress?.visibility = View.GONE
            swipeLayout?.isRefreshing = false
            // Back goes into the page's history only when the settings allow it and the view has a
            // page to go back to.
            mutableEnableGoBackFlow.value = canGoBack && view.canGoBack()
            // Runs after every page, so each new page reports its own inputs and hooks its own
            // forms.
            view.evaluateJavascript(WEB_FORM_SCRIPT, null)
        }

        fun fill(url: String, connectors: ArrayList<String>) {
            // Skipped when the view is gone.
            val webView = webView ?: return
            viewLifecycleOwner.lifecycleScope.launch { FillWebFormFields(this@BaseWebViewClient).invoke(url, connectors, webView) }
        }

        fun save(url: String, fields: ArrayList<WebFormAutoCompleteField>) {
            // Launched in the view's scope, so a save still running when the view is destroyed is
            // cancelled.
            viewLifecycleOwner.lifecycleScope.launch { SaveWebFormFields(this@BaseWebViewClient)(url, fields) }
        }
    }

    /**
     * What the page's form script reports: the input names of a loaded page (to fill them) and the
     * inputs of a sent form (to save them). Called off the main thread.
     */
    inner class WebFormBridge {
        @JavascriptInterface
        fun fill(url: String, namesJson: String) {
            // The JSON is parsed on the bridge's thread, and a malformed list throws there before
            // anything is posted.
            val names: ArrayList<String> = YLGsonUtil.gson().fromJson(namesJson, object : TypeToken<ArrayList<String>>() {}.type)
            // The view work is posted to the main thread, and nothing runs if the fragment has no
            // view.
            view?.post {
                val webView = webView ?: return@post
                // The view's current URL is used as the key, read here on the main thread.
                val pageUrl = webView.url ?: return@post
                (webView.webViewClient as? BaseWebViewClient)?.fill(pageUrl, names)
            }
        }

        @JavascriptInterface
        fun save(url: String, fieldsJson: String) {
            val fields: ArrayList<WebFormAutoCompleteField> =
                YLGsonUtil.gson().fromJson(fieldsJson, object : TypeToken<ArrayList<WebFormAutoCompleteField>>() {}.type)
            view?.post {
                val webView = webView ?: return@post
                val pageUrl = webView.url ?: return@post
                (webView.webViewClient as? BaseWebViewClient)?.save(pageUrl, fields)
            }
        }
    }

    /** A bar over the page (modal screens); it keeps the design settings it was laid out for. */
    class Toolbar(context: Context) : FrameLayout(context) {
        var layoutIncludingInsets: CustomDetailViewModel.DesignSettings? = null
    }

    companion object {
        const val TAG = "YLCustomDetailFragment"
        const val COMMON_INTERFACE = "YLCommon"
        const val FIREBASE_ANALYTICS_INTERFACE = "YLFirebaseAnalytics"
        const val AMAZON_PAY_INTERFACE = "YLAmazonPay"
        const val WEB_FORM_INTERFACE = "YLWebForm"

        /**
         * Name of the preferences file whose keys are hosts and whose values are the header JSON.
         */
        private const val HEADER_PREFERENCES = "custom_detail_http_header_fields"

        /** Reports the page's input names, and the inputs of each form when it is sent. */
        private const val WEB_FORM_SCRIPT = """(function(){
var names=[];document.querySelectorAll('input[name]').forEach(function(e){names.push(e.name);});
YLWebForm.fill(location.href,JSON.stringify(names));
document.querySelectorAll('form').forEach(function(f){f.addEventListener('submit',function(){
var fields=[];f.querySelectorAll('input[name]').forEach(function(e){fields.push({itemKey:e.name,value:e.value});});
YLWebForm.save(location.href,JSON.stringify(fields));});});
})();"""

        private fun headerPreferences(context: Context) =
            context.getSharedPreferences(HEADER_PREFERENCES, Context.MODE_PRIVATE)

        /** Keeps the HTTP headers ({"name": "value"} JSON) to send with each page of [host]. */
        fun setHttpHeaderFieldToPreferences(context: Context, host: String, json: String) {
            // apply writes in the background, and a later call for the same host replaces the
            // stored JSON wholesale.
            headerPreferences(context).edit().putString(host, json).apply()
        }
    }
}
