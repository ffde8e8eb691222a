/*
 * Wraps one ExoPlayer for a clip URL. The player is given the media, set to REPEAT_MODE_ONE and
 * prepared at construction, while start and stop only play and pause it; after release it must not
 * be used again.
 */
package li.yapp.sdk.features.ar.presentation

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Plays one movie clip, looped, over its recognised image.
 */
class YLMovieClipRenderer(context: Context, url: String) {

    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        setMediaItem(MediaItem.fromUri(url))
        repeatMode = Player.REPEAT_MODE_ONE
        prepare()
    }

    fun start() {
        player.play()
    }

    fun stop() {
        player.pause()
    }

    fun release() {
        player.release()
    }
}
