package li.yapp.sdk.event

/**
 * Asks the screen that is shown to load its content again.
 */
class YLReloadFragmentEvent
