package li.yapp.sdk.features.form2.presentation.view.item.input

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import form2.ui.Form2ClickListener
import li.yapp.sdk.databinding.ItemForm2InputSelectComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.InputShopSelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * A shop select of a page: a select whose bottom sheet offers the shops near the user first; when
 * the user refused the location, a button opens the app's settings to allow it.
 */
class InputShopSelectComponentItem(
    info: InputShopSelectComponentInfo,
    viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
    val activity: Activity,
) : InputSelectComponentItem(info, viewModel, lifecycleOwner) {

    private var locationDeniedObserver: Observer<Boolean>? = null

    override fun bind(viewBinding: ItemForm2InputSelectComponentBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.settingsButton.setOnClickListener(Form2ClickListener(this, 3))
        locationDeniedObserver?.let { viewModel.locationDenied.removeObserver(it) }
        val observer = Observer<Boolean> { denied ->
            viewBinding.settingsButton.visibility = if (denied) View.VISIBLE else View.GONE
        }
        locationDeniedObserver = observer
        viewModel.locationDenied.observe(lifecycleOwner, observer)
    }
}
