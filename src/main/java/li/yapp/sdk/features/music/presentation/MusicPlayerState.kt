package li.yapp.sdk.features.music.presentation

/**
 * How the music player shows: opening or open full screen (transitionProgress from 0 to 1),
 * minimized over the content, or gone.
 */
sealed class MusicPlayerState {
    data class FullScreen(val transitionProgress: Float) : MusicPlayerState()
    data object Minimized : MusicPlayerState()
    data object Deleted : MusicPlayerState()
}
