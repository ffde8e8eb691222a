/*
 * Injects an OkHttpClient into an existing YLPDFFragment. injectMembers pulls a client from the
 * stored provider and passes it to the static injectOkHttpClient, which writes the fragment's
 * okHttpClient field.
 */
package li.yapp.sdk.features.webview.presentation.view;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import dagger.MembersInjector;

public final class YLPDFFragment_MembersInjector implements MembersInjector<YLPDFFragment> {
  public final Provider<OkHttpClient> okHttpClientProvider;

  public YLPDFFragment_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<YLPDFFragment> create(Provider<OkHttpClient> okHttpClientProvider) {
    return new YLPDFFragment_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(YLPDFFragment instance) {
    // A client is requested from the provider on every injection, so whether fragments share one
    // client depends on how that provider is bound.
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectOkHttpClient(YLPDFFragment instance, OkHttpClient okHttpClient) {
    // This direct assignment needs the field to be visible to this same-package class.
    instance.okHttpClient = okHttpClient;
  }
}
