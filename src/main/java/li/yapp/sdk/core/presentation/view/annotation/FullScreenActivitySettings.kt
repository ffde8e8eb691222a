package li.yapp.sdk.core.presentation.view.annotation

import android.content.pm.ActivityInfo

/**
 * The orientation and keep-screen-on setting a screen asks of the full-screen activity that shows it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FullScreenActivitySettings(
    val requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
    val keepScreenOn: Boolean = false,
)
