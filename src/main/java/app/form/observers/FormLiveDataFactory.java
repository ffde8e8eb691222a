/*
 * Each invoke builds a new MediatorLiveData that merges two view-model sources into one. Kind 0
 * combines the form data with the current location. Any other kind combines the form data with the
 * current screen. Each source feeds an observer that writes into the same mediator.
 */
package app.form.observers;

import androidx.lifecycle.MediatorLiveData;

import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

import functions.Function0;

/**
 * Builds the merged live data of the form view model; {@code kind} selects which one.
 */
 public final class FormLiveDataFactory implements Function0 {

  public final int kind;

  public final Form2ViewModel viewModel;

  public FormLiveDataFactory(Form2ViewModel viewModel, int kind) {

    this.kind = kind;

    this.viewModel = viewModel;

  }

  @Override

  @SuppressWarnings({"unchecked", "SelfAssignment"})

  public final Object invoke() {

    // Any kind other than 0, not only 1, builds the screen variant.
    switch (kind) {

      case 0:

        return buildLocationLiveData();

      default:

        return buildScreenLiveData();

    }

  }

  private Object buildLocationLiveData() {

    MediatorLiveData result = new MediatorLiveData();

    result.addSource(this.viewModel.getData(), new FormObserver(this.viewModel, result, 1));

    result.addSource(this.viewModel.currentLocation, new FormObserver(this.viewModel, result, 2));

    return result;

  }

  private Object buildScreenLiveData() {

    final MediatorLiveData result = new MediatorLiveData();

    // Both collectors share one mapper, so a change in either source is recomputed through the
    // same mapping.
    final IndexedValueMapper mapper = new IndexedValueMapper(0);

    result.addSource(viewModel.getData(), new ObserverAdapter(0, new MergedValueCollector(result, mapper, viewModel, 0)));

    result.addSource(viewModel.screen, new ObserverAdapter(0, new MergedValueCollector(result, mapper, viewModel, 1)));

    return result;

  }
}
