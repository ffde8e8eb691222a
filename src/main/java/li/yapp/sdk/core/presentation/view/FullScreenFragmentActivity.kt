/*
 * Hosts one fragment full screen, named by intent extras, inside a Compose Scaffold with an
 * optional modal navigation bar. The companion start puts the fragment's class name, arguments and
 * animation into an Intent. onCreate then sets up the window transitions and places the root
 * fragment, wrapped in a NavigationFragment, the first time the container view is built. A
 * recursive fragment lifecycle callback applies orientation and keep-screen-on settings whenever
 * the current content fragment, or a redirect's child, starts. Once onCreate has run, finish goes
 * through finishAfterTransition one time, so the return transition plays.
 */
package li.yapp.sdk.core.presentation.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.transition.Explode
import android.transition.Fade
import android.transition.Slide
import android.transition.Transition
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.observeBackStackEntryCount
import li.yapp.sdk.core.presentation.view.annotation.FullScreenActivitySettings
import li.yapp.sdk.core.presentation.view.annotation.HideNavigationBarInModal
import li.yapp.sdk.core.presentation.view.interfaces.observeNavigationTitle
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation
import li.yapp.sdk.features.redirect.presentation.view.YLRedirectFragment

/**
 * A fullscreen activity that displays a fragment in full screen.
 * Supports back press handling, navigation bar title, intent result setting, shared element transitions, and configurable enter/exit animations.
 */
@AndroidEntryPoint
class FullScreenFragmentActivity : Hilt_FullScreenFragmentActivity() {
    /**
     * Only the class name is used, at instantiation. If the extra is missing, error throws
     * IllegalStateException; an unknown name makes Class.forName throw instead.
     */
    private val fragmentClass: Class<*> by lazy {
        intent.extras?.getString("fragmentClassName")?.let { Class.forName(it) }
            ?: error("class is not found because fragment's class name may be null or invalid.")
    }
    private val fragmentArguments: Bundle? by lazy { intent.extras?.getBundle("fragmentArguments") }
    /**
     * Defaults to true when the extra is absent, which is the case for activities launched through
     * start.
     */
    private val showNavigationBar: Boolean by lazy { intent.getBooleanExtra("showNavigationBar", true) }

    /**
     * The extra must be present, because casting a null result to this non-null type throws.
     */
    private val transitionAnimation: FullScreenTransitionAnimation by lazy {
        intent.extras?.getSerializable("transitionAnimation") as FullScreenTransitionAnimation
    }

    /**
     * Stays false until onCreate has configured the window, so finish calls made before that use
     * the plain finish.
     */
    private var finishWithTransition = false
    private val navigationBarTitle = mutableStateOf("")
    /**
     * Starts at 0 and only collects while the navigation bar's collectAsState subscribes; a count
     * above 1 shows the back button.
     */
    private val backStackEntryCountFlow = supportFragmentManager
        .observeBackStackEntryCount()
        .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * The same id is given to the Compose-hosted container view and used by findFragmentById, so
     * the two must match.
     */
    override val fragmentContainerViewId = R.id.fullscreen_fragment_activity_content

    override fun finish() {
        if (finishWithTransition) {
            finishAfterTransition()
        } else {
            super.finish()
        }
    }

    /**
     * Clearing the flag first stops recursion, because the framework finishes the activity after
     * the transition, and finish would otherwise call back into this method.
     */
    override fun finishAfterTransition() {
        finishWithTransition = false
        super.finishAfterTransition()
    }

    override fun needToShowNavigationBar(fragment: Fragment): Boolean {
        if (!super.needToShowNavigationBar(fragment)) return false

        // Any HideNavigationBarInModal annotation on the fragment class hides the bar, even when
        // the superclass check allows it.
        return fragment::class.java.annotations.all {
            it !is HideNavigationBarInModal
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply the activity settings of the content fragment whenever it starts
        supportFragmentManager.apply {
            // The trailing true makes the callback recursive, which is needed so a child fragment
            // of a YLRedirectFragment is reported too.
            registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    val activity = this@FullScreenFragmentActivity

                    // If this is null, neither branch can match a started fragment, so nothing is
                    // bound.
                    val currentFragment: Fragment? = activity.navigationFragment?.currentContentFragment

                    if (currentFragment is YLRedirectFragment) {
                        // In case of Redirect, bind the child fragment it shows
                        if (f.parentFragment == currentFragment) {
                            activity.bindContentFragment(f)
                        }
                    } else {
                        // Normal case
                        if (f == currentFragment) {
                            activity.bindContentFragment(f)
                        }
                    }
                }
            }, true)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When popFragment reports false, back press closes the whole activity instead.
                if (!popFragment()) {
                    finish()
                }
            }
        })

        // transitionAnimation is a delegated property, so it cannot be smart cast and the Slide
        // branch casts explicitly.
        val transition = when (transitionAnimation) {
            FullScreenTransitionAnimation.None -> null
            FullScreenTransitionAnimation.Explode -> Explode()
            FullScreenTransitionAnimation.Fade -> Fade()
            is FullScreenTransitionAnimation.Slide -> Slide((transitionAnimation as FullScreenTransitionAnimation.Slide).slideEdge)
        }?.apply {
            // Excluding the system bar backgrounds keeps them still while the content animates.
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        window.apply {
            // Window features must be requested before content is set, so this has to come before
            // setContent.
            requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS)
            // The same transition runs on enter and on return, while this activity's exit and
            // reenter transitions are disabled.
            enterTransition = transition
            exitTransition = null
            returnTransition = transition
            reenterTransition = null
        }

        finishWithTransition = true

        setContent {
            YLTheme {
                Scaffold(
                    bottomBar = {
                        if (showNavigationBar) YLModalNavigationBar(
                            title = navigationBarTitle.value,
                            onBack = this::popFragment,
                            onClose = this::finish,
                            shouldShowBackButton = backStackEntryCountFlow.collectAsState().value > 1,
                            styles = NavigationBarStyles(
                                titleTextColor = ylColor.base.strongest,
                                backIconColor = ylColor.base.strongest,
                                closeIconColor = ylColor.base.strongest,
                                backgroundColor = ylColor.surfaces.agate,
                            ),
                        )
                    },
                    contentWindowInsets = WindowInsets.fillMax,
                    containerColor = ylColor.surfaces.menu,
                ) {
                    AndroidView(
                        factory = { context ->
                            FragmentContainerView(context).apply {
                                id = fragmentContainerViewId
                                // The shown screen is placed once the container exists (it is
                                // restored with the activity after that).
                                if (supportFragmentManager.findFragmentById(fragmentContainerViewId) == null) {
                                    // The fragment is rebuilt by class name through the
                                    // fragmentFactory and given the intent's arguments; the
                                    // instance passed to start is not reused.
                                    val root = supportFragmentManager.fragmentFactory
                                        .instantiate(classLoader, fragmentClass.name)
                                        .apply { arguments = fragmentArguments }
                                    supportFragmentManager.beginTransaction()
                                        .add(fragmentContainerViewId, NavigationFragment.newInstance(supportFragmentManager, root))
                                        .commit()
                                }
                            }
                        },
                        modifier = Modifier.padding(it),
                    )
                }
            }
        }

        observeNavigationTitle {
            navigationBarTitle.value = it
        }

        // Set up front, so any later finish, including back press or close, reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK)
    }

    /**
     * Applies the content fragment's orientation and FLAG_KEEP_SCREEN_ON settings to the activity.
     */
    private fun bindContentFragment(fragment: Fragment) {
        // The first FullScreenActivitySettings annotation on the fragment class wins.
        val settings = fragment::class.annotations
            .filterIsInstance<FullScreenActivitySettings>()
            .firstOrNull()

        if (settings != null) {
            requestedOrientation = settings.requestedOrientation

            if (settings.keepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } else {
            // Resetting both settings when there is no annotation keeps a previous fragment's
            // orientation or keep-screen-on from carrying over.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    companion object {
        /**
         * Starts a [FullScreenFragmentActivity] that displays the given fragment in full screen.
         * If the calling activity is a [TransitionOwnerActivity], waits for its reenter transition before starting.
         */
        @JvmStatic
        suspend fun start(
            activity: Activity,
            fragment: Fragment,
            animation: FullScreenTransitionAnimation = FullScreenTransitionAnimation.default,
            sharedElements: List<Pair<View, String>> = emptyList(),
            keepScreenOn: Boolean = false,
        ) {
            // Waiting here lets the caller's reenter transition finish before a new scene
            // transition starts.
            if (activity is TransitionOwnerActivity) {
                activity.awaitReenterTransition()
            }

            val intent = Intent(activity, FullScreenFragmentActivity::class.java).apply {
                putExtra("fragmentClassName", fragment::class.java.name)
                // Arguments may be null; the activity then reads a null Bundle and the rebuilt
                // fragment gets no arguments.
                putExtra("fragmentArguments", fragment.arguments)
                putExtra("transitionAnimation", animation)
                putExtra("flagKeepScreenOn", keepScreenOn)
            }

            // ActivityOptionsCompat needs androidx.core.util.Pair, so each Kotlin pair is
            // converted and spread as varargs.
            val pairs = sharedElements
                .map { (view, transitionName) -> androidx.core.util.Pair(view, transitionName) }
                .toTypedArray()

            // An empty list still yields scene-transition options, which the window content
            // transitions set in onCreate depend on.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs)

            activity.startActivity(intent, options.toBundle())
        }
    }

}
