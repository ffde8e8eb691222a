/*
 * Base class that connects YLCouponDetailFragment to Hilt injection. On attach it wraps the host
 * context in a fragment-bound context, then injects fields once through the generated component.
 * getContext and the layout inflater both hand out that wrapped context, so lookups made through
 * them go through this fragment. getContext creates the wrapper itself when it is missing.
 */
package li.yapp.sdk.features.coupon.presentation.view;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;

public abstract class Hilt_YLCouponDetailFragment extends YLBaseFragment {
  public boolean injected = false;

  public ContextWrapper componentManager;

  public boolean hasFragmentContext;

  @Override
  public Context getContext() {
    // Returns null only when the host context is gone and the flag left hasFragmentContext false.
    // Otherwise it returns the wrapper, created on demand.
    if (super.getContext() == null && !hasFragmentContext) {
      return null;
    }
    initComponentManager();
    return componentManager;
  }

  // Lazily wraps the host context so that it is bound to this fragment.
  public final void initComponentManager() {
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentManager;
    // Fails when a wrapper already exists for a different activity, that is, when the fragment is
    // attached again to a new host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    inject();
  }

  @Override
  public void inject() {
    // The flag keeps injection to a single run even though both onAttach overloads call inject.
    if (!injected) {
      injected = true;
      ((YLCouponDetailFragment_GeneratedInjector) generatedComponent()).injectYLCouponDetailFragment((YLCouponDetailFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
