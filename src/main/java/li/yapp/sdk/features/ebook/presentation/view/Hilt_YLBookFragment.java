/*
 * Gives YLBookFragment Hilt field injection by extending YLBaseFragment. On attach,
 * createComponentManager wraps the base context once, and inject then fills the fragment's fields
 * through the injector cast from generatedComponent. The wrapper is shared state: getContext
 * returns it, and it decides whether a second attach is accepted.
 */
package li.yapp.sdk.features.ebook.presentation.view;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;

public abstract class Hilt_YLBookFragment extends YLBaseFragment {
  public ContextWrapper componentManager;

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
    ContextWrapper componentManager = this.componentManager;
    // A repeat attach is accepted only when the existing wrapper belongs to the same activity.
    // Otherwise this check throws, because a retained fragment would keep dependencies from the
    // old activity.
    Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentManager();
    inject();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hiltContextReady) {
      return null;
    }
    createComponentManager();
    return componentManager;
  }

  public final void createComponentManager() {
    // The wrapper is created only once, so later calls keep the first one, and hiltContextReady
    // reflects the context seen at the first attach.
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflation clones the inflater into a new Hilt wrapper, so views inflated by this
    // fragment receive a context tied to it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void inject() {
    if (!injected) {
      // The casts require this object to be a YLBookFragment and the component to implement
      // YLBookFragment_GeneratedInjector; otherwise a ClassCastException is thrown.
      injected = true;
      ((YLBookFragment_GeneratedInjector) generatedComponent()).injectYLBookFragment((YLBookFragment) this);
    }
  }
}
