/*
 * Connects the app's tracker interface to the KARTE SDK. setup reads the app key from a string
 * resource, fills a config from resources, and when the key has exactly 32 characters it
 * initializes KarteApp.self. That work starts the bootstrap, builds and stores app and device
 * info, creates the senders, and loads and configures libraries. After that setup sends an
 * identify event and registers valueUpdateListener, which dispose removes again using the context
 * field. track, view and identify send through KarteApp.self.tracker, which is skipped while it is
 * null. onWebViewPageStarted passes visitor data into web pages, and handleMessage forwards KARTE
 * push payloads to the notification handler.
 */
package li.yapp.karte

import advertising.ContextInfoProvider
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.webkit.WebView
import appinfo.InstallInfo
import bootstrap.KarteBootstrap
import collections.MapUtils
import library.ModuleInfo as g_2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.karte.KarteApp
import device.SystemInfo
import errors.ErrorReporter
import com.google.firebase.messaging.RemoteMessage as PushMessage
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.ServiceLoader
import json.JsonMaps
import launch.LaunchInfo
import li.yapp.app7C057045.R
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.support.YLKarteTracker
import library.KarteLibrary
import listeners.ValueListener
import logging.Log2
import manifest.ManifestReader
import notification.ClockHolder
import org.json.JSONException
import org.json.JSONObject
import payload.PushPayload
import push.PushModule
import app.request.PluginApiRequest
import storage.PreferenceStore
import tracking.EventName
import tracking.EventSender
import tracking.EventType
import tracking.KarteEvent
import visitor.KarteVisitor
import webview.EvaluationCallback

@Instrumented
class YLKarteTrackerModule : YLKarteTracker() {
    /**
     * dispose has to remove this same instance, so it is created once per module and never
     * replaced.
     */
    val valueUpdateListener: ValueListener = ValueListener(this)
    /**
     * Holds the application context from setup so that dispose can unregister the listener; it is
     * null before setup and after dispose.
     */
    var context: Context? = null

    override fun setup(context: Context) {
        LogInstrumentation.v("YLKarteTrackerModule", "[setup] context=$context")
        // Stores the application context rather than the caller's context, so the field never
        // holds the caller's own context.
        this.context = context.applicationContext
        val KARTE_APP_KEY: String = context.getString(R.string.karte_app_key)
        // An empty key disables the module: setup returns before SDK initialization, identify and
        // listener registration, although the context field has already been set.
        if (KARTE_APP_KEY.isEmpty()) {
            return
        }
        val config = ManifestReader.newConfig()
        config.appKey = KARTE_APP_KEY
        val app = KarteApp.self
        // When the SDK already has a key, the whole initialization block is skipped, but identify
        // and listener registration still run below.
        if (app.config.appKey.isNotEmpty()) {
            Log2.warn("KarteApp", "APP_KEY is already exists.")
        } else {
            if (config.appKey.isEmpty()) {
                ManifestReader.getResourceString(context, "karte_app_key")?.let { config.appKey = it }
            }
            // Each field that is still empty is filled from its string resource; a resource lookup
            // that returns null leaves the field unchanged.
            if (config.apiKey.isEmpty()) {
                ManifestReader.getResourceString(context, "karte_api_key")?.let { config.apiKey = it }
            }
            if (config.baseUrl.isEmpty()) {
                val baseUrl = ManifestReader.getResourceString(context, "karte_base_url")
                if (!baseUrl.isNullOrEmpty()) {
                    // Appends "v0/native" as a path segment, so a base whose path is /api becomes
                    // /api/v0/native.
                    config.baseUrl = Uri.withAppendedPath(Uri.parse(baseUrl), "v0/native").toString()
                }
            }
            if (config.dataLocation.isEmpty()) {
                ManifestReader.getResourceString(context, "karte_data_location")?.let { config.dataLocation = it }
            }
            // Any key length other than 32 only logs a warning; the tracker then stays null, and
            // every later send through it is skipped.
            if (config.appKey.length == 32) {
                if (context.applicationContext is Application) {
                    app.application = context.applicationContext as Application
                    app.application.registerActivityLifecycleCallbacks(app)
                    val appContext: Context = app.application
                    val bootstrap = KarteBootstrap()
                    bootstrap.context = appContext
                    bootstrap.listeners = LinkedHashSet<Any?>()
                    bootstrap.handler = Handler(appContext.mainLooper)
                    // A failure while starting the bootstrap is reported, and initialization
                    // carries on with that bootstrap regardless.
                    try {
                        bootstrap.start()
                    } catch (e: Throwable) {
                        ErrorReporter.report(e)
                    }
                    app.bootstrap = bootstrap
                    app.config = config
                    Log2.info("KarteApp", "KARTE SDK initialize. appKey=${app.config.appKey}, config=$config")
                    // The preference store is keyed by the app key, so stored versions and ids are
                    // kept separately for each key.
                    val store = PreferenceStore(app.application, app.config.appKey, "")
                    val installInfo = InstallInfo()
                    val contextInfo = ContextInfoProvider(context)
                    val systemInfo = SystemInfo()
                    systemInfo.contextInfo = contextInfo
                    systemInfo.osVersion = Build.VERSION.RELEASE
                    systemInfo.device = Build.DEVICE
                    systemInfo.brand = Build.BRAND
                    systemInfo.model = Build.MODEL
                    systemInfo.product = Build.PRODUCT
                    systemInfo.language = Locale.getDefault().toLanguageTag()
                    installInfo.systemInfo = systemInfo
                    installInfo.moduleInfo = g_2.json()
                    val packageName = context.packageName
                    installInfo.packageName = packageName
                    installInfo.storedVersionName = store.get(null, "app_version_name") as String?
                    installInfo.storedVersionCode = (store.get(-1, "app_version_code") as Number).toInt()
                    val packageInfo: PackageInfo? = if (packageName != null) {
                        try {
                            context.packageManager.getPackageInfo(packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Log2.error("Karte.AppInfo", "Failed to get current package info.", e)
                            null
                        }
                    } else {
                        null
                    }
                    val versionName: String? = packageInfo?.versionName
                    val versionCode: Int = packageInfo?.versionCode ?: -1
                    installInfo.versionCode = versionCode
                    // Store the installed version when it differs from the stored one
                    if (versionCode != -1 && versionCode != installInfo.storedVersionCode) {
                        store.put(versionName, "app_version_name")
                        store.put(versionCode, "app_version_code")
                    }
                    // The stored advertising id is read but not used here
                    store.get(null, "device_advertising_id")
                    // If building the JSON fails, an empty object is used, so appInfo is still set
                    // and later readers find a non-null json.
                    val json: JSONObject = try {
                        JSONObject().put("version_name", versionName)
                            .put("version_code", versionCode.toString())
                            .put("karte_sdk_version", "2.25.0")
                            .put("package_name", installInfo.packageName as String?)
                            .put("system_info", (installInfo.systemInfo as SystemInfo).toJson())
                            .put("module_info", g_2.json())
                    } catch (e: JSONException) {
                        Log2.error("Karte.AppInfo", "Failed to construct json.", e)
                        JSONObject()
                    }
                    installInfo.json = json
                    Log2.debug("Karte.AppInfo", "Constructed App info: $json")
                    app.appInfo = installInfo
                    app.persistedSender = EventSender(store)
                    app.launchInfo = LaunchInfo(app.config, store)
                    app.tracker = EventSender()
                    Log2.debug("KarteApp", "load libraries")
                    // ServiceLoader finds KarteLibrary implementations through KarteApp's class
                    // loader and creates them as the loop iterates.
                    val libraries = ServiceLoader.load(KarteLibrary::class.java, KarteApp::class.java.classLoader)
                    // Register each library found by the ServiceLoader once, by name
                    for (library in libraries) {
                        Log2.info("KarteApp", "Register library: ${library.name}, ${library.version}, ${library.isPublic}")
                        // Libraries are matched by name, so if a name is already in the list, from
                        // earlier registration or a second discovery, the first instance is kept.
                        if (KarteApp.self.libraries.any { it.name == library.name }) {
                            continue
                        }
                        KarteApp.self.libraries.add(library)
                    }
                    Log2.debug(
                        "KarteApp",
                        "auto loaded libraries: ${libraries.count()}, all libraries: ${KarteApp.self.libraries.size}. start configure."
                    )
                    // Configures every library in the list, including any that were registered
                    // before this setup call.
                    for (library in KarteApp.self.libraries) {
                        library.configure(KarteApp.self)
                    }
                    val appInfo = KarteApp.self.appInfo
                    if (appInfo != null) {
                        (appInfo.json as JSONObject).put("module_info", g_2.json())
                    }
                } else {
                    Log2.info("KarteApp", "Application context is not an Application instance.")
                }
            } else {
                Log2.warn("KarteApp", "Invalid APP_KEY is set. " + config.appKey)
            }
        }
        // Reached whether the SDK was just initialized, was already initialized, or rejected the
        // key; the identify event is only sent if a tracker exists.
        identify(context)
        YLDefaultManager.getInstance(context).valueUpdateListeners.add(valueUpdateListener)
    }

    override fun dispose() {
        super.dispose()
        // If setup never ran or dispose is called twice, this returns right after super.dispose.
        val context = context ?: return
        YLDefaultManager.getInstance(context).valueUpdateListeners.remove(valueUpdateListener)
        this.context = null
    }

    override fun track(context: Context, name: String, values: Map<String, Any?>) {
        LogInstrumentation.v("YLKarteTrackerModule", "[track] context=$context, name=$name, values=$values")
        // The map is wrapped in a JSONObject without normalization, unlike view.
        val event = KarteEvent(EventName(name), JSONObject(values), null, null)
        KarteApp.self.tracker?.send(event, null)
    }

    override fun view(context: Context, name: String, values: Map<String, Any?>) {
        LogInstrumentation.v("YLKarteTrackerModule", "[view] context=$context, name=$name, values=$values")
        // The values go through JSONObject first, then are converted and normalized, and the
        // result is copied so the view fields below can be added.
        val map: Map<String, Any?> = JsonMaps.normalize(JsonMaps.toValues(JSONObject(values)))
        val viewId = map["view_id"] as? String
        val type = EventType.View
        val viewValues: MutableMap<String, Any?> = MapUtils.copy(map)
        viewValues["view_name"] = name
        // The title defaults to the view name when it is missing or null.
        if (viewValues["title"] == null) {
            viewValues["title"] = name
        }
        if (!viewValues.containsKey("view_id") && viewId != null) {
            viewValues["view_id"] = viewId
        }
        val request = PluginApiRequest(type, viewValues)
        KarteApp.self.tracker?.send(request, null)
    }

    override fun isEnabled(context: Context): Boolean {
        LogInstrumentation.v("YLKarteTrackerModule", "[isEnabled]")
        val KARTE_APP_KEY: String = context.getString(R.string.karte_app_key)
        // Depends only on the resource, not on whether setup managed to initialize the SDK.
        return KARTE_APP_KEY.isNotEmpty()
    }

    override fun registerFCMToken(token: String?) {
        LogInstrumentation.v("YLKarteTrackerModule", "[registerFCMToken] token=$token")
        // A null token is ignored, and so is a call made while the push module instance or its
        // registrar is null.
        token?.let { PushModule.instance?.registrar?.register(token) }
    }

    override fun onWebViewPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        LogInstrumentation.v("YLKarteTrackerModule", "[onWebViewPageStarted] url=$url")

        // Hands the visitor information to the KARTE script of the page
        view?.apply {
            var ntvsync: String?
            try {
                val app = KarteApp.self
                // The payload depends on opt-out: an opted-out visitor gets
                // {"_karte_tracker_deactivate":true}; otherwise the visitor id, the app info JSON
                // and ts in whole seconds (12345678 ms gives 12345) are sent.
                ntvsync = if (app.config.appKey.isNotEmpty()) {
                    if (KarteVisitor.isOptedOut()) {
                        JSONObjectInstrumentation.toString(JSONObject().put("_karte_tracker_deactivate", true))
                    } else {
                        val json = JSONObject().put("visitor_id", KarteVisitor.visitorId())
                            .put("app_info", app.appInfo?.json as JSONObject?)
                            .put("ts", Date().time / 1000)
                        JSONObjectInstrumentation.toString(json)
                    }
                } else {
                    Log2.warn("Karte.UserSync", "KarteApp.setup is not called.")
                    null
                }
            } catch (e: JSONException) {
                Log2.error("Karte.UserSync", "failed to create user sync param", e)
                ntvsync = null
            }

            // A null value, from an uninitialized SDK or a JSON failure, means no script is run on
            // the page.
            if (ntvsync != null) {
                // Produces a statement such as window.__karte_ntvsync =
                // {"_karte_tracker_deactivate":true}; which the page's script can read.
                val jsString = String.format("window.__karte_ntvsync = %s;", ntvsync)
                evaluateJavascript(jsString, EvaluationCallback(0))
            }
        }
    }

    override fun handleMessage(context: Context, message: PushMessage): Boolean {
        LogInstrumentation.v("YLKarteTrackerModule","[isKartePush] context=$context, message=$message")
        val remoteMessage = message.data
        // Returns false for messages that are not KARTE pushes. For KARTE pushes it returns the
        // handler's result, or true if the handler throws, so a failed push still counts as
        // handled.
        return if (PushPayload(remoteMessage).isKartePush) {
            try {
                Log2.info("Karte.MessageHandler", "handleMessage() context: $context, defaultIntent: null, data: $remoteMessage")
                ClockHolder.handle(ClockHolder(context, remoteMessage), null)
            } catch (e: Exception) {
                Log2.error("Karte.MessageHandler", "Failed to show notification. $e", e)
                true
            }
        } else {
            false
        }
    }

    companion object{

        @JvmStatic
        fun identify(context: Context) {
            LogInstrumentation.v("YLKarteTrackerModule", "[identify] context=$context")
            val defaultManager = YLDefaultManager.getInstance(context)
            try {
                val externalMemberId: String = defaultManager.externalMemberId
                val json = JSONObject()
                // An empty member id still sends an identify event, but with an empty JSON body.
                if (externalMemberId.isNotEmpty()){
                    json.put("user_id", externalMemberId);
                }
                val event = KarteEvent(EventName("identify"), json, null, null);
                KarteApp.self.tracker?.send(event, null);
            } catch (e: Exception) {
                LogInstrumentation.e("YLKarteTrackerModule", "[identify][error] e.message=${e.message}", e)
            }
        }
    }
}
