package li.yapp.sdk.core.presentation.view.interfaces

/**
 * Marks a screen whose own title stands in the navigation bar, not the titles of the screens it
 * holds.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreNavigationBarTitleSourceForDescendants
