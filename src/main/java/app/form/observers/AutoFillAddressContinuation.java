/*
 * Resumes the view model's autoFillAddress after a suspension: invokeSuspend stores the incoming
 * result and calls autoFillAddress again with this frame, which carries result and label between
 * the calls.
 */
package app.form.observers;

import context.ContinuationHandle;
import coroutine.CoroutineFrame;

import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

/** This class used in AutoFillAddress to wrap around coroutine. */
public final class AutoFillAddressContinuation extends CoroutineFrame {

  public final Form2ViewModel viewModel;

  public Object result;

  public int label;

  public AutoFillAddressContinuation(Form2ViewModel viewModel, ContinuationHandle completion) {
    super(completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invokeSuspend(Object $result) {

    this.result = $result;

    // Setting the sign bit flags the frame for autoFillAddress and keeps the lower bits of label
    // unchanged.
    this.label |= Integer.MIN_VALUE;

    return this.viewModel.autoFillAddress(null, this);
  }
}
