/*
 * The tab's view is a bare container. A feed loads only when no slideshow sits in it yet.
 * reloadData reads the feed of tabbarLink.href through the application component's service, picks
 * the slideshow by tabbarLink.type, hands it the feed as JSON under "feed", and swaps it in once
 * the container has a size.
 */
package li.yapp.sdk.features.animationlayout.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.fragment.home.YLHomeCircleFadeFragment
import li.yapp.sdk.fragment.home.YLHomeMosaicFragment

/**
 * A home slideshow tab: loads the tab's feed and shows it in the slideshow its mime type names,
 * with a reload snackbar when the feed cannot be loaded.
 */
class YLHomeFragment : YLBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.home_slideshow_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child fragment manager brings back the slideshow with its
        // arguments, so the feed is fetched only for an empty container.
        if (childFragmentManager.findFragmentById(R.id.home_slideshow_container) == null) reloadData()
    }

    override fun reloadData() {
        // The service is looked up on every call, so the application context must be a generated
        // component manager whose component is an ApplicationComponent.
        val service = ((requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent).ylService.get()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val feed = service.getHomeFeed(tabbarLink.href).cacheableData().get().feed
                // Any type other than the three named ones, TYPE_MOSAIC included, falls back to
                // the mosaic.
                val slideshow = when (tabbarLink.type) {
                    TYPE_CIRCLE_FADE_IN -> YLHomeCircleFadeFragment.newInstance(true)
                    TYPE_CIRCLE_FADE_OUT -> YLHomeCircleFadeFragment.newInstance(false)
                    TYPE_FLIP_ANIMATION -> YLHomeFlipAnimationFragment()
                    else -> YLHomeMosaicFragment()
                }
                // Arguments the slideshow already has are kept, and the feed is added beside them
                // as JSON under "feed", the key the slideshows read it from.
                slideshow.arguments = (slideshow.arguments ?: Bundle()).apply {
                    putAll(bundleOf("feed" to YLGsonUtil.gson().toJson(feed)))
                }
                // The slideshow draws to the size of its view from the first picture on: it comes
                // in laid out.
                view?.doOnLayout { container ->
                    childFragmentManager.beginTransaction().replace(R.id.home_slideshow_container, slideshow).commitNow()
                    // commitNow attaches the slideshow's view synchronously, so measuring and
                    // laying out the container with exact specs of its current size right away
                    // gives the new view its final size at once.
                    container.measure(exactly(container.width), exactly(container.height))
                    container.layout(container.left, container.top, container.right, container.bottom)
                }
            } catch (e: CancellationException) {
                // Cancellation, as when the view is destroyed mid-load, is rethrown so it is not
                // reported as a network error.
                throw e
            } catch (e: Exception) {
                showReloadDataErrorSnackbar(ErrorType.fromNetWorkError(e))
            }
        }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    companion object {
        const val TYPE_MOSAIC = "application/vnd.app.mosaic+json"
        const val TYPE_CIRCLE_FADE_IN = "application/vnd.app.circlefadein+json"
        const val TYPE_CIRCLE_FADE_OUT = "application/vnd.app.circlefadeout+json"
        const val TYPE_FLIP_ANIMATION = "application/vnd.app.flipanimation+json"
    }
}
