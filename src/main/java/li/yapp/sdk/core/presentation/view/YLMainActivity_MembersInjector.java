/*
 * Assigns YLMainActivity's dependencies through one static setter per field, which
 * Hilt_YLMainActivity.inject() calls in a fixed sequence. Each setter writes straight to an
 * activity field, so those fields must be visible in this package. The setters do no checks, and a
 * null argument is stored as null.
 */
package li.yapp.sdk.core.presentation.view;

import com.google.gson.Gson;

import li.yapp.sdk.core.presentation.ActivationManager;
import li.yapp.sdk.core.presentation.BillingManager;
import li.yapp.sdk.core.presentation.PermissionManager;
import li.yapp.sdk.core.presentation.PermissionSerialExecutor;
import li.yapp.sdk.features.auth.AuthenticationManager;
import li.yapp.sdk.features.auth.data.YLAuthRepository;
import li.yapp.sdk.features.music.presentation.MusicPlayerManager;
import li.yapp.sdk.features.notification.presentation.util.NotificationChannelBuilder;
import li.yapp.sdk.features.notification.presentation.util.NotificationDialogRequestReceiver;
import li.yapp.sdk.features.notification.presentation.util.NotificationPermissionChecker;
import li.yapp.sdk.routing.FeatureScreenFactory;
import li.yapp.sdk.support.YLTangerine;

/**
 * Sets the @Inject fields of YLMainActivity, one method per field.
 */
public final class YLMainActivity_MembersInjector {
  /**
   * The private constructor keeps the class from being instantiated elsewhere; only its static
   * setters are used.
   */
  private YLMainActivity_MembersInjector() {
  }

  /**
   * Every setter overwrites its field on each call, so a second call keeps the last value; the
   * flag in inject() is what limits them to one pass.
   */
  public static void injectGson(YLMainActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectActivationCodeManager(YLMainActivity instance, ActivationManager activationCodeManager) {
    instance.activationCodeManager = activationCodeManager;
  }

  public static void injectAuthRepository(YLMainActivity instance, YLAuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectAuthenticationManager(YLMainActivity instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectBillingManager(YLMainActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * inject() passes a builder made around the same activity it is stored on.
   */
  public static void injectNotificationChannelBuilder(YLMainActivity instance, NotificationChannelBuilder notificationChannelBuilder) {
    instance.notificationChannelBuilder = notificationChannelBuilder;
  }

  public static void injectPermissionManager(YLMainActivity instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectNotificationPermissionChecker(YLMainActivity instance, NotificationPermissionChecker notificationPermissionChecker) {
    instance.notificationPermissionChecker = notificationPermissionChecker;
  }

  /**
   * The receiver passed by inject() wraps the component's notification history use case.
   */
  public static void injectNotificationDialogRequestReceiver(YLMainActivity instance, NotificationDialogRequestReceiver notificationDialogRequestReceiver) {
    instance.notificationDialogRequestReceiver = notificationDialogRequestReceiver;
  }

  /**
   * The field keeps the name tangerineModule although its type is YLTangerine.
   */
  public static void injectTangerineModule(YLMainActivity instance, YLTangerine tangerineModule) {
    instance.tangerineModule = tangerineModule;
  }

  /**
   * The manager passed by inject() is built around this same activity, not taken from the
   * component.
   */
  public static void injectMusicPlayerManager(YLMainActivity instance, MusicPlayerManager musicPlayerManager) {
    instance.musicPlayerManager = musicPlayerManager;
  }

  public static void injectFeatureScreenFactory(YLMainActivity instance, FeatureScreenFactory featureScreenFactory) {
    instance.featureScreenFactory = featureScreenFactory;
  }

  /**
   * Last in the sequence inject() uses; no setter reads a field another one sets, so the order has
   * no effect on the result.
   */
  public static void injectPermissionSerialExecutor(YLMainActivity instance, PermissionSerialExecutor permissionSerialExecutor) {
    instance.permissionSerialExecutor = permissionSerialExecutor;
  }
}
