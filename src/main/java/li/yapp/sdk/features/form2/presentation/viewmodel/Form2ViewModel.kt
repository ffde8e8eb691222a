package li.yapp.sdk.features.form2.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import li.yapp.sdk.features.form2.data.Form2Repository
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.appearance.CompleteScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo

/**
 * The form of a Form2 tab: loads its layout from [url], keeps the user's values and their
 * validation errors, moves list -> confirm -> complete, and sends the form on confirm.
 */
class Form2ViewModel(
    application: Application,
    val repository: Form2Repository,
    private val url: String,
) : AndroidViewModel(application) {

    sealed class Screen {
        /** All inputs of the form, to fill in. */
        data class List(val appearance: ListScreenAppearance) : Screen()

        /** The values to check before they are sent. */
        data class Confirm(val appearance: ListScreenAppearance) : Screen()

        /** The server's page after the form was sent. */
        data class Complete(val page: FormLayoutInfo.Page, val appearance: CompleteScreenAppearance) : Screen()
    }

    enum class LoadingState { Loading, Loaded, Error }

    val data = MutableLiveData<FormLayoutInfo>()
    val screen = MutableLiveData<Screen>()
    val loadingState = MutableLiveData(LoadingState.Loading)
    val prevButtonEnabled: LiveData<Boolean> = screen.map { it is Screen.Confirm }

    /** True while the form is being sent. */
    val isSending = MutableLiveData(false)

    /** Set when a send failed (the confirm screen shows it), cleared by the next try. */
    val sendFailed = MutableLiveData(false)

    /** The error messages shown under each input, by its key. */
    val errorSetsByKey = HashMap<String, MutableLiveData<Set<String>>>()

    val textValidator = TextValidator(application)

    /** The inputs of all pages of the form, in page and row order. */
    val inputItems: kotlin.collections.List<InputComponentInfo>
        get() = data.value?.pages.orEmpty()
            .flatMap { page -> page.rows.flatMap { it.components } }
            .filterIsInstance<InputComponentInfo>()

    init {
        loadLayout()
    }

    fun errorSet(key: String): MutableLiveData<Set<String>> = errorSetsByKey.getOrPut(key) { MutableLiveData(emptySet()) }

    fun retryLoadingLayout() = loadLayout()

    private fun loadLayout() {
        loadingState.value = LoadingState.Loading
        viewModelScope.launch {
            try {
                val info = repository.getLayout(url)
                errorSetsByKey.clear()
                data.value = info
                screen.value = Screen.List(info.appearance.list)
                loadingState.value = LoadingState.Loaded
            } catch (e: Exception) {
                loadingState.value = LoadingState.Error
            }
        }
    }

    fun onInputValueChanged(info: InputComponentInfo, value: String) {
        if (info is InputTextComponentInfo) {
            val errors = errorSet(info.key)
            errors.value = textValidator.validateAtInputValueChanged(info, value, errors.value.orEmpty())
        }
    }

    fun onInputFocusLost(info: InputComponentInfo) {
        if (info is InputTextComponentInfo) errorSet(info.key).value = textValidator.validateAtLostFocus(info)
    }

    /** Checks every input; true when none has an error. */
    fun validateAll(): Boolean = inputItems.filterIsInstance<InputTextComponentInfo>()
        .map { info -> textValidator.validate(info).also { errorSet(info.key).value = it } }
        .all { it.isEmpty() }

    /** From the list to the confirm screen when all inputs are valid; from confirm, sends. */
    fun moveToNextScreen() {
        val info = data.value ?: return
        when (screen.value) {
            is Screen.List -> if (validateAll()) screen.value = Screen.Confirm(info.appearance.confirm)
            is Screen.Confirm -> send(info)
            else -> {}
        }
    }

    fun moveToPrevScreen(animated: Boolean) {
        val info = data.value ?: return
        if (screen.value is Screen.Confirm) screen.value = Screen.List(info.appearance.list)
    }

    private fun send(info: FormLayoutInfo) {
        if (isSending.value == true) return
        isSending.value = true
        sendFailed.value = false
        val values = inputItems.associate { input ->
            input.key to if (input is InputTextComponentInfo) input.value else input.getDisplayText(getApplication())
        }
        viewModelScope.launch {
            try {
                val page = repository.send(info.sendUrl, values)
                screen.value = Screen.Complete(page, info.appearance.complete)
            } catch (e: Exception) {
                sendFailed.value = true
            } finally {
                isSending.value = false
            }
        }
    }
}
