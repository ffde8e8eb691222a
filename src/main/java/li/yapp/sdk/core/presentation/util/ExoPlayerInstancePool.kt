package li.yapp.sdk.core.presentation.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer

/**
 * The app's pool of Media3 players: a player that a video view gives back ([release]) is stopped
 * and kept for the next view that needs one, so that views do not build a player each time.
 * Players are kept by the looper they run on ([key]); [handler] posts to it.
 */
class ExoPlayerInstancePool(private val context: Context) {

    /** The looper the pool's players are built for and used on: the main one. */
    val key: Looper = Looper.getMainLooper()

    val handler = Handler(key)

    val instances = Instances()

    /** A new player on [key]; null when one cannot be built. */
    fun createExoPlayer(): ExoPlayer? =
        runCatching { ExoPlayer.Builder(context.applicationContext).setLooper(key).build() }.getOrNull()

    /** Stops [player], empties its queue and keeps it for reuse. */
    fun release(player: ExoPlayer) {
        player.stop()
        player.clearMediaItems()
        instances.push(player.applicationLooper, player)
    }

    /** The idle players, by the looper they run on; the last one given back comes out first. */
    class Instances {
        private val stacks = HashMap<Looper, ArrayDeque<ExoPlayer>>()

        @Synchronized
        fun push(key: Looper, player: ExoPlayer) {
            stacks.getOrPut(key) { ArrayDeque() }.addLast(player)
        }

        @Synchronized
        fun pop(key: Looper): ExoPlayer? = stacks[key]?.removeLastOrNull()
    }
}
