package li.yapp.sdk.features.music.presentation

import androidx.fragment.app.FragmentActivity

/**
 * Places the music player in its container's activity and removes it.
 */
class MusicPlayerManager(private val activity: FragmentActivity) {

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
