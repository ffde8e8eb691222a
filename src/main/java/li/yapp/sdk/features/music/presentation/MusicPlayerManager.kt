package li.yapp.sdk.features.music.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * Places the music player in its container's activity and removes it.
 */
class MusicPlayerManager(private val activity: FragmentActivity) {

    /**
     * Opens the player full screen over the main content, playing the track [trackIndex] of the
     * playlist [url].
     */
    fun showMusicPlayer(url: String, trackIndex: Int) {
        val container = activity as? MusicPlayerContainer ?: return
        val player = MusicFragment().apply {
            arguments = bundleOf(FeatureScreenFactory.ARGS_URL to url, MusicFragment.ARGS_TRACK_INDEX to trackIndex)
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(container.musicPlayerContainerView.id, player)
            .commit()
        container.onMusicPlayerStateChanged(MusicPlayerState.FullScreen(1f))
    }

    /**
     * Removes the player from its container; with [isActivityFinishing] the activity's state is
     * going away, so the removal may drop state.
     */
    fun deleteMusicPlayer(isActivityFinishing: Boolean) {
        val container = activity as? MusicPlayerContainer ?: return
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.isDestroyed) return
        val player = fragmentManager.findFragmentById(container.musicPlayerContainerView.id) ?: return
        fragmentManager.beginTransaction().remove(player).let {
            if (isActivityFinishing) it.commitAllowingStateLoss() else it.commit()
        }
        container.onMusicPlayerStateChanged(MusicPlayerState.Deleted)
    }
}
