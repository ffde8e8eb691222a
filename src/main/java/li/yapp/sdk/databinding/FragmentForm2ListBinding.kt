package li.yapp.sdk.databinding

import android.view.View
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * Binding of res/layout/fragment_form2_list.xml: the list of a form's inputs (or of its values to
 * confirm) and the button back to the list; setting the appearance colors the screen, setting the
 * view model makes the back button move to the previous screen.
 */
class FragmentForm2ListBinding private constructor(
    val root: View,
    val recyclerView: RecyclerView,
    val btnPrev: Button,
) {
    var lifecycleOwner: LifecycleOwner? = null

    var appearance: ListScreenAppearance? = null
        set(value) {
            field = value
            value?.let { root.setBackgroundColor(it.backgroundColor) }
        }

    var viewModel: Form2ViewModel? = null
        set(value) {
            field = value
            btnPrev.setOnClickListener { value?.moveToPrevScreen(true) }
        }

    companion object {
        fun bind(root: View) = FragmentForm2ListBinding(
            root,
            root.findViewById<RecyclerView>(R.id.recycler_view)!!,
            root.findViewById<Button>(R.id.btn_prev)!!,
        )
    }
}
