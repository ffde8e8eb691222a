/*
 * Ties analytics and modules to the Android activity lifecycle as a single object that receives
 * the application's activity callbacks. On the first activity creation it compares the current and
 * previous install versions to send an install or update event, then an app-open event. A count of
 * started activities drives the foreground and background events, and on background it flushes any
 * logger that is Flushable. Each created or started activity's intent goes to the registered
 * intent modules. Command modules turn matching URIs into settings or store intents.
 */
package app.karte

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import callbacks.ActivityCallbacksAdapter
import command.CommandModule
import config.AppConfig
import deeplink.isKarteUri
import defaults.ConfigDefaults
import extension.IntentModule
import extension.Module
import extension.ModuleConfig
import appinfo.InstallInfo
import bootstrap.KarteBootstrap
import launch.LaunchInfo
import library.KarteLibrary
import lifecycle.ActivityTracker
import logging.Log2
import notification.Notifier
import tracking.EventName
import tracking.PvIdHolder
import tracking.TrackEvent
import tracking.EventSender
import tracking.Tracker
import java.io.Flushable
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

object KarteApp : ActivityCallbacksAdapter() {

    /**
     * Must be assigned before buildCommandIntents builds a kind 0 or 1 intent, since reading an
     * unset lateinit property throws.
     */
    lateinit var application: Application

    val self: KarteApp get() = this

    var appInfo: InstallInfo? = null

    lateinit var bootstrap: KarteBootstrap
    var persistedSender: EventSender? = null
    val libraries = mutableListOf<KarteLibrary>()

    var notifier: Notifier? = null
    var tracker: Tracker? = null
    var pushTracker: Tracker? = null
    var launchInfo: LaunchInfo? = null

    var config: AppConfig = ConfigDefaults.build()

    private val modules = mutableListOf<Module>()
    private val pendingModules = mutableListOf<Any>()

    /**
     * Created once when the object is first loaded, so it stays the same for the whole process.
     */
    private val pvId: String = UUID.randomUUID().toString()

    private val contextStackHolder: PvIdHolder = PvIdHolder().apply {
        pvId = this@KarteApp.pvId
        Log2.info("Karte.PvId", "pv id: ${this.pvId}")
    }

    var initialized: Boolean = false

    private var activityHash: Int? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log2.verbose("KarteApp", "onActivityCreated $activity")
        if (!initialized) {
            appInfo?.let { install ->
                val versionCode = install.versionCode
                // Skips all install and update tracking when the current version code is exactly
                // -1; a null code still goes on.
                if (versionCode == null || versionCode != -1) {
                    // A previous code of -1 is treated as a first install.
                    if (install.prevVersionCode == -1) {
                        Tracker.track(
                            TrackEvent(EventName.NativeAppInstall, install.json, null, null), null
                        )
                    } else if (versionCode == null || install.prevVersionCode != versionCode) {
                        val attributes = try {
                            // Builds a new object holding the same keys, so the prev_ fields are
                            // added without changing install.json.
                            JSONObject(install.json, install.json.keys().asSequence().toList().toTypedArray())
                                .put("prev_version_name", install.prevVersionName)
                                .put("prev_version_code", install.prevVersionCode.toString())
                        } catch (e: JSONException) {
                            Log2.error("Karte.AppInfo", "Failed to construct json.", e)
                            JSONObject()
                        }
                        Tracker.track(
                            TrackEvent(EventName.NativeAppUpdate, attributes, null, null), null
                        )
                    }
                }
            }
            // Sent once, because the initialized flag set next stops this whole block from running
            // again.
            tracker?.send(TrackEvent(EventName.NativeAppOpen, null), null)
            initialized = true
        }
        // A freshly created activity has its intent dispatched here and again in
        // onActivityStarted, so intent modules can see the same intent twice.
        dispatchIntent(activity.intent)
    }

    override fun onActivityPaused(activity: Activity) {
        Log2.verbose("KarteApp", "onActivityPaused $activity")
        // Puts back the id generated at startup, undoing any id that renew set while the activity
        // was shown.
        contextStackHolder.pvId = pvId
    }

    override fun onActivityResumed(activity: Activity) {
        val currentHash = activity.hashCode()
        // True when no activity has resumed yet, or the resumed instance has a different hashCode;
        // resuming the same activity again does not renew.
        val next = activityHash == null || (activityHash != currentHash)
        Log2.verbose("KarteApp", "onActivityResumed $activity isNext:$next")
        if (next) {
            contextStackHolder.renew()
        }
        activityHash = activity.hashCode()
    }

    private var startedActivityCount = 0

    override fun onActivityStarted(activity: Activity) {
        Log2.verbose("KarteApp", "onActivityStarted $activity")
        // Example: A starts (1) and sends foreground; B starts (2); A stops (1) and nothing is
        // sent; B stops (0) and background is sent.
        startedActivityCount++
        if (startedActivityCount == 1) {
            tracker?.send(TrackEvent(EventName.NativeAppForeground, null), null)
        }
        dispatchIntent(activity.intent)
    }

    override fun onActivityStopped(activity: Activity) {
        Log2.verbose("KarteApp", "onActivityStopped $activity")
        startedActivityCount--
        if (startedActivityCount == 0) {
            tracker?.send(TrackEvent(EventName.NativeAppBackground, null), null)
            Log2.loggers.filterIsInstance<Flushable>().forEach { runCatching { it.flush() } }
        }
    }

    @JvmStatic
    fun dispatchIntent(intent: Intent) =
        modules.filterIsInstance<IntentModule>().forEach { it.handleIntent(intent) }

    @JvmStatic
    fun registerModule(module: Module) {
        Log2.info("KarteApp", "Register module: ${module.javaClass.name}(${module.name})")
        if (modules.isNotEmpty()) {
            // Uses equals, so an equal module registered again is ignored and the first one is
            // kept.
            if (modules.any { it == module }) return
        }
        modules.add(module)
    }

    fun buildCommandIntents(
        buildingOnActivity: Boolean,
        uri: Uri,
    ): ArrayList<Intent?> {
        val commandsToBuild: List<CommandModule> = modules.filterIsInstance<CommandModule>()
            .filter {
                // Kind 0 matches an app-settings scheme or the open-settings host, kind 1 the
                // open-store host, and any other kind the register-push host.
                when (it.kind) {
                    0 -> !uri.scheme.isNullOrEmpty() && uri.scheme == "app-settings" ||
                            (uri.isKarteUri() && uri.host == "open-settings")
                    1 -> uri.isKarteUri() && uri.host == "open-store"
                    else -> uri.isKarteUri() && uri.host == "register-push"
                }
            }

        // Gives one entry per matching module, in module order; register-push entries are always
        // null.
        return ArrayList<Intent?>(commandsToBuild.map {
            val intent = when (it.kind) {
                0 -> Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${application.packageName}"),
                )
                1 -> Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${application.packageName}"),
                )
                else -> {
                    // The push-permission request only happens outside activity building, and only
                    // for the activity the tracker currently holds.
                    if (!buildingOnActivity) {
                        val activity = ActivityTracker.current?.activityRef?.get() as Activity?
                        if (activity != null) {
                            Log2.debug("Karte.Notifications.Command", "execute $activity")
                            if (Build.VERSION.SDK_INT >= 33) {
                                Log2.debug("Karte.Notifications.Command", "requestPermission $activity")
                                // Requests POST_NOTIFICATIONS only on API 33 and up, and only when
                                // the check result is not 0, which is PERMISSION_GRANTED.
                                if (ContextCompat.checkSelfPermission(
                                        activity,
                                        "android.permission.POST_NOTIFICATIONS"
                                    ) != 0
                                ) {
                                    activity.requestPermissions(
                                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                                        4165000
                                    )
                                }
                            }
                        }
                    }
                    null
                }
            }
            intent
        })
    }

    /**
     * Searches config.moduleConfigs, not the registered modules, and returns the first instance of
     * the class, or null.
     */
    fun <T : ModuleConfig> findModule(moduleClass: Class<T>): T? =
        config.moduleConfigs.filterIsInstance(moduleClass).firstOrNull()
}
