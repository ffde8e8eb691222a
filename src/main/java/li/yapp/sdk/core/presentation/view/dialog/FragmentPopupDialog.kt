package li.yapp.sdk.core.presentation.view.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.math.min
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * A popup over the current screen that shows the screen of an API link of the content server.
 */
class FragmentPopupDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val url = arguments?.getString(ARGS_URI) ?: return
        val entry = YLCommonEntry.makeFakeEntry(requireContext(), url)
        val fragment = FeatureScreenFactory().createFragment(childFragmentManager.fragmentFactory, entry) ?: return
        childFragmentManager.beginTransaction().replace(view.id, fragment).commit()
    }

    /**
     * Makes the popup as tall as the block page it shows ([height], its contents' full height),
     * at most as tall as the screen.
     */
    fun setIsFullHeight(height: Dp) {
        val window = dialog?.window ?: return
        val metrics = resources.displayMetrics
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, min((height.value * metrics.density).toInt(), metrics.heightPixels))
    }

    companion object {
        private const val ARGS_URI = "uri"
        private const val TAG = "fragment-popup-dialog"

        fun show(fragmentManager: FragmentManager, uri: Uri) {
            FragmentPopupDialog().apply { arguments = bundleOf(ARGS_URI to uri.toString()) }
                .show(fragmentManager, TAG)
        }
    }
}
