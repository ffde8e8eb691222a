package li.yapp.sdk.features.scrollmenu.presentation.view;

import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import li.yapp.sdk.core.presentation.view.YLBaseFragment;

/**
 * The generated base of YLScrollMenuFragment: injects it from the application component when it
 * is attached, and makes its view models with the injected factory.
 */
public abstract class Hilt_YLScrollMenuFragment extends YLBaseFragment {
  public boolean injected = false;

  public ViewModelProvider.Factory defaultViewModelFactory;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public void inject() {
    // Injects once per instance, however often the fragment is attached.
    if (!injected) {
      injected = true;
      ((YLScrollMenuFragment_GeneratedInjector) generatedComponent()).injectYLScrollMenuFragment((YLScrollMenuFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return defaultViewModelFactory != null ? defaultViewModelFactory : super.getDefaultViewModelProviderFactory();
  }
}
