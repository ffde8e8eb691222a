/*
 * One fragment class with two roles, chosen by isPlayer. In the activity's music player container
 * it is the player; anywhere else it is a scrollable playlist. reloadData fetches the feed from
 * the service, then fills content for the role that applies. A tapped track asks the main
 * activity's musicPlayerManager to show the player for this URL and position. The player role
 * builds an ExoPlayer with a title, a play/pause switch, a minimize button and a close button, and
 * onDestroyView releases that player.
 */
package li.yapp.sdk.features.music.presentation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.music.data.api.YLMusicJSON

/**
 * A music tab's playlist; a track tapped plays in the music player, which this screen also is
 * once the main screen's player container holds it: full screen with play/pause, minimized to a
 * bar over the main content, or closed.
 */
class MusicFragment : YLBaseFragment() {

    /**
     * Non-null only after the player role has loaded, and until its view is destroyed.
     */
    var player: ExoPlayer? = null
        private set
    /**
     * The column both roles fill; it is emptied on each load.
     */
    private lateinit var content: LinearLayout

    /**
     * The feed's address from the arguments; an empty string when there are none.
     */
    private val url: String
        get() = arguments?.getString("BUNDLE_REQUEST_URL") ?: ""

    /**
     * True when this fragment's container id equals the player container view's id. False if the
     * activity is not a MusicPlayerContainer or has no such view.
     */
    private val isPlayer: Boolean
        get() = (activity as? MusicPlayerContainer)?.musicPlayerContainerView?.id == id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The player root is clickable, so taps do not reach the views beneath it; the controls
        // sit at its bottom.
        return if (isPlayer) {
            FrameLayout(inflater.context).apply {
                setBackgroundColor(context.getColor(R.color.music_player_background))
                isClickable = true
                addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
        } else {
            ScrollView(inflater.context).apply { addView(content) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun reloadData() {
        val service = ((requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent).ylService.get()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // cacheableData().get() can throw; the catches below handle it.
                val playlist = service.getMusic(url).cacheableData().get().feed
                if (isPlayer) showPlayer(playlist) else showPlaylist(playlist)
            } catch (e: CancellationException) {
                // Rethrown so a destroyed view cancels the load quietly instead of showing the
                // error snackbar.
                throw e
            } catch (e: Exception) {
                showReloadDataErrorSnackbar(ErrorType.fromNetWorkError(e))
            }
        }
    }

    private fun showPlaylist(playlist: YLMusicJSON.Feed) {
        // Emptied first, so a repeated load does not duplicate the rows.
        content.removeAllViews()
        playlist.entry.forEachIndexed { index, track ->
            content.addView(TextView(requireContext()).apply {
                text = track.title
                textSize = 16f
                // Padding is in pixels, not dp.
                setPadding(32, 32, 32, 32)
                // index is the track's position in the feed's entry order.
                setOnClickListener { (activity as? YLMainActivity)?.musicPlayerManager?.showMusicPlayer(url, index) }
            })
        }
    }

    private fun showPlayer(playlist: YLMusicJSON.Feed) {
        val context = requireContext()
        // Kept in the field so onDestroyView can release it.
        val player = ExoPlayer.Builder(context).build().also { player = it }
        // Each entry's src is the URI, and its title is the media id that update() shows.
        player.setMediaItems(playlist.entry.map { MediaItem.Builder().setUri(it.content.src).setMediaId(it.title).build() })
        // Starts at the ARGS_TRACK_INDEX track, or 0 when the arguments or the key are missing, at
        // position 0 ms.
        player.seekTo(arguments?.getInt(ARGS_TRACK_INDEX) ?: 0, 0L)
        player.prepare()
        player.play()

        val title = TextView(context).apply {
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.music_player_text))
            setPadding(32, 32, 32, 16)
        }
        // on while the track plays
        val playPause = YLLottieSwitchView(context).apply {
            id = R.id.music_play_switch
            contentDescription = getString(R.string.music_play)
            changeSwitchStatus(true, false)
            onSwitchChanged = { on -> if (on) player.play() else player.pause() }
        }
        // The title follows the current item's media id, which is empty when there is no item.
        fun update() {
            title.text = player.currentMediaItem?.mediaId.orEmpty()
        }
        player.addListener(object : Player.Listener {
            // onEvents fires after each batch of player events, so the title follows track
            // changes.
            override fun onEvents(player: Player, events: Player.Events) = update()
        })
        val minimize = Button(context).apply { setText(R.string.music_minimize) }
        // The tag toggles the state. First tap: tag null, so open is true, the button reads open,
        // the container gets Minimized and the height wraps. Next tap: open is false,
        // FullScreen(1f) is sent, and the height matches the parent.
        minimize.setOnClickListener {
            // the player shrinks to its bar and the main content comes back
            val open = minimize.tag != true
            minimize.tag = open
            minimize.setText(if (open) R.string.music_open else R.string.music_minimize)
            val container = activity as? MusicPlayerContainer
            container?.onMusicPlayerStateChanged(if (open) MusicPlayerState.Minimized else MusicPlayerState.FullScreen(1f))
            (view as? FrameLayout)?.let { frame ->
                frame.layoutParams = frame.layoutParams.apply { height = if (open) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT }
                (frame.parent as? View)?.let { it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).apply {
                    // The parent takes the same height and sits at the bottom. The cast throws if
                    // its params are not FrameLayout.LayoutParams.
                    height = frame.layoutParams.height
                    gravity = Gravity.BOTTOM
                } }
            }
        }
        val close = Button(context).apply { setText(R.string.music_close) }
        close.setOnClickListener { (activity as? YLMainActivity)?.musicPlayerManager?.deleteMusicPlayer(false) }
        content.removeAllViews()
        content.addView(title)
        content.addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            // 48 dp in pixels; at density 2.0 this is 96 px.
            val size = (48 * resources.displayMetrics.density).toInt()
            addView(playPause, LinearLayout.LayoutParams(size, size))
            addView(minimize)
            addView(close)
        })
        // Sets the first title before any player event arrives.
        update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player's resources; null means later code sees no player.
        player?.release()
        player = null
    }

    /**
     * Only ARGS_TRACK_INDEX is read in this class.
     */
    companion object {
        const val TYPE = "application/vnd.app.music+json"
        const val ARGS_TRACK_INDEX = "TRACK_INDEX"
    }
}
