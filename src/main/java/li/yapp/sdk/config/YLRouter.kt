package li.yapp.sdk.config

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.WeakHashMap

class YLRouter {
    companion object {
        /**
         * Starts the app again from its launcher activity in a new task.
         */
        fun restartApp(activity: Activity) {
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        private val activityResultLaunchers = WeakHashMap<ComponentActivity, ActivityResultLauncher<Intent>>()

        /**
         * Gives the activity the launcher that routes start other screens for a result with. It
         * must run while the activity is created, before it starts.
         */
        fun registerActivityResultLaunchers(activity: ComponentActivity) {
            activityResultLaunchers[activity] =
                activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        }
    }
}
