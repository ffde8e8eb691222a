/*
 * Shows one page of the form's input pager as a RecyclerView of Groupie items and runs the
 * location flow that a shop select needs. The page index travels in the arguments under
 * "page_index". The view model and the page are both got through Form2PageLookup, and the list is
 * rebuilt from scratch each time the view model's pages change. Two activity-result launchers are
 * registered in onCreate: the permission launcher's grant leads to updateCurrentLocation, and the
 * settings launcher's answer goes to collectLocationSettingResult. requestCurrentLocation is the
 * entry point, and it skips the permission prompt when fine or coarse location is already held.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import form2.ui.Form2PageLookup
import form2.ui.collectLocationSettingResult
import form2.ui.handleLocationResolution
import form2.ui.launchViewAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.components.ImageComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputNameComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputShopSelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.input.BaseInputComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.ImageComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputDateComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputNameComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputShopSelectComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputTextComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.TextComponentItem
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * One page of the input pager: the components of the form's page "page_index", each input as
 * its item; while shown it carries out the view model's actions (finding the device's location
 * for a shop select).
 */
class Form2InputPageFragment : Fragment(R.layout.fragment_form2_input_page) {

    companion object {
        /**
         * Builds the page for pageIndex and keeps the index in the arguments, so it survives the
         * fragment being recreated; e.g. newInstance(2) stores 2 under "page_index".
         */
        fun newInstance(pageIndex: Int) = Form2InputPageFragment().apply {
            arguments = Bundle().apply { putInt("page_index", pageIndex) }
        }
    }

    /** The pager's view model (the form's). */
    val viewModel: Form2ViewModel by lazy { Form2PageLookup(this, 0)() as Form2ViewModel }

    /**
     * Launched with the resolution of a location settings failure; it is registered in onCreate,
     * so it exists before the page is started.
     */
    lateinit var locationSettingResolutionLauncher: ActivityResultLauncher<IntentSenderRequest>

    /** The answers of the location settings dialog: true when the user turned location on. */
    val locationSettingResolutionResult = MutableSharedFlow<Boolean>()

    /**
     * Asks for both LOCATION_PERMISSIONS at once; its callback either reads the location or marks
     * the location as denied in the view model.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered in onCreate because registerForActivityResult must be
        // called before the fragment is started; the settings dialog's result is handed to
        // collectLocationSettingResult on the fragment's lifecycle scope.
        locationSettingResolutionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            lifecycleScope.launch { collectLocationSettingResult(this@Form2InputPageFragment, result) }
        }
        // The map has one entry per permission asked, true when granted; e.g. fine denied but
        // coarse granted still reads the location, while both denied sets locationDenied, which
        // shows a shop select's settings button.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            // Either fine or coarse location is enough to ask for the current location.
            if (granted.filterValues { it }.keys.any { it in LOCATION_PERMISSIONS }) updateCurrentLocation()
            else viewModel.locationDenied.value = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Each change of the view model's pages rebuilds this page's list with a new adapter, so
        // the items and their focus links are made afresh; when the lookup gives no page, the list
        // is left as it was.
        viewModel.pages.observe(viewLifecycleOwner) {
            val page = Form2PageLookup(this, 1)() as FormLayoutInfo.Page? ?: return@observe
            recyclerView.adapter = GroupAdapter<GroupieViewHolder>().apply { addAll(itemsOf(page)) }
        }
        // Runs launchViewAction in the view's lifecycle scope, so it stops when the view is
        // destroyed and is started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch { launchViewAction(this@Form2InputPageFragment) }
    }

    /**
     * Turns the page's rows into one flat list in row order; name and address components expand
     * into several inputs, and component kinds not listed here add nothing.
     */
    private fun itemsOf(page: FormLayoutInfo.Page): List<Item<*>> {
        val items = page.rows.flatMap { it.components }.flatMap { info ->
            when (info) {
                is TextComponentInfo -> listOf(TextComponentItem(info))
                is ImageComponentInfo -> listOf(ImageComponentItem(info))
                is InputTextComponentInfo -> listOf(InputTextComponentItem(info, viewModel, viewLifecycleOwner))
                is InputNameComponentInfo -> InputNameComponentItem(info, viewModel, viewLifecycleOwner).items
                is InputAddressComponentInfo -> InputAddressComponentItem(info, viewModel, viewLifecycleOwner).items
                is InputDateComponentInfo -> listOf(InputDateComponentItem(info, viewModel, viewLifecycleOwner))
                is InputShopSelectComponentInfo ->
                    listOf(InputShopSelectComponentItem(info, viewModel, viewLifecycleOwner, requireActivity()))
                is SelectComponentInfo -> listOf(InputSelectComponentItem(info, viewModel, viewLifecycleOwner))
                else -> emptyList()
            }
        }
        // Links each input to the next input on the page, skipping texts and images; e.g. text,
        // name (last, first), image, date gives the chain last, first, date, and the date input
        // has no next.
        items.filterIsInstance<BaseInputComponentItem<*>>().zipWithNext { item, next -> item.nextItem = next }
        return items
    }

    /** Finds where the device is, asking for the location permission first when it is not held. */
    fun requestCurrentLocation() {
        // Either permission counts as held, matching the grant check in the launcher's callback.
        val granted = LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        // Without a permission the prompt is shown, and the location is read in the launcher's
        // callback only if the user grants one.
        if (granted) updateCurrentLocation() else permissionLauncher.launch(LOCATION_PERMISSIONS)
    }

    private fun updateCurrentLocation() {
        // The view model reports a failure through this callback, and the exception is passed with
        // this fragment to handleLocationResolution.
        viewModel.updateCurrentLocation { exception -> handleLocationResolution(exception, this) }
    }

    /** The pager leaves this page: its input loses the focus (and is checked). */
    fun onUnselected() {
        // Clearing the focus fires the focused input's focus listener, which tells the view model
        // that the input was left; nothing happens when there is no view or nothing is focused.
        view?.findFocus()?.clearFocus()
    }
}

/**
 * Shared by the permission check and the prompt; holding either one is treated as enough.
 */
private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
