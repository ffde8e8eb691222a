/*
 * Builds an ImageParamsMapper from the Application. get() reads the Provider on every call and
 * returns a new mapper; newInstance() takes the Application directly.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class ImageParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public ImageParamsMapper_Factory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageParamsMapper get() {
    // A provider bound to a type other than Application fails at this cast with
    // ClassCastException.
    return newInstance((Application) applicationProvider.get());
  }

  public static ImageParamsMapper_Factory create(Provider applicationProvider) {
    return new ImageParamsMapper_Factory(applicationProvider);
  }

  public static ImageParamsMapper newInstance(Application application) {
    return new ImageParamsMapper(application);
  }
}
