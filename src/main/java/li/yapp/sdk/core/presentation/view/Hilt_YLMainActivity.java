/*
 * Fills YLMainActivity's fields when the activity first gets a context, and supplies its view
 * model factory. The constructor registers a listener that only calls inject(). inject() takes the
 * application component from the application and pulls most dependencies from its providers. It
 * builds the notification helpers and the music player manager directly around the activity. A
 * flag limits this to one pass per instance.
 */
package li.yapp.sdk.core.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import di.ApplicationComponent;
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModelFactory;
import li.yapp.sdk.features.music.presentation.MusicPlayerManager;
import li.yapp.sdk.features.notification.presentation.util.NotificationChannelBuilder;
import li.yapp.sdk.features.notification.presentation.util.NotificationDialogRequestReceiver;
import li.yapp.sdk.features.notification.presentation.util.NotificationPermissionChecker;

/**
 * Injects YLMainActivity's fields from the application component once a context is available
 * (before onCreate), and makes its view models.
 */
public abstract class Hilt_YLMainActivity extends YLFragmentActivity {
  /**
   * Set on the first inject() call; a later call from the listener or a subclass returns without
   * touching any field.
   */
  private boolean injected = false;

  Hilt_YLMainActivity() {
    super();
    // Registered in the constructor so it is in place before attachment; when onContextAvailable
    // runs, getApplication() already returns the application.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private ApplicationComponent component() {
    // Throws ClassCastException if the application is not a GeneratedComponentManager or its
    // component is not an ApplicationComponent.
    return (ApplicationComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
  }

  protected void inject() {
    // Runs once per instance.
    if (!injected) {
      injected = true;
      // The cast holds because the package-private constructor limits subclasses to this package,
      // and YLMainActivity is the one expected here.
      YLMainActivity instance = (YLMainActivity) this;
      ApplicationComponent component = component();
      // Each get() asks the component's provider, so whether an object is shared or new depends on
      // the component's bindings, not on this method.
      YLMainActivity_MembersInjector.injectGson(instance, component.getGson().get());
      YLMainActivity_MembersInjector.injectActivationCodeManager(instance, component.getActivationManager().get());
      YLMainActivity_MembersInjector.injectAuthRepository(instance, component.getYlAuthRepository().get());
      YLMainActivity_MembersInjector.injectAuthenticationManager(instance, component.getAuthenticationManager().get());
      YLMainActivity_MembersInjector.injectBillingManager(instance, component.getBillingManager().get());
      // These three helpers are built here around this activity rather than taken from the
      // component, so every activity instance gets its own.
      YLMainActivity_MembersInjector.injectNotificationChannelBuilder(instance, new NotificationChannelBuilder(instance));
      YLMainActivity_MembersInjector.injectPermissionManager(instance, component.getPermissionManager().get());
      YLMainActivity_MembersInjector.injectNotificationPermissionChecker(instance, new NotificationPermissionChecker(instance));
      // The receiver is made around the component's notification history use case.
      YLMainActivity_MembersInjector.injectNotificationDialogRequestReceiver(instance, new NotificationDialogRequestReceiver(component.getNotificationHistoryUseCase().get()));
      YLMainActivity_MembersInjector.injectTangerineModule(instance, component.getTangerine().get());
      YLMainActivity_MembersInjector.injectMusicPlayerManager(instance, new MusicPlayerManager(instance));
      YLMainActivity_MembersInjector.injectFeatureScreenFactory(instance, component.getFeatureScreenFactory().get());
      YLMainActivity_MembersInjector.injectPermissionSerialExecutor(instance, component.getPermissionSerialExecutor().get());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A new factory on each call, built from the application, the component and the intent
    // getIntent() returns at that moment.
    return new YLMainViewModelFactory(getApplication(), component(), getIntent());
  }
}
