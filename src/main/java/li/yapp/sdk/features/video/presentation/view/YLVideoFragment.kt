package li.yapp.sdk.features.video.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.video.data.YLVideoRepository
import li.yapp.sdk.features.video.data.api.YLVideoJSON
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The video tab: the titles of the server's video feed; tapping one plays it, a video file in
 * [VideoPlayerActivity], a YouTube video (content type "youtube", its src the video id) in
 * [YoutubeVideoPlayerActivity].
 */
class YLVideoFragment : Fragment() {

    private lateinit var repository: YLVideoRepository

    private val entries = mutableStateOf<List<YLVideoJSON.Entry>>(emptyList())
    private val errorType = mutableStateOf<ErrorType?>(null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.ylVideoRepository.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                errorType.value?.let {
                    Text(
                        stringResource(if (it == ErrorType.NetworkError) R.string.offline_error_message else R.string.unknown_error_message),
                        Modifier.padding(16.dp),
                    )
                }
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    entries.value.forEach { entry ->
                        Text(entry.title, Modifier.fillMaxWidth().clickable { play(entry) }.padding(16.dp))
                        HorizontalDivider()
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(FeatureScreenFactory.ARGS_URL).orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                entries.value = repository.getVideo(url).feed.entry
                errorType.value = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorType.value = ErrorType.fromNetWorkError(e)
            }
        }
    }

    private fun play(entry: YLVideoJSON.Entry) {
        val content = entry.content
        val intent = if (content?.type == "youtube") {
            YoutubeVideoPlayerActivity.createIntent(requireContext(), content.src, entry.title)
        } else {
            VideoPlayerActivity.createIntent(requireContext(), content?.src ?: entry.link.firstOrNull()?.href.orEmpty(), entry.title)
        }
        startActivity(intent)
    }
}
