/*
 * Shows the products of the catalog feed at the URL argument in a grid and opens a
 * YLProductDetailFragment for the tapped one. onAttach pulls the catalog use case from the
 * application component, and onViewCreated wires the grid to the adapter before it calls
 * reloadData. reloadData fetches in the view's lifecycle scope; a success replaces the shared
 * products list and notifies the adapter, and a failure shows the error view. The adapter and
 * openDetail both index into that list, so grid positions and detail positions agree.
 */
package li.yapp.sdk.features.catalog.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.catalog.productdetail.ProductErrorRetryAction
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.NavigationFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.domain.entity.Catalog
import li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase
import li.yapp.sdk.routing.FeatureScreenFactory
import li.yapp.sdk.support.YLGlideSupport

/**
 * The catalog screen: the products of its URL's feed in a grid; a tap opens the product's detail,
 * where the other products are a swipe away.
 */
class YLProductFragment : Fragment() {

    /**
     * Assigned in onAttach, which runs before onViewCreated, so it is ready by the time reloadData
     * first uses it.
     */
    lateinit var catalogUseCase: CatalogUseCase

    /**
     * Replaced as a whole on each successful load and followed at once by notifyDataSetChanged, so
     * the grid never indexes past its size.
     */
    private var products: List<Catalog.Product> = emptyList()
    private val adapter = ProductAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application context must implement GeneratedComponentManager, and its component must
        // be an ApplicationComponent; otherwise these casts throw ClassCastException.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        catalogUseCase = component.catalogUseCase.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_product, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the grid, rather than returning null.
        view.requireViewById<GridView>(R.id.grid).apply {
            adapter = this@YLProductFragment.adapter
            setOnItemClickListener { _, _, position, _ -> openDetail(position) }
        }
        // Runs after the adapter is attached, so the notifyDataSetChanged on success reaches the
        // grid.
        reloadData()
    }

    fun reloadData() {
        // requireArguments throws when the fragment has no arguments at all. A bundle without a
        // URL returns here before the loading screen is shown, which leaves an empty grid.
        val url = requireArguments().getString(FeatureScreenFactory.ARGS_URL) ?: return
        val loading = requireView().requireViewById<View>(R.id.loadingScreen)
        loading.visibility = View.VISIBLE
        // The coroutine runs in the view's lifecycle scope, so it is cancelled with the view,
        // together with the captured loading view.
        viewLifecycleOwner.lifecycleScope.launch {
            catalogUseCase.fetchCatalog(url).onSuccess {
                loading.visibility = View.GONE
                // Products are only replaced on success; a failure keeps the previously shown list
                // under the error view.
                products = it.get().products
                adapter.notifyDataSetChanged()
            }.onFailure { e ->
                loading.visibility = View.GONE
                // The exception is mapped to an ErrorType, and that type also picks the error
                // view's action built from the two retry actions.
                val errorType = ErrorType.fromNetWorkError(e)
                showErrorView(
                    errorType,
                    ErrorActionType.fromErrorType(errorType, ProductErrorRetryAction(this@YLProductFragment, 0), ProductErrorRetryAction(this@YLProductFragment, 1))
                )
            }
        }
    }

    /**
     * Opens the detail of the product at [position], with all the products to page through.
     */
    private fun openDetail(position: Int) {
        // position comes from the grid, which counts over this same list.
        val product = products[position]
        // Every product becomes an entry with its one link, so the detail screen receives the
        // whole catalog. Tapping the third of five products passes position 2 with five entries.
        val listItems = products.map { CatalogDetailJSON.Entry(id = it.id, title = it.title, link = listOf(it.link)) }
        val detail = YLProductDetailFragment().apply {
            arguments = bundleOf(
                FeatureScreenFactory.ARGS_URL to product.link.href,
                FeatureScreenFactory.ARGS_MIME_TYPE to product.link.type,
                "NAVIGATION_TITLE" to product.title,
                "list_items" to YLGsonUtil.gson().toJson(listItems),
                YLProductDetailFragment.ARGS_POSITION to position,
            )
        }
        // Inside a NavigationFragment the detail is pushed there. Otherwise it replaces the
        // container holding this fragment's view and goes on the back stack, so Back returns to
        // the grid; that container view needs an id.
        val navigation = parentFragment as? NavigationFragment
        if (navigation != null) {
            navigation.pushFragment(detail)
        } else {
            parentFragmentManager.beginTransaction()
                .replace((requireView().parent as View).id, detail)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * An inner class, so it reads the fragment's current products on every call.
     */
    private inner class ProductAdapter : BaseAdapter() {
        override fun getCount(): Int = products.size
        override fun getItem(position: Int): Catalog.Product = products[position]
        /**
         * Ids are positions, so they are not stable across reloads.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled cell is reused. Each bind sets the title and either loads or clears the
            // image, so the previous product's picture never lingers.
            val view = convertView ?: layoutInflater.inflate(R.layout.cell_product, parent, false)
            val product = getItem(position)
            view.requireViewById<TextView>(R.id.title).text = product.title
            val imageView = view.requireViewById<ImageView>(R.id.imageView)
            if (product.imageUrl.isNotEmpty()) {
                YLGlideSupport.with(requireActivity()).fitCenter(product.imageUrl, imageView)
            } else {
                imageView.setImageDrawable(null)
            }
            return view
        }
    }
}
