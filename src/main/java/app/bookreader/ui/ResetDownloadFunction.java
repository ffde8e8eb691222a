/*
 * Bound function reference that calls resetDownloadState on the view model held as its receiver.
 */
package app.bookreader.ui;

import base.UnitValue;
import functions.Function0;
import jvm.FunctionReferenceImpl;

import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class ResetDownloadFunction extends FunctionReferenceImpl implements Function0 {
    @Override // Function0
    public final Object invoke() {
        ((BookReaderViewModel) this.receiver).resetDownloadState();
        return UnitValue.INSTANCE;
    }

    /**
     * The receiver must be a BookReaderViewModel, because invoke casts it without a check.
     */
    public ResetDownloadFunction(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }
}
