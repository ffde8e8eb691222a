/*
 * Keeps the resume value and the step counter of the view model's thumbnail update, and on resume
 * calls back into it through _access$updateThumbnail.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import continuation.Continuation;

import suspendable.ContinuationImpl;

// Resumes the suspended thumbnail update of the reader.
public final class ThumbnailUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BookReaderViewModel viewModel;

    public ThumbnailUpdateContinuation(BookReaderViewModel bookReaderViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = bookReaderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set, so label 1 becomes 0x80000001 and the lower bits are left
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return BookReaderViewModel._access$updateThumbnail(this.viewModel, null, false, 0, this);
    }
}
