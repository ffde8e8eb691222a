/*
 * Zero-argument callback that sends one fixed reader action through the given callback, selected
 * by kind. BookReaderContent builds kinds 0, 1 and 2 and keeps each in the composer's remembered
 * slots.
 */
package app.bookreader.ui;

import atom.compose.blueprint.Callback;
import base.UnitValue;
import functions.Function0;

import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class ReaderActionCallback implements Function0 {
    // 0: show the grid list, 1: download, otherwise finish
    public final int kind;
    public final Callback onAction;

    public ReaderActionCallback(Callback callback, int i) {
        this.kind = i;
        this.onAction = callback;
    }

    @Override // Function0
    public final Object invoke() {
        // Any kind other than 0 or 1, not only 2, sends Finish.
        switch (this.kind) {
            case 0:
                onAction.invoke(BookReaderViewModel.Action.ShowGridList.INSTANCE);
                return UnitValue.INSTANCE;
            case 1:
                onAction.invoke(BookReaderViewModel.Action.Download.INSTANCE);
                return UnitValue.INSTANCE;
            default:
                onAction.invoke(BookReaderViewModel.Action.Finish.INSTANCE);
                return UnitValue.INSTANCE;
        }
    }
}
