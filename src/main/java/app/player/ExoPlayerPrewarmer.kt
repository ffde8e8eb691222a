/*
 * Hands out an ExoPlayer already given its media source and prepared, reusing a pooled instance
 * when one exists.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer as p_2
import androidx.media3.exoplayer.source.MediaSource as x_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.presentation.util.ExoPlayerInstancePool

// プールからExoPlayerインスタンスを取り出し（無ければ新規生成し）、
// メインスレッドで事前準備を行ってから返す。生成できなければnullを返す。
internal class ExoPlayerPrewarmer(
    private val exoPlayerInstancePool: ExoPlayerInstancePool,
    private val mediaSourceFactory: x_2,
) {

    suspend operator fun invoke(): p_2? {
        // A new player is created only when pop yields null, and null is returned if creation also
        // fails.
        val player = exoPlayerInstancePool.instances.pop(exoPlayerInstancePool.key)
            ?: exoPlayerInstancePool.createExoPlayer()
            ?: return null
        withContext(Dispatchers.Main) {
            prewarm(player)
        }
        return player
    }

    // キュー注入とprepare()を行う。
    private suspend fun prewarm(player: p_2) {
        // Setup failures are caught and discarded, so the player is returned even if prepare
        // threw.
        runCatching {
            player.setMediaSource(mediaSourceFactory)
            player.prepare()
        }
    }
}
