/*
 * Adds Hilt injection to YLBookDetailFragment on top of YLBaseFragment. Both onAttach overloads
 * build the context wrapper through createComponentManager and then call inject. inject runs the
 * injector only on the first call. getContext and onGetLayoutInflater return Hilt's wrapper
 * instead of the plain context.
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

public abstract class Hilt_YLBookDetailFragment extends YLBaseFragment {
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
    // If a wrapper already exists for a different activity, meaning the same fragment object was
    // attached a second time elsewhere, this fails with the message shown.
    Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentManager();
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null before attach or after detach, unless FragmentGetContextFix is disabled. In
    // that case hiltContextReady is true and the existing wrapper is still returned.
    if (super.getContext() == null && !hiltContextReady) {
      return null;
    }
    createComponentManager();
    return componentManager;
  }

  public final void createComponentManager() {
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so when both onAttach overloads fire, the fields
      // are injected only once.
      injected = true;
      ((YLBookDetailFragment_GeneratedInjector) generatedComponent()).injectYLBookDetailFragment((YLBookDetailFragment) this);
    }
  }
}
