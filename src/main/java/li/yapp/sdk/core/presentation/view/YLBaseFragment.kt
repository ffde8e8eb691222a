package li.yapp.sdk.core.presentation.view

import androidx.fragment.app.Fragment
import app.lambda.dispatch.ClickHandler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.extension.makeLoadDataErrorSnackbar
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.presentation.view.interfaces.updateNavigationTitle as publishNavigationTitle
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The base of the app's feature screens: injected from the application component when attached
 * (by the Hilt_ base of each screen), and reloaded on request.
 */
abstract class YLBaseFragment : Fragment() {

    @JvmField
    var gson: Gson? = null

    /**
     * Sets the screen's injected fields; the Hilt_ base of a screen does the work.
     */
    open fun inject() {}

    /**
     * The application component, which injects the screens.
     */
    fun generatedComponent(): Any =
        (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()

    /**
     * Loads the screen's content again.
     */
    open fun reloadData() {}

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            EventSingleton.reloadFragment.events.collect {
                // Reload events are ignored unless the fragment is resumed.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    reloadData()
                }
            }
        }
    }

    private var link: YLLink? = null

    /**
     * The link this screen was opened with: its URL and mime type from the arguments, unless set.
     */
    open var tabbarLink: YLLink
        get() = link ?: YLLink(
            href = arguments?.getString(FeatureScreenFactory.ARGS_URL).orEmpty(),
            type = arguments?.getString(FeatureScreenFactory.ARGS_MIME_TYPE).orEmpty(),
        ).also { link = it }
        set(value) {
            link = value
        }

    /**
     * Shows [title] in the navigation bar of the screen this fragment is in.
     */
    fun updateNavigationTitle(title: String) {
        publishNavigationTitle(title)
    }

    private var reloadDataErrorSnackbar: Snackbar? = null

    /**
     * Tells that the data could not be loaded ([type]); offline, its button runs [reload] and
     * takes the message away.
     */
    fun showReloadDataErrorSnackbar(type: ErrorType, reload: () -> Unit = ::reloadData) {
        val view = view ?: return
        reloadDataErrorSnackbar = activity?.makeLoadDataErrorSnackbar(view, type, ClickHandler(15, reload, this))?.also { it.show() }
    }

    fun hideReloadDataErrorSnackbar() {
        reloadDataErrorSnackbar?.dismiss()
        reloadDataErrorSnackbar = null
    }

    /**
     * Tells that the content shown could not be brought up to date, over the [target]'s view.
     */
    fun showNetworkWarningSnackbar(target: SnackbarWarningTarget) {
        val view = when (target) {
            SnackbarWarningTarget.PARENT_FRAGMENT -> parentFragment?.view ?: view
            else -> view
        } ?: return
        Snackbar.make(view, R.string.snackbar_load_data_offline_warning_message, Snackbar.LENGTH_LONG).show()
    }
}
