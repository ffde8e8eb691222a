package li.yapp.sdk.features.form2.presentation.viewmodel

import android.app.Application
import android.location.Location
import app.form.observers.AddressLookupContinuation
import app.form.observers.FormObserver
import app.form.observers.InputChangeValidator
import app.form.observers.LocationCheckContinuation
import com.google.android.gms.common.api.ResolvableApiException
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.data.LocationRepository
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem
import li.yapp.sdk.features.form2.data.Form2Repository
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.appearance.CompleteScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputNameComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputSelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputShopSelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputDateComponentValidator
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputSelectComponentValidator
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputTextComponentValidator

/**
 * The form of a Form2 tab: loads its layout from [url], keeps the user's values and their
 * validation messages, moves list -> input pager -> confirm -> complete, and sends the form on
 * confirm.
 */
class Form2ViewModel(
    application: Application,
    val repository: Form2Repository,
    val locationRepository: LocationRepository,
    private val url: String,
) : AndroidViewModel(application) {

    sealed class Screen {
        /** All inputs of the form, each opening its page of the input pager. */
        data class List(val appearance: ListScreenAppearance) : Screen()

        /** The input pager at page [index], opened from [from] (the list, the confirm screen or none). */
        data class Input(val index: Int, val from: Screen?) : Screen()

        /** The values to check before they are sent. */
        data class Confirm(val appearance: ListScreenAppearance) : Screen()

        /** The server's page after the form was sent. */
        data class Complete(val page: FormLayoutInfo.Page, val appearance: CompleteScreenAppearance) : Screen()
    }

    /** The select whose items the pager's bottom sheet lists. */
    data class BottomSheet(val info: SelectComponentInfo, val selectItem: InputSelectComponentItem)

    /** What the shown input page is asked to do. */
    sealed class ViewAction {
        /** Find where the device is, for the shops near it. */
        object UpdateCurrentLocation : ViewAction()
    }

    enum class LoadingState { Loading, Loaded, Error }

    val data = MutableLiveData<FormLayoutInfo>()

    @JvmField
    val screen = MutableLiveData<Screen>()
    val loadingState = MutableLiveData(LoadingState.Loading)

    /** True on the confirm screen, and on an input page after the first that was not opened from confirm. */
    val prevButtonEnabled: LiveData<Boolean> = screen.map {
        it is Screen.Confirm || it is Screen.Input && it.from !is Screen.Confirm && it.index > 0
    }

    /** True while the form is being sent. */
    val isSending = MutableLiveData(false)

    /** Set when a send failed (the confirm screen shows it), cleared by the next try. */
    val sendFailed = MutableLiveData(false)

    /** The server's messages under each input, by its key; they go when the value changes. */
    @JvmField
    val touchedSetsByKey = HashMap<String, MutableLiveData<Set<String>>>()

    /** The validation messages under each input, by its key. */
    @JvmField
    val errorSetsByKey = HashMap<String, MutableLiveData<Set<String>>>()

    /** True while no input shows a message. */
    val hasNoErrors = MediatorLiveData(true)

    val textValidator = InputTextComponentValidator(application)
    val selectValidator = InputSelectComponentValidator(application)
    val dateValidator = InputDateComponentValidator(application)

    @JvmField
    val currentLocation = MutableLiveData<Location>()

    /** The form's pages, the shops near the current location offered first in shop selects. */
    val pages: LiveData<ArrayList<FormLayoutInfo.Page>> = MediatorLiveData<ArrayList<FormLayoutInfo.Page>>().apply {
        addSource(data, FormObserver(this@Form2ViewModel, this, 1))
        addSource(currentLocation, FormObserver(this@Form2ViewModel, this, 2))
    }

    val bottomSheet = MutableLiveData<BottomSheet?>()

    /** The key of the input whose selection changed last. */
    val selectionChanged = MutableLiveData<String>()

    /** The address last filled from its zip code. */
    val filledAddress = MutableLiveData<InputAddressComponentInfo>()

    /** Set when the user refused the location, for shop selects to offer the app's settings. */
    val locationDenied = MutableLiveData(false)

    private val viewActions = Channel<ViewAction>(Channel.CONFLATED)
    val viewAction: Flow<ViewAction> = viewActions.receiveAsFlow()

    /** The inputs of all pages of the form, in page and row order. */
    val inputItems: kotlin.collections.List<InputComponentInfo>
        get() = data.value?.pages.orEmpty().flatMap { inputsOf(it) }

    init {
        loadLayout()
    }

    fun errorSet(key: String): MutableLiveData<Set<String>> = messageSet(errorSetsByKey, key)

    fun serverErrorSet(key: String): MutableLiveData<Set<String>> = messageSet(touchedSetsByKey, key)

    private fun messageSet(sets: HashMap<String, MutableLiveData<Set<String>>>, key: String) = sets.getOrPut(key) {
        MutableLiveData<Set<String>>(emptySet()).also { hasNoErrors.addSource(it, FormObserver(this, hasNoErrors, 0)) }
    }

    fun retryLoadingLayout() = loadLayout()

    private fun loadLayout() {
        loadingState.value = LoadingState.Loading
        viewModelScope.launch {
            try {
                val info = repository.getLayout(url)
                data.value = info
                screen.value = if (info.appearance.showList) Screen.List(info.appearance.list) else inputScreen(0, null)
                loadingState.value = LoadingState.Loaded
            } catch (e: Exception) {
                loadingState.value = LoadingState.Error
            }
        }
    }

    /** The values that a change of [info] checks: each text, select or date of it. */
    fun leafInputs(info: InputComponentInfo): kotlin.collections.List<InputComponentInfo> = when (info) {
        is InputNameComponentInfo -> info.fieldInfos
        is InputAddressComponentInfo -> info.fieldInfos
        is InputDateComponentInfo -> listOf(InputDateComponentInfo.Field(info))
        else -> listOf(info)
    }

    private fun updateErrors(
        info: InputComponentInfo,
        validate: (InputComponentInfo, MutableSet<String>, MutableSet<String>) -> Unit,
    ) {
        val server = serverErrorSet(info.key)
        val local = errorSet(info.key)
        val serverMessages = server.value.orEmpty().toMutableSet()
        val localMessages = local.value.orEmpty().toMutableSet()
        validate(info, serverMessages, localMessages)
        if (server.value != serverMessages) server.value = serverMessages
        if (local.value != localMessages) local.value = localMessages
    }

    /** [value]: a text's new text, a select's selected items, Unit for a date (which holds its parts). */
    fun onInputValueChanged(info: InputComponentInfo, value: Any?) =
        updateErrors(info, InputChangeValidator(info, this, value))

    fun onInputFocusLost(info: InputComponentInfo) = updateErrors(info) { _, server, local ->
        when (info) {
            is InputTextComponentInfo -> textValidator.validateAtLostFocus(info, server, local)
            is SelectComponentInfo -> selectValidator.validateAtLostFocus(info, server, local)
            is InputDateComponentInfo.Field -> dateValidator.validateAtLostFocus(info, server, local)
        }
    }

    /** Checks every value of [infos]; true when none has a message. */
    private fun validate(infos: kotlin.collections.List<InputComponentInfo>): Boolean =
        infos.flatMap { leafInputs(it) }.map { leaf ->
            onInputFocusLost(leaf)
            errorSet(leaf.key).value.orEmpty().isEmpty() && serverErrorSet(leaf.key).value.orEmpty().isEmpty()
        }.all { it }

    private fun inputsOf(page: FormLayoutInfo.Page) =
        page.rows.flatMap { it.components }.filterIsInstance<InputComponentInfo>()

    private fun inputScreen(index: Int, from: Screen?): Screen.Input {
        val page = data.value?.pages?.getOrNull(index)
        if (page != null && inputsOf(page).any { it is InputShopSelectComponentInfo }) {
            viewActions.trySend(ViewAction.UpdateCurrentLocation)
        }
        return Screen.Input(index, from)
    }

    /** Opens the input pager at the page of [info]. */
    fun moveToInput(info: InputComponentInfo) {
        val index = data.value?.pages.orEmpty().indexOfFirst { page -> inputsOf(page).any { it.key == info.key } }
        if (index >= 0) screen.value = inputScreen(index, screen.value)
    }

    /**
     * On, when the shown inputs are valid: from the list to the confirm screen; from an input page
     * to the next one, or after the last (or when opened from the confirm screen) back where the
     * pager was opened from (else to the confirm screen); from confirm, sends.
     */
    fun moveToNextScreen() {
        val info = data.value ?: return
        when (val current = screen.value) {
            is Screen.List -> if (validate(inputItems)) screen.value = Screen.Confirm(info.appearance.confirm)
            is Screen.Input -> {
                if (!validate(inputsOf(info.pages[current.index]))) return
                bottomSheet.value = null
                screen.value = when {
                    current.from !is Screen.Confirm && current.index < info.pages.size - 1 ->
                        inputScreen(current.index + 1, current.from)
                    else -> current.from ?: Screen.Confirm(info.appearance.confirm)
                }
            }
            is Screen.Confirm -> send(info)
            else -> {}
        }
    }

    fun moveToPrevScreen(animated: Boolean) {
        val info = data.value ?: return
        when (val current = screen.value) {
            is Screen.Confirm -> screen.value =
                if (info.appearance.showList) Screen.List(info.appearance.list) else inputScreen(info.pages.size - 1, null)
            is Screen.Input -> if (current.from !is Screen.Confirm && current.index > 0) {
                screen.value = inputScreen(current.index - 1, current.from)
            } else {
                closeInputScreen()
            }
            else -> {}
        }
    }

    /** Leaves the input pager for the screen it was opened from. */
    fun closeInputScreen() {
        val current = screen.value as? Screen.Input ?: return
        bottomSheet.value = null
        current.from?.let { screen.value = it }
    }

    fun openBottomSheet(info: SelectComponentInfo, selectItem: InputSelectComponentItem) {
        bottomSheet.value = BottomSheet(info, selectItem)
    }

    /** The bottom sheet closes; its select is checked. */
    fun closeBottomSheet() {
        bottomSheet.value?.let { onInputFocusLost(it.info) }
        bottomSheet.value = null
    }

    private fun SelectComponentInfo.selectedValues(): MutableList<String>? = when (this) {
        is InputSelectComponentInfo -> selectedValues
        is InputShopSelectComponentInfo -> select.selectedValues
        else -> null
    }

    /** [id] is chosen: added to a multiple select, the only choice of a single one (which closes its sheet). */
    fun selectItem(info: SelectComponentInfo, id: String) {
        val selected = info.selectedValues() ?: return
        if (!info.multipleSelection) selected.clear()
        selected += id
        updateSelections(info, selected.toList())
        if (!info.multipleSelection) closeBottomSheet()
    }

    /** [id] is no longer chosen. */
    fun unselectItem(info: SelectComponentInfo, id: String) {
        val selected = info.selectedValues() ?: return
        selected.remove(id)
        updateSelections(info, selected.toList())
    }

    private fun updateSelections(info: SelectComponentInfo, ids: kotlin.collections.List<String>) {
        info.selectedValues()?.let { if (it != ids) { it.clear(); it += ids } }
        val items = info.itemGroups.flatMap { it.items }.distinct().filter { it.id in ids }
        onInputValueChanged(info, items)
        selectionChanged.value = info.key
    }

    /** The zip code of [info] changed: a complete one fills in the rest of the address. */
    fun onZipCodeChanged(info: InputAddressComponentInfo) {
        if (!InputTextComponentValidator.isZipCode(info.zipCodeFieldInfo.value)) return
        viewModelScope.launch {
            try {
                autoFillAddress(info)
            } catch (e: Exception) {
                // no address for this zip code: the user fills it in
            }
        }
    }

    /**
     * Looks up the address of [info]'s zip code and takes its prefecture, city and lines; the
     * address component's item shows them.
     */
    suspend fun autoFillAddress(info: InputAddressComponentInfo) {
        flow(AddressLookupContinuation(this, info)).collect { filled ->
            filled.prefectureFieldInfo.selectedValues.takeIf { it.isNotEmpty() }
                ?.let { updateSelections(info.prefectureFieldInfo, it.toList()) }
            listOf(
                info.cityFieldInfo to filled.cityFieldInfo,
                info.address1FieldInfo to filled.address1FieldInfo,
                info.address2FieldInfo to filled.address2FieldInfo,
                info.address3FieldInfo to filled.address3FieldInfo,
            ).forEach { (field, value) ->
                if (field != null && value != null && value.value.isNotEmpty()) onInputValueChanged(field, value.value)
            }
            filledAddress.value = filled
        }
    }

    /** Finds where the device is, asking [resolutionHandler] to mend the location settings if needed. */
    fun updateCurrentLocation(resolutionHandler: suspend (ResolvableApiException) -> Boolean) {
        viewModelScope.launch { LocationCheckContinuation(this@Form2ViewModel, resolutionHandler)(this) }
    }

    /** The pages of the form, each shop select offering the shops near the current location first. */
    fun pagesWithNearbyShops(): ArrayList<FormLayoutInfo.Page> {
        val pages = data.value?.pages.orEmpty()
        val location = currentLocation.value ?: return ArrayList(pages)
        return pages.mapTo(ArrayList()) { page ->
            page.copy(rows = page.rows.map { row ->
                row.copy(components = row.components.map { (it as? InputShopSelectComponentInfo)?.withNearbyGroup(location) ?: it })
            })
        }
    }

    private fun sendValue(leaf: InputComponentInfo): String = when (leaf) {
        is InputTextComponentInfo -> leaf.value
        is SelectComponentInfo -> leaf.selectionIds.joinToString(",")
        is InputDateComponentInfo.Field -> leaf.component.toLocalDate()?.toString().orEmpty()
        else -> leaf.getDisplayText(getApplication())
    }

    private fun send(info: FormLayoutInfo) {
        if (isSending.value == true) return
        isSending.value = true
        sendFailed.value = false
        val values = inputItems.flatMap { leafInputs(it) }.associate { it.key to sendValue(it) }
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
