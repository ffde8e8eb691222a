/*
 * Opens YLPrSearchActivity for a result when a search bar is tapped. If the user picked an article
 * with a URL, the router opens that URL on the main thread from the application scope. A result
 * launcher is registered on each tap and unregisters itself when its first result arrives.
 */
package li.yapp.sdk.features.news.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.features.news.presentation.view.YLPrSearchActivity
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * Opens the PR search screen from a screen's search bar; the article picked there is opened by
 * the router over the screen's activity.
 */
class YLPrSearchActivityResultCallback(
    private val router: Router,
    private val applicationScope: CoroutineScope,
) : FeatureScreenFactory.SearchBarNavigationListener {

    override fun onClickSearchBar(activity: Activity) {
        val registry = (activity as? ComponentActivity)?.activityResultRegistry ?: return
        // The launcher is declared before it is registered so that the callback can unregister it.
        // Registering on the registry without a lifecycle owner keeps the key registered until
        // unregister is called.
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = registry.register(KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            val url = result.data?.getStringExtra(YLPrSearchActivity.EXTRA_URL)
            // A back press gives RESULT_CANCELED, and an empty URL is skipped, so nothing is
            // routed in either case.
            if (result.resultCode == Activity.RESULT_OK && !url.isNullOrEmpty()) {
                applicationScope.launch(Dispatchers.Main) { router.redirect(activity, Uri.parse(url)) }
            }
        }
        launcher.launch(Intent(activity, YLPrSearchActivity::class.java))
    }

    private companion object {
        const val KEY = "pr-search"
    }
}
