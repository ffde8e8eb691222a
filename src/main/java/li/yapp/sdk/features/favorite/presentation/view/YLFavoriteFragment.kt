/*
 * Shows the user's favourites as a list of cards, fed by FavoriteViewModel. onViewCreated attaches
 * the inner adapter to the RecyclerView. While the view is at least STARTED, it then collects two
 * flows. The view model's state goes through show, which draws the loading, error, empty or filled
 * list. The cell margin sets the adapter's card spacing. Every load goes through reloadData: once
 * per created view, and again from the error view's retry action. A tap on a card goes to a
 * ClickHandler that holds the card's item and this fragment.
 */
package li.yapp.sdk.features.favorite.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.lambda.dispatch.ClickHandler
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.analytics.constants.YLAnalyticsAction
import li.yapp.sdk.analytics.constants.YLAnalyticsEventTracking
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource.FavoriteEntry
import li.yapp.sdk.features.favorite.presentation.viewmodel.FavoriteViewModel

/**
 * The favourites screen: a card for each content the user marked as a favourite (shops, coupons),
 * each opening the content's screen.
 */
class YLFavoriteFragment : Hilt_YLFavoriteFragment() {

    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private val viewModel: FavoriteViewModel by viewModels { viewModelFactory!! }

    /**
     * The adapter belongs to the fragment, not the view, so it outlives each view and keeps its
     * items and spacing; onDestroyView detaches it from the list.
     */
    private val adapter = FavoriteAdapter()

    /** One favourite of the list. */
    class MyItem(private val entry: FavoriteEntry) {
        fun getEntry(): FavoriteEntry = entry
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_favorite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<RecyclerView>(R.id.favorite_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@YLFavoriteFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // relaunches them when it starts again; both are StateFlows, so each relaunch replays
            // the current value and redraws the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { show(view, it) } }
                launch {
                    // The margin is converted from dp to pixels with the screen density, e.g. 8 dp
                    // at density 2.0 gives 16 px; a null margin gives null spacing, and the cards
                    // keep the layout's own margins.
                    viewModel.cellMargin.collect { margin ->
                        adapter.spacing = margin?.let { (it.value * resources.displayMetrics.density).toInt() }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // the favourites may have changed on other screens since this one was last shown
        reloadData()
    }

    override fun onDestroyView() {
        // Setting the adapter to null unregisters the RecyclerView's observer from the adapter, so
        // the fragment-owned adapter no longer holds on to the destroyed view.
        view?.findViewById<RecyclerView>(R.id.favorite_list)?.adapter = null
        super.onDestroyView()
    }

    /**
     * Puts the view model back into Loading and loads the entries again; the error view's retry
     * action also comes here.
     */
    override fun reloadData() {
        viewModel.reloadData()
    }

    private fun show(view: View, state: FavoriteViewModel.State) {
        // The spinner is shown only in the Loading state.
        view.requireViewById<View>(R.id.loading).visibility =
            if (state is FavoriteViewModel.State.Loading) View.VISIBLE else View.GONE
        if (state is FavoriteViewModel.State.Error) {
            // An error returns early, so the list and the empty view keep what they showed before;
            // the retry action hides the error view first and then reloads.
            showErrorView(state.errorType, ErrorActionType.fromErrorType(state.errorType, { hideErrorView(); reloadData() }))
            return
        }
        hideErrorView()
        // In Loading, show stops here after hiding the error view, so the previous cards stay
        // under the spinner until Loaded arrives.
        val entries = (state as? FavoriteViewModel.State.Loaded)?.entries ?: return
        adapter.items = entries.map(::MyItem)
        adapter.notifyDataSetChanged()
        // The empty view is shown only for a Loaded state with zero entries.
        view.requireViewById<View>(R.id.favorite_empty).visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The type of the tab the list is shown in, which a tapped favourite is tracked under (none: untracked). */
    val screenType: String?
        get() = tabbarLink.type.ifEmpty { null }

    /** A favourite was tapped on the list of screen [type]: the event names the content ([id]). */
    fun trackEventForListItemTapped(type: String, id: String) {
        // The event carries the screen type, the tap action and the content id as its label;
        // requireActivity throws if the fragment is no longer attached.
        AnalyticsManager.sendEventWithActivity(requireActivity(), YLAnalyticsEventTracking.FAVORITE_TAP, type, YLAnalyticsAction.TAP.value, label = id)
    }

    /**
     * The adapter is an inner class so that binding can reach the fragment's layoutInflater, its
     * Glide scope and requireContext.
     */
    private inner class FavoriteAdapter : RecyclerView.Adapter<FavoriteViewHolder>() {
        var items: List<MyItem> = emptyList()

        /** The gap around each card, in pixels (null: the layout's own). */
        var spacing: Int? = null

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder =
            FavoriteViewHolder(this@YLFavoriteFragment, layoutInflater.inflate(R.layout.cell_favorite, parent, false) as LinearLayout)

        override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
            val item = items[position]
            holder.itemIndex = position
            holder.textView.text = item.getEntry().title
            // Margins are set only once a spacing is known, with the same gap on all four sides of
            // the card, e.g. 16 px each.
            spacing?.let { gap ->
                holder.spacing = gap
                (holder.cardView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(gap, gap, gap, gap)
            }
            val image = item.getEntry().image
            // Glide shows the placeholder while the image loads; an empty path skips loading
            // altogether.
            if (image.isNotEmpty()) {
                Glide.with(this@YLFavoriteFragment)
                    .load(YLStringUtil.fixInnterPathToGlobalPath(requireContext(), image))
                    .placeholder(R.drawable.favorite_image_placeholder)
                    .into(holder.imageView)
            } else {
                // Setting the resource also replaces the image a recycled holder showed for its
                // previous item.
                holder.imageView.setImageResource(R.drawable.favorite_image_placeholder)
            }
            // The listener is set on every bind, so a recycled holder's click reaches the item now
            // bound to it.
            holder.itemView.setOnClickListener(ClickHandler(18, item, this@YLFavoriteFragment))
        }
    }
}
