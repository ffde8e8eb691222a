/*
 * Binds the sign-in form's views to the shared view model. Typing and focus reach it as events,
 * taps on sign-in and forgot call it, and its UI state is collected back into the views'
 * visibility. In preview mode the form shows only the ID field, with a code hint. The fragment
 * registers itself as the view model's login callback while its view exists.
 */
package li.yapp.sdk.features.auth.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel

/**
 * The sign-in form: ID and password, sign-in and "forgot" (sends the sign-in mail); the preview
 * app's form asks for the activation code alone.
 */
class YLAuthFragment : Fragment(), YLAuthViewModel.LoginCallback {

    /**
     * Shares the activity's view model, built by that activity's factory. The host must be
     * YLAuthActivity, or the cast throws.
     */
    val viewModel: YLAuthViewModel by activityViewModels { (requireActivity() as YLAuthActivity).viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val idField = view.requireViewById<EditText>(R.id.auth_id)
        val passwordField = view.requireViewById<EditText>(R.id.auth_password)
        val forget = view.requireViewById<View>(R.id.auth_forget)
        val login = view.requireViewById<View>(R.id.auth_login)
        val loading = view.requireViewById<View>(R.id.auth_loading)
        val idDelete = view.requireViewById<View>(R.id.auth_id_delete)
        if (viewModel.isPreviewLogin) {
            idField.setHint(R.string.auth_code_hint)
            passwordField.visibility = View.GONE
            forget.visibility = View.GONE
        }
        idField.doAfterTextChanged { viewModel.onIdChanged(it?.toString().orEmpty()) }
        passwordField.doAfterTextChanged { viewModel.onPasswordChanged(it?.toString().orEmpty()) }
        // One listener serves both fields and reads both fields' focus at the moment of the
        // change, so the view model always gets the pair rather than only the field that changed.
        val focusListener = View.OnFocusChangeListener { _, _ ->
            viewModel.onFocusChanged(idField.hasFocus(), passwordField.hasFocus())
        }
        idField.onFocusChangeListener = focusListener
        passwordField.onFocusChangeListener = focusListener
        idDelete.setOnClickListener { idField.text.clear() }
        login.setOnClickListener { viewModel.onLoginClick() }
        forget.setOnClickListener { viewModel.onForgetClick() }
        viewModel.loginCallback = this

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least started. On return, the StateFlow delivers
            // the latest state at once.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    idDelete.visibility = state.idDeleteVisibility
                    idField.visibility = state.idInputVisibility
                    // In preview mode the password field stays hidden instead of following the ID
                    // field's visibility.
                    if (!viewModel.isPreviewLogin) passwordField.visibility = state.idInputVisibility
                    login.visibility = state.loginButtonVisibility
                    loading.visibility = state.loadingVisibility
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clears the callback only if it still points to this fragment, so a newer form's
        // registration is kept.
        if (viewModel.loginCallback === this) viewModel.loginCallback = null
        super.onDestroyView()
    }

    override fun showSendMailComplete() {
        // view is null once the view is gone, so a late call does nothing.
        view?.findViewById<TextView>(R.id.auth_message)?.setText(R.string.auth_message_send_mail_complete)
    }
}
