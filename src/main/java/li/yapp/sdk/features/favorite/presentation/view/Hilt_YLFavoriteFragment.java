/*
 * Base for YLFavoriteFragment that wraps the fragment's context in a Hilt component context and
 * injects the fragment once. Both onAttach overloads call ensureComponentManager() before
 * inject(), so the wrapper exists before injection runs. getContext() and onGetLayoutInflater()
 * hand out wrapped contexts, so lookups and inflated views go through the fragment's component.
 * The injected flag limits injection to a single call however often onAttach runs.
 */
package li.yapp.sdk.features.favorite.presentation.view;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;

public abstract class Hilt_YLFavoriteFragment extends YLBaseFragment {
  public ContextWrapper componentManager;

  public boolean fixedContextFlag;

  public boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentManager();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when a wrapper already exists for a different activity, i.e. when this fragment
    // instance is attached to a second activity.
    Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null only when the base context is gone and the fix flag is false; with the flag
    // true, the earlier wrapper is returned even after detach.
    if (super.getContext() == null && !fixedContextFlag) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a second onAttach call skips injection.
      injected = true;
      ((YLFavoriteFragment_GeneratedInjector) generatedComponent()).injectYLFavoriteFragment((YLFavoriteFragment) this);
    }
  }

  public final void ensureComponentManager() {
    if (componentManager == null) {
      // Built only on the first call; later calls keep this wrapper and the flag read alongside
      // it.
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fixedContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
