/*
 * Recomputes a merged value whenever the form layout or the current screen changes. Kind 0 handles
 * a new layout and any other kind handles a new screen. Each path reads the other source from the
 * view model through d(), then calls mapper with the layout and an input index. It stores the
 * mapper's return value in result through l().
 */
package app.form.observers;

import core.UnitValue;

import androidx.lifecycle.MediatorLiveData;

import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

import functions.Function1;

/**
 * Maps the form layout and the index of the current input screen and stores the result in {@code result}.
 */
 public final class ScreenInputIndexCollector implements Function1 {

  public final int kind;

  public final MediatorLiveData result;

  public final SwitchedLambda2 mapper;

  public final Form2ViewModel viewModel;

  public ScreenInputIndexCollector(MediatorLiveData result,
      SwitchedLambda2 mapper, Form2ViewModel viewModel, int kind) {

    this.kind = kind;

    this.result = result;

    this.mapper = mapper;

    this.viewModel = viewModel;

  }

  @Override

  @SuppressWarnings({"unchecked", "SelfAssignment"})

  public final Object invoke(Object p1) {

    switch (kind) {

      case 0:

        return onLayoutChanged((FormLayoutInfo)p1);

      default:

        return onScreenChanged((Form2ViewModel.Screen)p1);

    }

  }

  private Object onLayoutChanged(FormLayoutInfo formLayoutInfo) {

    Object current = this.viewModel.screen.d();

    // The index is the Input screen's own index, or 0 when the current screen is null or another
    // Screen type; for example, a non-input screen gives mapper(layout, 0).
    Object value = mapper.invoke(formLayoutInfo, ((current instanceof Form2ViewModel.Screen.Input ? (Form2ViewModel.Screen.Input) current : null) != null) ? ((Form2ViewModel.Screen.Input) current).getIndex() : 0);

    result.l(value);

    return UnitValue.INSTANCE;

  }

  private Object onScreenChanged(Form2ViewModel.Screen screen) {

    Object current = this.viewModel.getData().d();

    // The layout read here is passed to mapper as is, so mapper must accept the null that
    // nextButtonLabel maps to an empty string.
    Object value = mapper.invoke(current, ((screen instanceof Form2ViewModel.Screen.Input ? (Form2ViewModel.Screen.Input) screen : null) != null) ? ((Form2ViewModel.Screen.Input) screen).getIndex() : 0);

    result.l(value);

    return UnitValue.INSTANCE;

  }
}
