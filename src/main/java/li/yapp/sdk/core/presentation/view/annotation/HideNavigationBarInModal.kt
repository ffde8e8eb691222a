package li.yapp.sdk.core.presentation.view.annotation

/**
 * A screen that shows no navigation bar when it is shown in a modal (full-screen activity).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HideNavigationBarInModal
