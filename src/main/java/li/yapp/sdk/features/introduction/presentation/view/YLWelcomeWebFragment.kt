/*
 * Shows the WelcomeWebViewModel's pages in a WebView, and its button moves the page index on. When
 * no page is left, the fragment either tells the activity's view model to go on, if there are no
 * permissions, or first requests the permissions. Pages and permissions travel as fragment
 * arguments set by createInstance, and the view model is built from them once. The page index
 * lives in the view model, so the current page survives view recreation.
 */
package li.yapp.sdk.features.introduction.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.features.introduction.presentation.viewmodel.WelcomeWebViewModel

/**
 * The web pages of the introduction, one at a time with a button to the next; after the last one
 * the app asks for the introduction's permissions, then the introduction goes on.
 */
class YLWelcomeWebFragment : Fragment() {

    /**
     * Scoped to this fragment, so the initializer reads the arguments only when no view model is
     * stored yet.
     */
    val viewModel: WelcomeWebViewModel by viewModels {
        viewModelFactory {
            initializer {
                // Throws unless the fragment got arguments, as createInstance gives; a missing
                // list becomes empty.
                val arguments = requireArguments()
                WelcomeWebViewModel(
                    arguments.getStringArrayList(ARG_PAGE_ITEMS).orEmpty(),
                    arguments.getStringArrayList(ARG_PERMISSIONS).orEmpty(),
                )
            }
        }
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before
     * creation. The result is ignored, so the introduction goes on whether the permissions were
     * granted or denied.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        (requireActivity() as YLWelcomeActivity).viewModel.next()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_welcome_web, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.requireViewById<WebView>(R.id.welcome_web_view)
        val next = view.requireViewById<Button>(R.id.welcome_web_next)
        next.setOnClickListener {
            // True means the index moved; the collector below then loads that page.
            if (viewModel.next()) return@setOnClickListener
            // On the last page, which is also the case with no pages, since index 0 ≥ -1.
            if (viewModel.permissions.isEmpty()) {
                (requireActivity() as YLWelcomeActivity).viewModel.next()
            } else {
                permissionLauncher.launch(viewModel.permissions.toTypedArray())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The StateFlow gives its current index again on each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The URL check keeps a restart from reloading the shown page, and an index out of
                // range loads nothing. With three pages, index 2 ≥ 2 marks the last one and the
                // button reads start.
                viewModel.pageIndex.collect { index ->
                    viewModel.pageItems.getOrNull(index)?.let { if (webView.url != it) webView.loadUrl(it) }
                    next.setText(if (viewModel.isLastPage) R.string.welcome_start else R.string.welcome_next)
                }
            }
        }
    }

    companion object {
        private const val ARG_PAGE_ITEMS = "PAGE_ITEMS"
        private const val ARG_PERMISSIONS = "PERMISSIONS"

        /**
         * Copied into ArrayLists, the list type a Bundle holds for strings.
         */
        fun createInstance(pageItems: List<String>, permissions: List<String>): YLWelcomeWebFragment =
            YLWelcomeWebFragment().apply {
                arguments = bundleOf(
                    ARG_PAGE_ITEMS to ArrayList(pageItems),
                    ARG_PERMISSIONS to ArrayList(permissions),
                )
            }
    }
}
