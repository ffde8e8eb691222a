package li.yapp.sdk.features.atom.presentation.viewmodel

/**
 * The state of the block page screen that its builders share: which page it shows.
 */
data class AtomScreenState(val pageId: String)
