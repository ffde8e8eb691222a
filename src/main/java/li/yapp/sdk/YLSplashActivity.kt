package li.yapp.sdk

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.core.data.PreviewRepository
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.viewmodel.SplashViewModel
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity

/**
 * The launcher activity: activates the app on the content server (splashBootstrap), then opens
 * the first screen.
 */
class YLSplashActivity : AppCompatActivity() {

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: SplashViewModel by viewModels { viewModelFactory }

    /**
     * Takes what the splash needs from the application component.
     */
    fun inject() {
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        val activationManager = component.activationManager.get()
        viewModelFactory = viewModelFactory {
            initializer { SplashViewModel(activationManager, PreviewRepository(activationManager)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        lifecycleScope.launch { splashBootstrap() }
    }

    /**
     * Opens the main screen in a new task, carrying the launch intent's link and notification on.
     */
    fun moveToMainScreen() {
        startActivity(YLMainActivity.createLaunchIntent(this, intent, true))
        finish()
    }

    fun moveToIntroductionScreen(doSkipLoadedLinksOnStartup: Boolean) {
        startActivity(
            Intent(this, YLWelcomeActivity::class.java)
                .putExtra(YLWelcomeActivity.EXTRA_DO_SKIP_LOADED_LINKS_ON_STARTUP, doSkipLoadedLinksOnStartup)
                .setData(intent.data)
        )
        finish()
    }

    fun showAuthScreen() {
        startActivity(Intent(this, YLAuthActivity::class.java).setData(intent.data))
        finish()
    }

    fun showPreviewYappliLoginScreen() {
        startActivity(Intent(this, YLAuthActivity::class.java).putExtra(YLAuthActivity.EXTRA_IS_PREVIEW_LOGIN, true))
        finish()
    }
}
