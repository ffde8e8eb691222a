package li.yapp.sdk.features.ebook.presentation.view;

import checks.ContextChecks;
import checks.Preconditions;

import contextwrap.ContextUnwrapper;
import contextwrap.FragmentContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;

public abstract class Hilt_YLBookFragment extends YLBaseFragment {
  public FragmentContextWrapper componentManager;

  public boolean hiltContextReady;

  public boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createComponentManager();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper componentManager = this.componentManager;
    // A second attach must bring the same activity the wrapper already holds. Otherwise the check
    // fails, because the wrapper would still point at the first one.
    Preconditions.checkState(componentManager == null || ContextUnwrapper.unwrap(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentManager();
    inject();
  }

  @Override
  public Context getContext() {
    // With no base context and no Hilt-aware context seen earlier, this reports no context rather
    // than creating a wrapper around null.
    if (super.getContext() == null && !hiltContextReady) {
      return null;
    }
    createComponentManager();
    return componentManager;
  }

  public final void createComponentManager() {
    if (componentManager == null) {
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      hiltContextReady = ContextChecks.isHiltContext(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public void inject() {
    // Marking injected first makes injection happen once, whichever onAttach overload runs.
    if (!injected) {
      injected = true;
      ((YLBookFragment_GeneratedInjector) generatedComponent()).injectYLBookFragment((YLBookFragment) this);
    }
  }
}
