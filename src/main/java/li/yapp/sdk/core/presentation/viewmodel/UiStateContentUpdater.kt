/*
 * Returns a UiState whose loading flag is set to the given value for either Content kind, while
 * Error and Loading states are returned unchanged.
 */
package li.yapp.sdk.core.presentation.viewmodel

/**
 * Content本体を差し替えずにloadingの値を変更させるためのクラス
 */
internal class UiStateContentUpdater(
    private val uiState: YLMainViewModel.UiState,
    private val loading: Boolean
) {
    fun update(): YLMainViewModel.UiState {
        return when (uiState) {
            is YLMainViewModel.UiState.Error, YLMainViewModel.UiState.Loading -> {
                uiState
            }
            is YLMainViewModel.UiState.Content.Main -> {
                uiState.copy(loading = loading)
            }
            is YLMainViewModel.UiState.Content.MusicPlayer -> {
                // Passes loading positionally, so it sets the first constructor parameter of
                // MusicPlayer's copy.
                uiState.copy(loading)
            }
        }
    }
}
