package li.yapp.sdk.features.form2.presentation.view.item.input

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * An input of a page of the input pager: it shows the messages of its key under it and can take
 * the focus, or hand it to the input after it.
 */
abstract class BaseInputComponentItem<T : Any>(
    protected val viewModel: Form2ViewModel,
    protected val lifecycleOwner: LifecycleOwner,
) : BindableItem<T>() {

    /** True for an input typed on the keyboard. */
    open val hasKeyboardInput: Boolean = false

    /** The input after this one on its page. */
    var nextItem: BaseInputComponentItem<*>? = null

    /** The view that takes the focus, while bound. */
    protected var focusView: View? = null

    private var unbindErrors: (() -> Unit)? = null

    fun requestFocus(): Boolean = focusView?.requestFocus() ?: false

    /** Moves the focus to the next input; false when there is none to take it. */
    fun requestNextFocus(): Boolean = nextItem?.requestFocus() ?: false

    protected fun title(view: TextView, name: String, required: Boolean) {
        view.text = if (required) view.context.getString(R.string.form2_required_title, name) else name
    }

    /** Shows the validation and server messages of [key] in [errorText] while bound. */
    protected fun bindErrors(errorText: TextView, key: String) {
        unbindErrors?.invoke()
        val sets: List<LiveData<Set<String>>> = listOf(viewModel.errorSet(key), viewModel.serverErrorSet(key))
        val observer = Observer<Set<String>> {
            val errors = sets.flatMap { it.value.orEmpty() }
            errorText.text = errors.joinToString("\n")
            errorText.visibility = if (errors.isEmpty()) View.GONE else View.VISIBLE
        }
        sets.forEach { it.observe(lifecycleOwner, observer) }
        unbindErrors = { sets.forEach { it.removeObserver(observer) } }
    }
}
