package li.yapp.sdk.features.atom.presentation.entity.block

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A block whose data is read once its page is shown: [state] is [BlockState.Loading] until
 * [load] has read it with [loader], then the data, or [BlockState.Error] when it could not be
 * read (the block then shows [errorMessage] in [errorAppearance]). A block with no [loader] is
 * [initial] for good.
 */
abstract class LoadableBlockViewBlueprint<T>(
    initial: BlockState<T>,
    private val loader: (suspend () -> T)?,
    val errorAppearance: ErrorAppearance,
    val errorMessage: String,
) : ViewBlueprint {
    private val _state = MutableStateFlow(initial)
    val state: StateFlow<BlockState<T>> = _state

    suspend fun load() {
        val read = loader ?: return
        _state.value = try {
            BlockState.Loaded(read())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("LoadableBlock", "[load] the block's data could not be read", e)
            BlockState.Error
        }
    }
}

sealed interface BlockState<out T> {
    data object Loading : BlockState<Nothing>

    data class Loaded<T>(val data: T) : BlockState<T>

    data object Error : BlockState<Nothing>
}
