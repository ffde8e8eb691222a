package li.yapp.sdk.core.presentation.view

/**
 * An activity that plays a reenter transition when a screen it started closes; a new scene
 * transition waits for it to end.
 */
interface TransitionOwnerActivity {
    suspend fun awaitReenterTransition()
}
