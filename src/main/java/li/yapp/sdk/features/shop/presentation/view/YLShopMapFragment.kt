/*
 * Shows the shops of the parent YLShopFragment as markers on a MapView and handles taps on markers
 * and on the search button. The map from getMapAsync and the cell lists from the view model can
 * arrive in either order. Both paths end in showMarkers, which waits for the map, so whichever
 * arrives last draws the markers. Each marker's tag is the index of its cell in cells, and the
 * marker click listener uses that index to find the cell again. The fragment passes its own
 * lifecycle calls and saved state on to the MapView.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import androidx.fragment.app.Fragment
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.domain.entity.YLShopCell
import li.yapp.sdk.features.shop.presentation.view.dialog.ShopListFragmentDialog

/**
 * The map of the shop screen (Play services' map): a marker for each shop with a place, whose tap
 * opens the shop's card; its search button opens the shop list over it, in a dialog that slides
 * in.
 */
class YLShopMapFragment : Fragment() {

    companion object {
        const val TAG = "YLShopMapFragment"
        private const val MAP_VIEW_STATE = "map_view_state"
    }

    /**
     * Null until getMapAsync calls back, and null again after onDestroyView. While it is null,
     * showMarkers does nothing.
     */
    var map: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * Latest list from the view model. Marker tags index into this list, so the markers are
     * redrawn each time it is replaced.
     */
    private var cells: List<YLShopCell> = emptyList()

    /**
     * Throws if there is no parent fragment or if the parent is not a YLShopFragment.
     */
    private val shopFragment: YLShopFragment
        get() = requireParentFragment() as YLShopFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapView = view.requireViewById<MapView>(R.id.shop_map_view).apply {
            // The map's own state comes from a nested bundle saved under MAP_VIEW_STATE. On a
            // first start it is null.
            onCreate(savedInstanceState?.getBundle(MAP_VIEW_STATE))
            getMapAsync { googleMap ->
                map = googleMap
                googleMap.setOnMarkerClickListener { marker ->
                    val cell = cells.getOrNull((marker.tag as? Int) ?: -1) ?: return@setOnMarkerClickListener false
                    shopFragment.viewModel.reloadDetailData(cell.detailUrl, false)
                    // True marks the click as consumed after the detail card starts loading.
                    true
                }
                showMarkers()
            }
        }
        val search = view.requireViewById<View>(R.id.shop_map_search)
        search.setOnClickListener { openShopList() }
        shopFragment.viewModel.cells.observe(viewLifecycleOwner) {
            cells = it
            // The search button's visibility is checked again on every new list, not only once.
            search.visibility = if (shopFragment.viewModel.isSearchIconVisible()) View.VISIBLE else View.GONE
            showMarkers()
        }
    }

    private fun showMarkers() {
        val map = map ?: return
        // Clearing first removes the old markers, whose tags point into the previous list.
        map.clear()
        cells.forEachIndexed { index, cell ->
            val latLng = cell.latLng ?: return@forEachIndexed
            map.addMarker(MarkerOptions().position(latLng).title(cell.name))?.tag = index
        }
    }

    /** Opens the searchable shop list over the map. */
    fun openShopList() {
        // The application object must be a GeneratedComponentManager whose component is an
        // ApplicationComponent; otherwise these casts throw.
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        ShopListFragmentDialog().apply {
            shopDesignSettingsUseCase = component.shopDesignSettingsUseCase.get()
            // Showing the dialog on the child manager places it under this fragment. A walk up the
            // parentFragment chain from inside the dialog can then reach YLShopFragment.
            fragment = YLShopListFragment()
        }.show(childFragmentManager, ShopListFragmentDialog.TAG)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // The MapView is paused before the fragment, the reverse of the order used in onStart and
        // onResume.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView writes into a bundle of its own, which is nested under MAP_VIEW_STATE.
        mapView?.let { outState.putBundle(MAP_VIEW_STATE, Bundle().also(it::onSaveInstanceState)) }
    }

    override fun onDestroyView() {
        // The MapView lives with the fragment's view, so it is destroyed here. Clearing both
        // fields makes the later forwarding calls and showMarkers do nothing.
        mapView?.onDestroy()
        mapView = null
        map = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Passes the low-memory signal on to the MapView.
        mapView?.onLowMemory()
    }
}
