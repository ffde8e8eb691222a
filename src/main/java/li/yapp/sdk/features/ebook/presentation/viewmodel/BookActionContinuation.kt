/*
 * Carries out one reader action using a snapshot of the loaded state, either rewriting the state
 * flow from that snapshot or handing off to the download and screen helpers.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType

/**
 * Actionに基づく処理を実行します。
 *
 * @param data ロードされたデータ
 */
internal suspend fun BookReaderViewModel.performBookAction(action: BookReaderViewModel.Action, data: BookReaderViewModel.State.Loaded) {
    when (action) {
        BookReaderViewModel.Action.Download -> {
            downloadFileToLocal()
        }
        BookReaderViewModel.Action.ShowGridList -> {
            updateScreen(BookReaderScreenType.GRID_LIST)
        }
        is BookReaderViewModel.Action.ChangePage -> {
            // The new state is built from the passed snapshot rather than the current state, so
            // any changes made since the snapshot was taken are lost.
            _state.value = data.copy(selectedPosition = action.position)
        }
        BookReaderViewModel.Action.None -> {
            // 処理なし
        }
        BookReaderViewModel.Action.Finish -> {
            // 保存できる場合は保存する
            useCase.savePosition(data.pageData, data.selectedPosition)
            _state.value = BookReaderViewModel.State.Finished
        }
    }
}
