/*
 * Builds a DateParamsMapper from the Application. get() reads the Provider each time and returns a
 * new mapper; newInstance() takes the Application directly.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class DateParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public DateParamsMapper_Factory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DateParamsMapper get() {
    // The cast is the only type check on the raw Provider; a wrong binding throws
    // ClassCastException here.
    return newInstance((Application) applicationProvider.get());
  }

  public static DateParamsMapper_Factory create(Provider applicationProvider) {
    return new DateParamsMapper_Factory(applicationProvider);
  }

  public static DateParamsMapper newInstance(Application application) {
    return new DateParamsMapper(application);
  }
}
