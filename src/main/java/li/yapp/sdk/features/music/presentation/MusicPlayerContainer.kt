package li.yapp.sdk.features.music.presentation

import androidx.fragment.app.FragmentContainerView

/**
 * An activity that holds the music player in a container of its own and follows its state.
 */
interface MusicPlayerContainer {
    val musicPlayerContainerView: FragmentContainerView

    fun onMusicPlayerStateChanged(state: MusicPlayerState)
}
