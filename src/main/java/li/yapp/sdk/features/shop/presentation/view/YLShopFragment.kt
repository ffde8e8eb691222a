/*
 * The fragment wires three view models together. YLShopViewModel loads the list and the details
 * and reports back through the CallBack methods here. YLShopListViewModel turns its cells into
 * sectioned rows for ShopListAdapter, and YLShopDetailCardViewModel holds the shown card and its
 * colours. A tap on a row asks YLShopViewModel for a detail, which arrives in setDetailData,
 * reaches the card view model and is drawn by renderDetailCard. Flows are collected only while the
 * view is started. The user's location is read once per YLShopViewModel, and setDetailData uses it
 * for the card's distance.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.domain.extension.calculateDistance
import li.yapp.sdk.features.shop.presentation.view.customview.YLShopDetailCard
import li.yapp.sdk.features.shop.presentation.view.dialog.YLPhotoPagerDialog
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopDetailCardViewModel
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopListViewModel
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The shop screen: the shops of its URL in sections (favourites, nearest, by prefecture) and the
 * card of the shop last tapped, with its photos (opening the photo pager) and its favourite and route
 * buttons, under the map of the shops ([YLShopMapFragment]); the user's place is the system's last
 * known location. Opened on a shop's own link ([TYPE_DETAIL]), it shows that shop's card.
 */
class YLShopFragment : YLBaseFragment(), YLShopViewModel.CallBack, YLShopListViewModel.CallBack, YLShopDetailCard.CallBack {

    /** The tab that the screen opens on. */
    enum class MapTransitionType { Map, List }

    companion object {
        private const val TAG = "YLShopFragment"

        /** A shop's own link (a list entry's, a favourite's): the screen opens on its detail. */
        const val TYPE_DETAIL = "application/vnd.app.shopdetail+json"
    }

    /**
     * Set in onAttach; the view model factories below read it lazily, so neither view model may be
     * touched before the fragment is attached.
     */
    private lateinit var component: ApplicationComponent

    internal val viewModel: YLShopViewModel by viewModels {
        val factory = object : YLShopViewModel.ViewModelAssistedFactory {
            override fun create(listUrl: String) = YLShopViewModel(
                requireContext().applicationContext as Application,
                component.shopUseCase.get(),
                component.favoriteUseCase.get(),
                listUrl,
            )
        }
        // The same ARGS_URL argument is the list URL here and, on a TYPE_DETAIL screen, the detail
        // URL loaded in onViewCreated; a missing argument gives an empty URL.
        YLShopViewModel.provideFactory(this, factory, requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty())
    }

    internal val listViewModel: YLShopListViewModel by viewModels {
        viewModelFactory {
            initializer { YLShopListViewModel(component.shopListUseCase.get(), component.shopDesignSettingsUseCase.get()) }
        }
    }

    /**
     * Made by hand in onAttach rather than through viewModels, so it lives only as long as this
     * fragment instance; a recreated fragment starts with a new one.
     */
    private lateinit var detailCardViewModel: YLShopDetailCardViewModel
    private val adapter = ShopListAdapter()
    /**
     * The header background and text colours from the design settings; null until they first
     * arrive, and until then getView falls back to the colour resources.
     */
    private var headerColors: Pair<Int, Int>? = null

    /**
     * Starts disabled and is switched by showDetailCard, so Back closes an open card first and
     * otherwise goes on to the activity's own handling.
     */
    private val closeDetailOnBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = showDetailCard(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        detailCardViewModel = YLShopDetailCardViewModel(component.shopDesignSettingsUseCase.get())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the callback is removed with the view and added afresh
        // when the view is made again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeDetailOnBack)
        viewModel.callBack = this
        listViewModel.callback = this

        // After recreation the fragment manager restores the map fragment itself; adding one only
        // when the container is empty keeps it from being replaced.
        if (childFragmentManager.findFragmentById(R.id.shop_map_container) == null) {
            childFragmentManager.beginTransaction().replace(R.id.shop_map_container, YLShopMapFragment()).commit()
        }
        view.requireViewById<ListView>(R.id.shop_list).apply {
            adapter = this@YLShopFragment.adapter
            // Header rows are disabled in the adapter, so ListView delivers clicks only for shops;
            // a header has no callback anyway.
            setOnItemClickListener { _, _, position, _ -> this@YLShopFragment.adapter.getItem(position).onClick() }
        }
        view.requireViewById<YLShopDetailCard>(R.id.shop_detail_card_view).callBack = this
        view.requireViewById<Button>(R.id.shop_favorite).setOnClickListener {
            val event = detailCardViewModel.analyticsEvent
            // The request asks for the opposite of the card's current mark; the card changes only
            // when finishFavorite reports the result.
            viewModel.setFavorite(detailCardViewModel.shopId, !detailCardViewModel.isFavorite, event?.category, event?.label)
        }
        view.requireViewById<Button>(R.id.shop_route).setOnClickListener {
            detailCardViewModel.clickRouteButton(true, requireContext()) {
                Snackbar.make(requireView(), R.string.shop_map_open_failed, Snackbar.LENGTH_LONG).show()
            }
        }
        view.requireViewById<Button>(R.id.shop_detail_close).setOnClickListener { showDetailCard(false) }

        // The emitted list itself is unused: each change makes the list view model rebuild all
        // three sections from what YLShopViewModel now holds.
        viewModel.cells.observe(viewLifecycleOwner) {
            listViewModel.setCells(
                viewModel.createFavoriteSectionCells(),
                viewModel.createNearestSectionCells(),
                viewModel.getPrefSectionCells(),
            )
        }
        listViewModel.cells.observe(viewLifecycleOwner) { adapter.submit(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only between start and stop and are restarted on each start, so the
            // render functions, which call requireView, run only while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.status.collect { renderStatus(it) } }
                launch { detailCardViewModel.state.collect { renderDetailCard(it) } }
                launch {
                    listViewModel.designConfig.collect {
                        headerColors = it.headerBackgroundColor to it.headerTextColor
                        // The adapter reads headerColors in getView, so the list is redrawn to
                        // repaint its headers.
                        adapter.notifyDataSetChanged()
                    }
                }
                launch {
                    detailCardViewModel.designSettings.collect {
                        // The three card buttons share one background tint and one text colour.
                        listOf(R.id.shop_favorite, R.id.shop_route, R.id.shop_detail_close).forEach { id ->
                            view.requireViewById<Button>(id).apply {
                                backgroundTintList = ColorStateList.valueOf(it.buttonBackgroundColor)
                                setTextColor(it.buttonTextColor)
                            }
                        }
                    }
                }
            }
        }

        // The flag lives in the view model, so the location is read once per view model and not
        // again when only the view is recreated; without permission it stays null.
        if (!viewModel.finishedGetLocation) {
            viewModel.location = lastKnownLocation()
            viewModel.finishedGetLocation = true
        }
        if (requireArguments().getString(FeatureScreenFactory.ARGS_MIME_TYPE) == TYPE_DETAIL) {
            // the card, once loaded, is kept for a view made again, as the list is
            if (detailCardViewModel.state.value !is YLShopDetailCardViewModel.State.Success) {
                // Opened on a shop's link, the screen loads only that detail here, not the list.
                viewModel.reloadDetailData(requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty(), true)
            }
        } else if (viewModel.status.value !is YLShopViewModel.Status.Success) {
            // The list is loaded only when no earlier load succeeded, so a view made again keeps
            // the list the view model already holds.
            viewModel.reloadListData()
        }
    }

    /**
     * The system's last known location, when the app may read it; null otherwise.
     */
    private fun lastKnownLocation(): Location? {
        val context = requireContext()
        // One granted permission of the two is enough to ask for a location.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return try {
            // GPS is tried first, and the network provider only when GPS has no fix;
            // getLastKnownLocation can still throw SecurityException, which also gives null.
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
    }

    private fun renderStatus(status: YLShopViewModel.Status) {
        val loading = requireView().requireViewById<View>(R.id.loadingScreen)
        when (status) {
            is YLShopViewModel.Status.Loading -> loading.visibility = View.VISIBLE
            is YLShopViewModel.Status.Success -> {
                loading.visibility = View.GONE
                hideErrorView()
            }
            is YLShopViewModel.Status.Error -> {
                loading.visibility = View.GONE
                // The error view's action retries the list load, whichever screen type was opened.
                showErrorView(status.errorType, ErrorActionType.fromErrorType(status.errorType, { viewModel.reloadListData() }))
            }
        }
    }

    private fun renderDetailCard(state: YLShopDetailCardViewModel.State) {
        // Only Success draws; any other state leaves the card as it was.
        val data = (state as? YLShopDetailCardViewModel.State.Success)?.viewData ?: return
        val view = requireView()
        // a screen opened on the detail has no list whose load would end the loading
        view.requireViewById<View>(R.id.loadingScreen).visibility = View.GONE
        view.requireViewById<YLShopDetailCard>(R.id.shop_detail_card_view).setViewData(data)
        view.requireViewById<Button>(R.id.shop_favorite).visibility = data.favoriteVisibility
        // The button text follows the view model's isFavorite, which finishFavorite may have
        // changed since the state was set.
        renderFavoriteButton()
        showDetailCard(true)
    }

    private fun renderFavoriteButton() {
        requireView().requireViewById<Button>(R.id.shop_favorite).setText(
            if (detailCardViewModel.isFavorite) R.string.shop_favorite_remove else R.string.shop_favorite_add
        )
    }

    private fun showDetailCard(show: Boolean) {
        requireView().requireViewById<View>(R.id.shop_detail_card).visibility = if (show) View.VISIBLE else View.GONE
        // The back callback is kept in step with the card: it is enabled exactly while the card is
        // shown.
        closeDetailOnBack.isEnabled = show
    }

    // YLShopDetailCard.CallBack

    override fun onRowClick(link: YLLink) {
        // Launched in the view's scope, so the redirect is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch { YLRouter.redirectToUrl(this@YLShopFragment, link.href) }
    }

    override fun onImageTap(position: Int) {
        // position indexes the images of the shown card; without a loaded card nothing opens.
        val images = (detailCardViewModel.state.value as? YLShopDetailCardViewModel.State.Success)?.viewData?.images ?: return
        YLPhotoPagerDialog.newInstance(images, position).show(childFragmentManager, null)
    }

    // YLShopListViewModel.CallBack

    override fun onCancelClick() = showDetailCard(false)

    override fun onShopCellClick(cell: YLShopListCell) {
        // The row's detailUrl is what gets loaded; it is empty when the shop had no non-image
        // link.
        viewModel.reloadDetailData(cell.detailUrl, false)
    }

    // YLShopViewModel.CallBack

    override fun finishFavorite(favoriteId: String, isFavorite: Boolean) {
        // Only the card showing that shop changes; the view check is needed because this can be
        // reported after the view is gone.
        if (detailCardViewModel.shopId == favoriteId) {
            detailCardViewModel.isFavorite = isFavorite
            if (view != null) renderFavoriteButton()
        }
        // The list's cells learn the change from the server's favourites.
        viewModel.renderCells()
    }

    override fun sendEventForShopFavorite(category: String?, label: String?, isFavorite: Boolean) {
        // The event is only logged at debug level here.
        Log.d(TAG, "[sendEventForShopFavorite] category=$category label=$label isFavorite=$isFavorite")
    }

    override fun setDetailData(detailData: YLShopDetailData) {
        // A distance is computed only when both the user's location and the shop's point are
        // known. For a shop 800 m away the card shows 800m, and for 12.34 km it shows 12.3km if
        // within MAX_DISPLAY_DISTANCE. Beyond that limit only the number is kept.
        val distance = viewModel.location?.let { location ->
            detailData.latLng?.calculateDistance(location, YLShopViewModel.MAX_DISPLAY_DISTANCE)
        }
        detailCardViewModel.setCell(if (distance != null) detailData.copy(locationDistance = distance) else detailData)
        // the card's state is out before its favourite mark is set
        if (view != null) renderFavoriteButton()
    }

    override fun showDetailErrorSnackbar(errorType: ErrorType, requestUrl: String) {
        // Reload asks again for the same URL that failed.
        val view = view ?: return
        Snackbar.make(view, errorMessage(errorType), Snackbar.LENGTH_LONG)
            .setAction(R.string.common_text_reload) { viewModel.reloadDetailData(requestUrl, false) }
            .show()
    }

    override fun showFavoriteError(errorType: ErrorType) {
        // errorType is not used: a favourite failure always shows one fixed message.
        val view = view ?: return
        Snackbar.make(view, R.string.shop_favorite_failed, Snackbar.LENGTH_LONG).show()
    }

    override fun showListErrorSnackbar(errorType: ErrorType) {
        val view = view ?: return
        Snackbar.make(view, errorMessage(errorType), Snackbar.LENGTH_LONG).show()
    }

    /**
     * NetworkError gets the offline message; every other type gets the generic one.
     */
    private fun errorMessage(errorType: ErrorType) =
        if (errorType == ErrorType.NetworkError) R.string.offline_error_message else R.string.unknown_error_message

    internal inner class ShopListAdapter : BaseAdapter() {
        /**
         * Replaced whole by submit; positions double as item ids.
         */
        private var cells: List<YLShopListCell> = emptyList()

        fun submit(cells: List<YLShopListCell>) {
            this.cells = cells
            notifyDataSetChanged()
        }

        override fun getCount(): Int = cells.size
        override fun getItem(position: Int): YLShopListCell = cells[position]
        override fun getItemId(position: Int): Long = position.toLong()
        override fun isEnabled(position: Int): Boolean = !cells[position].isHeader

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Rows are recycled through convertView, so every field and colour is set on each
            // call; a reused header row must get its address shown again.
            val view = convertView ?: layoutInflater.inflate(R.layout.cell_shop_list, parent, false)
            val cell = getItem(position)
            val title = view.requireViewById<TextView>(R.id.title)
            val address = view.requireViewById<TextView>(R.id.address)
            // A shop 800 m away reads Name (800m); headers, and shops without a shown distance,
            // show the name alone.
            title.text = if (cell.distance.isEmpty()) cell.name else "${cell.name} (${cell.distance})"
            address.text = cell.address
            address.visibility = if (cell.isHeader) View.GONE else View.VISIBLE
            val (background, text) = if (cell.isHeader) {
                // Header rows use the design colours when known and otherwise the resource pair;
                // shop rows get a transparent background and the same text resource as headers.
                headerColors ?: (requireContext().getColor(R.color.shop_header_background) to requireContext().getColor(R.color.shop_header_text))
            } else {
                android.graphics.Color.TRANSPARENT to requireContext().getColor(R.color.shop_header_text)
            }
            view.setBackgroundColor(background)
            title.setTextColor(text)
            return view
        }
    }
}
