/*
 * Keeps a result launcher for each ComponentActivity of the app while it lives, registered from an
 * application-wide lifecycle callback that setup installs.
 */
package li.yapp.sdk.core.presentation.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.WeakHashMap

/**
 * Starts activities for a result from any screen: every activity of the app gets a launcher when
 * it is created.
 */
class AnywhereActivityResultLauncher {
    /**
     * Keys are held weakly, so this map by itself does not keep an activity alive.
     */
    private val launchers = WeakHashMap<Activity, ActivityResultLauncher<Intent>>()

    /**
     * Each call adds another lifecycle callback, and only activities created after the call get
     * launchers.
     */
    fun setup(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is ComponentActivity) {
                    // Registered in onActivityCreated, before the activity starts, as
                    // registerForActivityResult requires; the empty callback drops every result.
                    launchers[activity] = activity.registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult(),
                    ) {}
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                launchers.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
