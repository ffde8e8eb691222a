/*
 * Hosts the introduction that WelcomeActivityViewModel steps through. Each Web or Native screen it
 * emits becomes the fragment in welcome_activity_content: the web-pages fragment, or a feature
 * screen made by FeatureScreenFactory. EndOfScreen opens the main activity and finishes this one.
 * inject must run before super.onCreate so the factories exist before anything reaches viewModel.
 * shownScreen keeps a screen from being shown twice, and a conflated failure flag shows a snackbar
 * with a reload action.
 */
package li.yapp.sdk.features.introduction.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.lambda.dispatch.ClickHandler
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.introduction.presentation.viewmodel.WelcomeActivityViewModel
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The introduction screen that the splash opens before the main screen: the introduction's web
 * pages, then the screen of the app it names, then the main screen.
 */
class YLWelcomeActivity : AppCompatActivity() {

    /**
     * Set in inject; showScreen uses it to build the fragment of a Native screen.
     */
    lateinit var featureScreenFactory: FeatureScreenFactory

    /**
     * Built in inject from the activation manager, the API endpoint and the launch intent's skip
     * flag.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: WelcomeActivityViewModel by viewModels { viewModelFactory }

    /**
     * The failure snackbar now showing. It is dismissed before a new one is made, so this activity
     * shows at most one.
     */
    private var errorSnackbar: Snackbar? = null

    /**
     * The screen last turned into a fragment or an exit. The StateFlow gives its current value
     * again each time collection restarts, so without this check the fragment would be replaced,
     * or the main activity opened, once more.
     */
    private var shownScreen: WelcomeActivityViewModel.Screen? = null

    /**
     * Takes what the screen needs from the application component.
     */
    fun inject() {
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        featureScreenFactory = component.featureScreenFactory.get()
        val activationManager = component.activationManager.get()
        // Missing means false. When true, the view model leaves the introduction's link screen
        // out.
        val doSkip = intent.getBooleanExtra(EXTRA_DO_SKIP_LOADED_LINKS_ON_STARTUP, false)
        viewModelFactory = viewModelFactory {
            // Runs only when no view model is stored yet, so a recreated activity keeps the view
            // model and the values it was first made with.
            initializer { WelcomeActivityViewModel(activationManager, YLAPIUtil.endpoint(application), doSkip) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, because fragments restored there may reach this activity's
        // viewModel, which needs the factory.
        inject()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val next = requireViewById<View>(R.id.welcome_next)
        // On recreation with a fragment already restored in the container, the current screen
        // counts as shown so the collector does not replace it. With no fragment, shownScreen
        // stays null and the screen is shown again.
        if (savedInstanceState != null && supportFragmentManager.findFragmentById(R.id.welcome_activity_content) != null) {
            shownScreen = viewModel.screen.value
        }
        next.setOnClickListener { viewModel.next() }
        // Both collectors run only while the activity is started; they are cancelled on stop and
        // begin again on start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A separate coroutine, because the snackbar collect below never returns; without
                // it this collector would never start.
                launch {
                    // Skips the initial null that the view model holds until start succeeds.
                    viewModel.screen.filterNotNull().collect { screen ->
                        // Only a screen of the app has no way of its own to go on.
                        next.visibility = if (screen is WelcomeActivityViewModel.Screen.Native) View.VISIBLE else View.GONE
                        // Screens are data classes, so a Web screen with equal lists counts as the
                        // same screen.
                        if (screen == shownScreen) return@collect
                        shownScreen = screen
                        showScreen(screen)
                    }
                }
                // The view model's channel is conflated and received as a flow, so each failure is
                // delivered once, and one sent while stopped arrives on the next start.
                viewModel.shouldShowTabBarInfoFailureSnackBar.collect { flag ->
                    // False is ignored; only true shows the snackbar.
                    if (flag) showTabBarInfoFailureSnackBar()
                }
            }
        }
        // Only on first creation; a recreated activity finds its screens in the retained view
        // model.
        if (savedInstanceState == null) viewModel.start()
    }

    private fun showScreen(screen: WelcomeActivityViewModel.Screen) {
        val fragment: Fragment? = if (screen is WelcomeActivityViewModel.Screen.Web) {
            YLWelcomeWebFragment.createInstance(screen.pageItems, screen.permissions)
        } else if (screen is WelcomeActivityViewModel.Screen.Native) {
            // The feature screen is built from an entry made from the resolved link URL and the
            // "application/json" type, with an empty argument bundle.
            featureScreenFactory.createFragment(
                supportFragmentManager.fragmentFactory,
                YLCommonEntry.makeFakeEntry(this, screen.linkUrl, "application/json"),
                Bundle(0),
                this
            )
        } else {
            // Web and Native screens produce a fragment to show; EndOfScreen leaves for the main
            // activity, and any other screen does nothing.
            if (screen == WelcomeActivityViewModel.Screen.EndOfScreen) {
                returnToMainActivity()
            }
            null
        }
        if (fragment != null) {
            // replace keeps one introduction fragment in the container, with the open transition.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.welcome_activity_content, fragment)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.commit()
        }
    }

    /**
     * Opens the main screen in a new task, carrying the launch intent's link on.
     */
    fun returnToMainActivity() {
        // finish removes this screen, so Back from the main screen does not come back to it.
        startActivity(YLMainActivity.createLaunchIntent(this, intent, true))
        finish()
    }

    internal fun showTabBarInfoFailureSnackBar() {
        errorSnackbar?.dismiss()
        // A holder for the snackbar, given to the click handler before the snackbar exists; also
        // fills it before show.
        val shown = Ref.ObjectRef<Snackbar?>()
        // LENGTH_INDEFINITE keeps the message until it is dismissed or replaced.
        errorSnackbar = Snackbar.make(requireViewById<android.view.View>(R.id.welcome_activity_content), R.string.snackbar_load_data_offline_warning_message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.common_text_reload, ClickHandler(4, this, shown))
            .also { shown.element = it; it.show() }
    }

    companion object {
        /**
         * Launch-intent extra read in inject.
         */
        const val EXTRA_DO_SKIP_LOADED_LINKS_ON_STARTUP = "DO_SKIP_LOADED_LINKS_ON_STARTUP"
    }
}
