/*
 * Loads one product's detail feed into a list and reports the page at the top to an item delegate,
 * which onAttach takes from the parent YLProductDetailFragment's view model. The use case and
 * delegate are set in onAttach, the binding lives from onCreateView to onDestroyView, and
 * reloadData runs once the view exists. Focus is reported when scrolling stops, on resume and
 * after loading, but only while this fragment is resumed.
 */
package li.yapp.sdk.features.catalog.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.catalog.productdetail.ProductDetailAdapter
import app.catalog.productdetail.loadProductDetail
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.databinding.FragmentProductDetailVerticalBinding
import li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase

/**
 * One product of the detail screen: the pages of its detail feed, one picture a screen, scrolled
 * vertically. The page on screen is reported to [itemDelegate] while this product is shown.
 */
class YLProductDetailVerticalFragment : Fragment() {

    companion object {
        const val TAG = "YLProductDetailVerticalFragment"
        private const val ARGS_PRODUCT_URL = "PRODUCT_URL"

        /**
         * The URL can be empty, as it is for a product with no links.
         */
        fun newInstance(productUrl: String) = YLProductDetailVerticalFragment().apply {
            arguments = bundleOf(ARGS_PRODUCT_URL to productUrl)
        }
    }

    lateinit var catalogUseCase: CatalogUseCase
    var itemDelegate: YLProductDetailItemDelegate? = null

    /**
     * Null outside the view's lifetime, so the scroll and focus code does nothing once the view is
     * gone.
     */
    private var binding: FragmentProductDetailVerticalBinding? = null

    fun binding(): FragmentProductDetailVerticalBinding? = binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        catalogUseCase = component.catalogUseCase.get()
        // Null when not hosted by YLProductDetailFragment; focus reports are then dropped.
        itemDelegate = (parentFragment as? YLProductDetailFragment)?.viewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProductDetailVerticalBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.list.adapter = ProductDetailAdapter(this, requireActivity())
        binding.list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Reported only once scrolling stops, not on every scrolled frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) reportFocus()
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) = Unit
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun onResume() {
        super.onResume()
        // ViewPager2 resumes only the current page, so this reports the product that has just come
        // on screen.
        reportFocus()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun reloadData() {
        val productUrl = requireArguments().getString(ARGS_PRODUCT_URL).orEmpty()
        // Shown before loading starts; nothing in this method hides it again.
        binding?.loadingScreen?.visibility = View.VISIBLE
        // Uses the view's lifecycle scope, so it must run after onCreateView and is cancelled with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            loadProductDetail(productUrl)
            reportFocus()
        }
    }

    /**
     * Tells the delegate which page is on screen, when this product is the one shown.
     */
    private fun reportFocus() {
        // Off-screen pages are never resumed, so only the product on screen reports.
        if (!isResumed) return
        val list = binding?.list ?: return
        val adapter = list.adapter as? ProductDetailAdapter ?: return
        if (adapter.listItems.isEmpty()) return
        // The top visible row is the page reported; a null item reports nothing.
        val entry = adapter.getItem(list.firstVisiblePosition) ?: return
        // The count passed is the product's total number of pages.
        itemDelegate?.productDetailItemDidFocus(entry, adapter.listItems.size)
    }
}
