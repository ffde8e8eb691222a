/*
 * Shows a web page inside a bottom sheet by hosting a TabWebViewFragment in a bare FrameLayout.
 * newInstance keeps the URL in the arguments, onCreateView makes the container with a generated
 * id, and onViewCreated turns the URL into a full one with YLStringUtil.fixInnterPathToGlobalPath
 * and puts the web fragment into that container.
 */
package li.yapp.sdk.core.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.features.webview.presentation.view.TabWebViewFragment

/**
 * A bottom sheet that shows a web page (its URL may be a path of the content server).
 */
class YLFragmentBaseBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the web fragment on its own, so a
        // new one is not put in over it.
        if (savedInstanceState != null) return
        // Without a URL argument the sheet stays empty.
        val url = arguments?.getString(ARGS_URL) ?: return
        val fragment = TabWebViewFragment.newInstance(YLStringUtil.fixInnterPathToGlobalPath(requireContext(), url))
        childFragmentManager.beginTransaction().replace(view.id, fragment).commit()
    }

    companion object {
        private const val ARGS_URL = "url"

        fun newInstance(url: String): YLFragmentBaseBottomSheetDialog =
            YLFragmentBaseBottomSheetDialog().apply { arguments = bundleOf(ARGS_URL to url) }
    }
}
