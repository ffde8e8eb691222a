/*
 * Base class that gives YLCouponFragment its Hilt injection. The first attach builds a context
 * wrapper tied to this fragment and then runs the generated injector a single time. getContext and
 * onGetLayoutInflater expose that wrapper, so views and lookups use it in place of the raw host
 * context.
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

public abstract class Hilt_YLCouponFragment extends YLBaseFragment {
  public boolean injected = false;

  public ContextWrapper componentManager;

  public boolean hasFragmentContext;

  @Override
  public Context getContext() {
    // The null result happens only with no host context and hasFragmentContext false. In every
    // other case the lazily built wrapper is returned.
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
    // Allows a repeat attach only to the same activity the existing wrapper was built from; any
    // other activity throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    inject();
  }

  @Override
  public void inject() {
    // Guards against double injection, since onAttach(Activity) and onAttach(Context) both reach
    // this method.
    if (!injected) {
      injected = true;
      ((YLCouponFragment_GeneratedInjector) generatedComponent()).injectYLCouponFragment((YLCouponFragment) this);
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
    // The cloned inflater carries the fragment-bound wrapper, so views it inflates see that
    // context, not the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
