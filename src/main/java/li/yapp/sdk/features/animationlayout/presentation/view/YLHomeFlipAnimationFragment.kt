package li.yapp.sdk.features.animationlayout.presentation.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.lifecycle.lifecycleScope
import app.lambda.dispatch.ClickHandler
import java.security.InvalidParameterException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON
import li.yapp.sdk.support.YLGlideSupport

/**
 * A home slideshow that shows the feed's pictures one at a time and turns to the next with a
 * flip; a tap on the shown picture opens its link.
 */
class YLHomeFlipAnimationFragment : YLBaseFragment() {

    private val feed by lazy {
        YLGsonUtil.gson().fromJson(arguments?.getString("feed"), YLHomeJSON.Feed::class.java) ?: throw InvalidParameterException()
    }
    private var index = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (feed.entry.isEmpty()) return
        show()
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                delay(INTERVAL_MILLIS)
                flip()
            }
        }
    }

    /** Turns the picture away, shows the next one and turns it in. */
    private fun flip() {
        val image = view as? ImageView ?: return
        ObjectAnimator.ofFloat(image, View.ROTATION_Y, 0f, 90f).apply {
            duration = FLIP_MILLIS
            doOnEnd {
                if (view == null) return@doOnEnd
                index = (index + 1) % feed.entry.size
                show()
                ObjectAnimator.ofFloat(image, View.ROTATION_Y, -90f, 0f).setDuration(FLIP_MILLIS).start()
            }
        }.start()
    }

    private fun show() {
        val image = view as? ImageView ?: return
        val entry = feed.entry[index]
        YLGlideSupport.with(requireActivity()).fitCenter(entry.content._src, image)
        image.setOnClickListener(ClickHandler(14, this, entry))
    }

    /** Opens the link of a tapped picture, as the other slideshows do. */
    suspend fun linkHandling(entry: YLHomeJSON.Entry) {
        if (!entry.link?.firstOrNull()?._href.isNullOrEmpty()) {
            YLRouter.redirectToActivity(activity, viewLifecycleOwner.lifecycleScope, entry)
        }
    }

    companion object {
        /** The hold of the other slideshows: 61 frames of 16 ms. */
        private const val INTERVAL_MILLIS = 61 * 16L
        private const val FLIP_MILLIS = 250L
    }
}
