/*
 * Builds a TextParamsMapper from the Application. get() reads the Provider on every call and
 * returns a new mapper; newInstance() takes the Application directly.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class TextParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public TextParamsMapper_Factory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TextParamsMapper get() {
    // The raw Provider yields Object, so a wrong binding surfaces here as ClassCastException.
    return newInstance((Application) applicationProvider.get());
  }

  public static TextParamsMapper_Factory create(Provider applicationProvider) {
    return new TextParamsMapper_Factory(applicationProvider);
  }

  public static TextParamsMapper newInstance(Application application) {
    return new TextParamsMapper(application);
  }
}
