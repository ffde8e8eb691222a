package li.yapp.sdk.features.ar.presentation

import android.content.Context

/**
 * The movie clips of an AR screen, one renderer a recognised image (by its index): the clip of the
 * image in sight plays, the others stop.
 */
class YLMovieClipManager(private val context: Context) {

    private val renderers = mutableMapOf<Int, YLMovieClipRenderer>()

    /** Plays the clip [url] of the image [clipId], stopping the others; returns its renderer. */
    fun play(clipId: Int, url: String): YLMovieClipRenderer {
        renderers.filterKeys { it != clipId }.forEach { (_, movieClipRenderer) -> movieClipRenderer.stop() }
        return renderers.getOrPut(clipId) { YLMovieClipRenderer(context, url) }.also { it.start() }
    }

    /** Stops every clip (the screen is left). */
    fun stop() {
        renderers.forEach { (_, movieClipRenderer) -> movieClipRenderer.stop() }
    }

    /** Releases every clip (the screen is gone). */
    fun release() {
        renderers.forEach { (_, movieClipRenderer) -> movieClipRenderer.release() }
        renderers.clear()
    }

    companion object
}
