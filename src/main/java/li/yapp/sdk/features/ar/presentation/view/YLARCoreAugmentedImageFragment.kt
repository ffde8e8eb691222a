/*
 * The view model factory comes from the application component in onAttach. Once the base reports
 * the camera usable, onCameraReady starts four coroutines on the view's lifecycle. They restart
 * recognition for each contents list, play the movie of each recognised content, show load errors
 * with a retry, and pause clips while the view is not resumed. onDestroyView stops recognition,
 * detaches the player, releases the clips and drops the binding.
 */
package li.yapp.sdk.features.ar.presentation.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import java.util.function.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.makeLoadDataErrorSnackbar
import li.yapp.sdk.databinding.FragmentArcoreAugmentedImageBinding
import li.yapp.sdk.features.ar.arcore.AugmentedImageCamera
import li.yapp.sdk.features.ar.presentation.YLMovieClipManager
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel

/**
 * The AR screen: the camera looks for the screen's images; the movie of the one it recognises
 * plays over it.
 */
class YLARCoreAugmentedImageFragment : YLARCoreBaseFragment() {

    var binding: FragmentArcoreAugmentedImageBinding? = null

    override val permissionErrorMessageId = R.string.ar_message_not_found_camera_permission

    /** The URL of the screen's images. */
    val resource by lazy { MutableStateFlow<String?>(tabbarLink.href) }

    /**
     * Set in onAttach, so viewModel must not be touched before the fragment is attached.
     */
    private lateinit var viewModelFactory: YLARCoreAugmentedImageViewModel.Factory

    /**
     * Built on first access with resource's value at that moment; later changes to resource do not
     * reach an existing view model.
     */
    val viewModel: YLARCoreAugmentedImageViewModel by viewModels {
        viewModelFactory { initializer { viewModelFactory.create(resource.value) } }
    }

    private var movieClipManager: YLMovieClipManager? = null

    /**
     * One Consumer instance is kept, so the same object handed to AugmentedImageCamera.start can
     * be passed to stop.
     */
    private val onRecognized = Consumer<String> { name -> viewModel.onImageRecognized(name) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent).arCoreAugmentedImageViewModelFactory.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentArcoreAugmentedImageBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.guideText.setText(R.string.ar_guide)
        binding.closeButton.setOnClickListener {
            Log.d(TAG, "[onCloseClick]")
            close()
        }
        return binding.root
    }

    override fun onCameraReady() {
        // A new manager is made each time the camera becomes ready and stored so onDestroyView can
        // release it.
        val movieClipManager = YLMovieClipManager(requireContext()).also { movieClipManager = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each contents value, starting with the empty list held before loading ends, starts
            // recognition again with the set of its names, which onRecognized matches back in the
            // view model.
            viewModel.contents.collect { contents ->
                AugmentedImageCamera.start(contents.map { it.name }.toSet(), onRecognized)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recognized.filterNotNull().collect { content ->
                val renderer = movieClipManager.play(viewModel.contents.value.indexOf(content), content.movieUrl)
                binding?.movieView?.player = renderer.player
                binding?.guideText?.text = content.title
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each error gets a snackbar whose action reloads; error is a StateFlow, so the same
            // error twice in a row shows once.
            viewModel.error.filterNotNull().collect { type ->
                activity?.makeLoadDataErrorSnackbar(requireView(), type) { viewModel.loadData() }?.show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the block whenever the view drops below RESUMED, so the
            // finally runs on each pause while awaitCancellation keeps the block waiting until
            // then.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    kotlinx.coroutines.awaitCancellation()
                } finally {
                    // the clips stop while the screen is not in front
                    movieClipManager.stop()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Recognition is stopped with the same listener it was started with before the player is
        // detached and the clips are released.
        AugmentedImageCamera.stop(onRecognized)
        binding?.movieView?.player = null
        movieClipManager?.release()
        movieClipManager = null
        binding = null
    }

    companion object {
        const val TAG = "YLARCoreAugmentedImageFragment"
        const val TYPE = "application/vnd.app.ar+json"
    }
}
