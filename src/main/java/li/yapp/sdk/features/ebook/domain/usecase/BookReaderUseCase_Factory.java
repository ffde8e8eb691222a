/*
 * Builds BookReaderUseCase objects for Dagger from six providers: the Android Context plus the
 * reader, remote PDF, remote image, download and local-state repositories. The constructor only
 * stores the providers. get asks each provider for one value and passes the six results to
 * newInstance, which constructs a new use case on every call. create is a static wrapper around
 * the constructor that takes the same six providers in the same order.
 */
package li.yapp.sdk.features.ebook.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import li.yapp.sdk.features.ebook.data.repository.BookDownloadRepository;
import li.yapp.sdk.features.ebook.data.repository.BookReaderLocalStateRepository;
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository;
import li.yapp.sdk.features.ebook.data.repository.BookRemoteImageRepository;
import li.yapp.sdk.features.ebook.data.repository.BookRemotePdfRepository;

public final class BookReaderUseCase_Factory implements Factory<BookReaderUseCase> {
  /**
   * The Context from this provider is the first constructor argument of the use case; the five
   * repository providers follow it in the order declared below.
   */
  public final Provider<Context> contextProvider;

  public final Provider<BookReaderRepository> readerRepositoryProvider;

  public final Provider<BookRemotePdfRepository> remotePdfRepositoryProvider;

  public final Provider<BookRemoteImageRepository> remoteImageRepositoryProvider;

  public final Provider<BookDownloadRepository> downloadRepositoryProvider;

  public final Provider<BookReaderLocalStateRepository> localStateRepositoryProvider;

  public BookReaderUseCase_Factory(Provider<Context> contextProvider,
      Provider<BookReaderRepository> readerRepositoryProvider,
      Provider<BookRemotePdfRepository> remotePdfRepositoryProvider,
      Provider<BookRemoteImageRepository> remoteImageRepositoryProvider,
      Provider<BookDownloadRepository> downloadRepositoryProvider,
      Provider<BookReaderLocalStateRepository> localStateRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.readerRepositoryProvider = readerRepositoryProvider;
    this.remotePdfRepositoryProvider = remotePdfRepositoryProvider;
    this.remoteImageRepositoryProvider = remoteImageRepositoryProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.localStateRepositoryProvider = localStateRepositoryProvider;
  }

  @Override
  public BookReaderUseCase get() {
    // Each argument has its own type, so an order that does not match the newInstance parameters
    // fails to compile rather than wiring the wrong repository into the use case.
    return newInstance(contextProvider.get(), readerRepositoryProvider.get(), remotePdfRepositoryProvider.get(), remoteImageRepositoryProvider.get(), downloadRepositoryProvider.get(), localStateRepositoryProvider.get());
  }

  public static BookReaderUseCase_Factory create(Provider<Context> contextProvider,
      Provider<BookReaderRepository> readerRepositoryProvider,
      Provider<BookRemotePdfRepository> remotePdfRepositoryProvider,
      Provider<BookRemoteImageRepository> remoteImageRepositoryProvider,
      Provider<BookDownloadRepository> downloadRepositoryProvider,
      Provider<BookReaderLocalStateRepository> localStateRepositoryProvider) {
    // The providers are stored without null checks, so a null provider only fails later, with a
    // NullPointerException, when get calls it.
    return new BookReaderUseCase_Factory(contextProvider, readerRepositoryProvider, remotePdfRepositoryProvider, remoteImageRepositoryProvider, downloadRepositoryProvider, localStateRepositoryProvider);
  }

  public static BookReaderUseCase newInstance(Context context, BookReaderRepository readerRepository,
      BookRemotePdfRepository remotePdfRepository, BookRemoteImageRepository remoteImageRepository,
      BookDownloadRepository downloadRepository, BookReaderLocalStateRepository localStateRepository) {
    // Always a new object, so two get calls give two distinct use cases even when the providers
    // hand back the same repositories.
    return new BookReaderUseCase(context, readerRepository, remotePdfRepository, remoteImageRepository, downloadRepository, localStateRepository);
  }
}
