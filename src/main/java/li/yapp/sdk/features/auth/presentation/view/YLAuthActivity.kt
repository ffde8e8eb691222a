package li.yapp.sdk.features.auth.presentation.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.preference.PreferenceManager
import app.lambda.dispatch.ClickHandler
import app.ui.callbacks.BlurSigmaUpdateListener
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlin.jvm.internal.Ref
import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.auth.AuthenticationManager
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel

/**
 * The sign-in screen that the splash opens when the app asks its users to sign in, and the
 * preview app's code entry (EXTRA_IS_PREVIEW_LOGIN). A signed-in user goes on to the main screen;
 * started with createLoginIntent, the screen reports the sign-in as its result (RESULT_OK) instead.
 */
class YLAuthActivity : AppCompatActivity(), YLAuthViewModel.BackgroundCallback {

    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var authenticationManager: AuthenticationManager

    val viewModel: YLAuthViewModel by viewModels { viewModelFactory }

    private val isPreviewLogin: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_PREVIEW_LOGIN, false)

    private var blurAnimator: ValueAnimator? = null

    /**
     * Takes what the screen needs from the application component.
     */
    fun inject() {
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        authenticationManager = component.authenticationManager.get()
        val repository = component.ylAuthRepository.get()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        viewModelFactory = viewModelFactory {
            initializer {
                YLAuthViewModel(repository, authenticationManager, { code ->
                    preferences.edit().putString(ActivationManager.PREFERENCE_KEY_ACTIVATION_CODE, code).apply()
                }, isPreviewLogin)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        if (!isPreviewLogin && !intent.getBooleanExtra(EXTRA_RETURN_RESULT, false)) {
            // The splash opens this screen when the activation asks for sign-in.
            authenticationManager.setAuthEnabled(true)
            if (authenticationManager.isSignedIn()) {
                finishLogin()
                return
            }
        }
        setContentView(R.layout.activity_auth)
        viewModel.backgroundCallback = this
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.auth_activity_content, YLAuthFragment()).commit()
        }
    }

    override fun onDestroy() {
        blurAnimator?.cancel()
        if (viewModel.backgroundCallback === this) viewModel.backgroundCallback = null
        super.onDestroy()
    }

    override fun startBlur() = animateBlur(MAX_BLUR_SIGMA)

    override fun stopBlur() = animateBlur(0f)

    private fun animateBlur(to: Float) {
        if (GLSupport.blurSigma == to) return
        blurAnimator?.cancel()
        blurAnimator = ValueAnimator.ofFloat(GLSupport.blurSigma, to).apply {
            duration = BLUR_DURATION
            addUpdateListener(BlurSigmaUpdateListener(0))
            start()
        }
    }

    override fun showError(messageId: Int, errorType: ErrorType?) {
        val shown = Ref.ObjectRef<Snackbar?>()
        Snackbar.make(requireViewById<android.view.View>(R.id.auth_activity_content), messageId, Snackbar.LENGTH_LONG)
            // Offline, the app starts again once the network is back.
            .apply { if (errorType == ErrorType.NetworkError) setAction(R.string.common_text_reload, ClickHandler(7, this@YLAuthActivity, shown)) }
            .also { shown.element = it; it.show() }
    }

    override fun finishLogin() {
        when {
            // The preview app starts again with the code it stored.
            isPreviewLogin -> YLRouter.restartApp(this)
            intent.getBooleanExtra(EXTRA_RETURN_RESULT, false) -> {
                setResult(RESULT_OK)
                finish()
            }
            else -> {
                startActivity(YLMainActivity.createLaunchIntent(this, intent, true))
                finish()
            }
        }
    }

    /**
     * The background's blur, which the background renderer reads (no renderer in this build).
     */
    object GLSupport {
        var blurSigma: Float = 0f
    }

    companion object {
        const val EXTRA_IS_PREVIEW_LOGIN = "IS_PREVIEW_LOGIN"
        const val EXTRA_RETURN_RESULT = "RETURN_RESULT"

        private const val MAX_BLUR_SIGMA = 25f
        private const val BLUR_DURATION = 300L

        /**
         * Opens the sign-in from another screen, which gets RESULT_OK once the user signed in.
         */
        fun createLoginIntent(context: Context): Intent =
            Intent(context, YLAuthActivity::class.java).putExtra(EXTRA_RETURN_RESULT, true)
    }
}
