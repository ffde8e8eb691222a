package li.yapp.sdk.features.atom.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.atom.ContentHeightEmitter
import app.atom.NetworkWarningCollector
import app.atom.ViewHierarchyLoader
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.GridBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.LoadableBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.PageViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.page.BasicPageBlueprintMapper

/**
 * The state of a block page: reads the page [pageId] names, fills its blocks' data, and hands the
 * actions its items open to the screen.
 */
class AtomViewModel(
    private val pageId: String,
    private val fetchPageUseCase: FetchPageUseCase,
    private val pageBlueprintMapper: BasicPageBlueprintMapper,
) : ViewModel(), AtomInterface {

    fun interface Factory {
        fun create(pageId: String): AtomViewModel
    }

    private val _viewHierarchy = MutableStateFlow<ViewBlueprint?>(null)

    /** The page being shown; null until it is read. */
    val viewHierarchy: StateFlow<ViewBlueprint?> = _viewHierarchy

    private val _isError = MutableStateFlow(false)

    /** True when the page could not be read. */
    val isError: StateFlow<Boolean> = _isError

    internal val _networkWarning = MutableSharedFlow<Unit?>(replay = 1)

    /** Emits when the page shown came from a cached copy, or could be read from none. */
    val networkWarning: SharedFlow<Unit?> = _networkWarning

    internal val _contentsFullHeight = MutableSharedFlow<Dp>(replay = 1)

    /** The full height of the page's contents, margins and paddings included. */
    val contentsFullHeight: SharedFlow<Dp> = _contentsFullHeight

    private val _openAction = Channel<Action>(Channel.BUFFERED)

    /** The actions that taps asked to open. */
    val openAction: Flow<Action> = _openAction.receiveAsFlow()

    val screenState = AtomScreenState(pageId)

    init {
        reload()
    }

    private fun reload() {
        viewModelScope.launch {
            _isError.value = false
            try {
                ViewHierarchyLoader(this@AtomViewModel)()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "[reload] page $pageId could not be read", e)
                _isError.value = true
            }
        }
    }

    /**
     * Reads the page and shows it. A failure is told to the network warning, then thrown.
     */
    suspend fun loadViewHierarchy() {
        val result = try {
            Result.success(fetchPageUseCase.fetchPage(pageId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        NetworkWarningCollector(this).emit(result)
        _viewHierarchy.value = pageBlueprintMapper.map(result.getOrThrow().get())
    }

    /**
     * Fills the blocks of [page] whose items come from a data URL, each at the same time. A
     * horizontal scroll or grid whose data cannot be read keeps the items of the layout; other
     * blocks show their error.
     */
    suspend fun initializeBlocks(page: PageViewBlueprint) = coroutineScope {
        page.blocks.filterIsInstance<LoadableBlockViewBlueprint<*>>().forEach { launch { it.load() } }
        page.blocks.filterIsInstance<HorizontalScrollBlockViewBlueprint>().forEach { block ->
            val load = block.loadItems ?: return@forEach
            readBlockData { block.updateContent(block.content.value.copy(items = load())) }
        }
        page.blocks.filterIsInstance<GridBlockViewBlueprint>().forEach { block ->
            val load = block.loadItems ?: return@forEach
            readBlockData { block.updateItems(load()) }
        }
    }

    private suspend fun readBlockData(read: suspend () -> Unit) {
        try {
            read()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "[initializeBlocks] a block's data could not be read", e)
        }
    }

    override fun event(event: AtomInterface.Event) {
        when (event) {
            is AtomInterface.Event.OnClick -> _openAction.trySend(event.action)
            is AtomInterface.Event.ActionClick -> _openAction.trySend(event.action)
            AtomInterface.Event.ReloadContent -> reload()
        }
    }

    override fun reportSpaceMeasurementResult(
        contentsHeight: androidx.compose.ui.unit.Dp,
        margin: RectDp,
        padding: RectDp,
    ) {
        viewModelScope.launch { ContentHeightEmitter(this@AtomViewModel, margin, padding, Dp(contentsHeight.value))() }
    }

    companion object {
        private const val TAG = "AtomViewModel"
    }
}
