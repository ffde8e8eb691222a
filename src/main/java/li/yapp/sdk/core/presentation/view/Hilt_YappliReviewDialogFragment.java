package li.yapp.sdk.core.presentation.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import di.ApplicationComponent;
import li.yapp.sdk.core.domain.entity.ReviewTrigger;
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel;

/**
 * Base of YappliReviewDialogFragment as Hilt would generate it: a bottom sheet whose view model
 * is made with the application component's ReviewUseCase and the trigger type of the arguments
 * ("usedTriggerTypeName"; NOTHING when missing).
 */
public abstract class Hilt_YappliReviewDialogFragment extends BottomSheetDialogFragment {

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ApplicationComponent component = (ApplicationComponent)
        ((GeneratedComponentManager<?>) requireActivity().getApplication()).generatedComponent();
    Object type = getArguments() == null ? null : getArguments().getSerializable("usedTriggerTypeName");
    ReviewTrigger.Type triggerType = type instanceof ReviewTrigger.Type ? (ReviewTrigger.Type) type : ReviewTrigger.Type.NOTHING;
    return new ViewModelProvider.Factory() {
      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new YappliReviewDialogViewModel(component.getReviewUseCase().get(), triggerType);
      }
    };
  }
}
