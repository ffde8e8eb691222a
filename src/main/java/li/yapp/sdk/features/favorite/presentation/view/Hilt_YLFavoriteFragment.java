package li.yapp.sdk.features.favorite.presentation.view;

import checks.ContextChecks;
import checks.Preconditions;

import wrapper.ContextUnwrapper;
import wrapper.FragmentContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;

public abstract class Hilt_YLFavoriteFragment extends YLBaseFragment {
  public FragmentContextWrapper componentManager;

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
    // A repeat attach must come from the same activity the existing wrapper unwraps to. The
    // wrapper and injection from the first attach are kept, so a different activity fails this
    // state check.
    Preconditions.checkState(componentManager == null || ContextUnwrapper.unwrap(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    inject();
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the first context was a fragment context. In that
    // case the fixed wrapper is still returned.
    if (super.getContext() == null && !fixedContextFlag) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Views inflated for this fragment see the fragment's context wrapper rather than the bare
    // inflater context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public void inject() {
    // Both onAttach overloads call inject(), so this flag makes injection run only once per
    // fragment instance.
    if (!injected) {
      injected = true;
      ((YLFavoriteFragment_GeneratedInjector) generatedComponent()).injectYLFavoriteFragment((YLFavoriteFragment) this);
    }
  }

  public final void ensureComponentManager() {
    if (componentManager == null) {
      // The wrapper is created only on the first attach; later attaches reuse it.
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      fixedContextFlag = ContextChecks.isFragmentContext(super.getContext());
    }
  }
}
