/*
 * Lists the coupons from the URL argument in a RecyclerView and pushes a detail screen for a
 * tapped one. While the fragment is started, three collectors run; one feeds the view model's
 * cells into CouponCellsCollector. Each bound row collects its cell's dynamicState, so changes
 * such as a use redraw that row without rebinding it.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupon.presentation.CouponStateCollector
import app.coupon.presentation.CouponUsedEventCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.NavigationFragment
import li.yapp.sdk.databinding.CellCouponListBinding
import li.yapp.sdk.features.coupon.domain.YLCouponCell
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponViewModel
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The coupon tab: the server's coupons, each opening its detail; a coupon used meanwhile shows
 * as used.
 */
class YLCouponFragment : Hilt_YLCouponFragment() {

    /**
     * Must be set before the view model is first read in onViewCreated, since the delegate reads
     * it with !!.
     */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private val viewModel: YLCouponViewModel by viewModels { viewModelFactory!! }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it belongs to the current view only.
     */
    @JvmField
    var couponAdapter: YLCouponAdapter? = null

    internal fun couponViewModel(): YLCouponViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coupon, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = YLCouponAdapter(this)
        couponAdapter = adapter
        view.requireViewById<RecyclerView>(R.id.coupon_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { CouponStateCollector() }
                // CouponCellsCollector receives each list of cells from the view model.
                launch { viewModel.cells.collect(CouponCellsCollector(this@YLCouponFragment)) }
                launch { CouponUsedEventCollector() }
            }
        }
        // Loads on a fresh start, or when the retained view model has no cells; otherwise the kept
        // cells are shown.
        if (savedInstanceState == null || viewModel.cells.value.isEmpty()) reloadData()
    }

    override fun onDestroyView() {
        couponAdapter = null
        super.onDestroyView()
    }

    override fun reloadData() {
        viewModel.reloadData(requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty())
    }

    /**
     * The detail is pushed only when the parent is a NavigationFragment.
     */
    internal fun openDetail(cell: YLCouponCell) {
        val detail = YLCouponDetailFragment().apply {
            arguments = bundleOf(
                FeatureScreenFactory.ARGS_URL to cell.coupon.href,
                "NAVIGATION_TITLE" to cell.coupon.title,
            )
        }
        (parentFragment as? NavigationFragment)?.pushFragment(detail)
    }

    class YLCouponAdapter(private val fragment: YLCouponFragment) :
        RecyclerView.Adapter<YLCouponAdapter.YLCouponViewHolder>() {

        /**
         * The list is swapped or changed from outside the adapter.
         */
        var cells: MutableList<YLCouponCell> = mutableListOf()

        override fun getItemCount(): Int = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YLCouponViewHolder =
            YLCouponViewHolder(CellCouponListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: YLCouponViewHolder, position: Int) {
            val cell = cells[position]
            val binding = holder.binding
            binding.title.text = cell.coupon.title
            binding.summary.text = cell.coupon.summary
            binding.root.setOnClickListener { fragment.openDetail(cell) }
            // A recycled holder cancels its previous row's collector. Otherwise that coupon's
            // state changes would keep redrawing the holder now showing another coupon.
            holder.stateJob?.cancel()
            // Launched in the view's lifecycle scope, so every row's collector ends with the view.
            holder.stateJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                cell.dynamicState.collect(CouponDynamicStateCollector(holder, cell))
            }
        }

        class YLCouponViewHolder(val binding: CellCouponListBinding) : RecyclerView.ViewHolder(binding.root) {
            internal var stateJob: Job? = null
        }
    }
}
