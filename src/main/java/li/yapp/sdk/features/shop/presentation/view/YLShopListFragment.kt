package li.yapp.sdk.features.shop.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.presentation.view.dialog.ShopListFragmentDialog
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopListViewModel

/**
 * The shop list searched from the map, in the dialog that slides in over it: the shop screen's
 * list, filtered by the text typed; a tap on a shop opens its card, cancel closes the list.
 */
class YLShopListFragment : Fragment() {

    /** The shop screen this list belongs to (the map's parent). */
    private val shopFragment: YLShopFragment
        get() = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<YLShopFragment>().first()

    val viewModel: YLShopListViewModel
        get() = shopFragment.listViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listAdapter = shopFragment.ShopListAdapter()
        view.requireViewById<ListView>(R.id.shop_search_list).apply {
            adapter = listAdapter
            setOnItemClickListener { _, _, position, _ ->
                listAdapter.getItem(position).onClick()
                close()
            }
        }
        viewModel.cells.observe(viewLifecycleOwner) { listAdapter.submit(it) }
        view.requireViewById<EditText>(R.id.shop_list_filter).doAfterTextChanged { viewModel.filter(it?.toString().orEmpty()) }
        view.requireViewById<View>(R.id.shop_list_cancel).setOnClickListener {
            viewModel.onCancelClick()
            close()
        }
    }

    private fun close() {
        (parentFragment as? ShopListFragmentDialog)?.animationDismiss()
    }
}
