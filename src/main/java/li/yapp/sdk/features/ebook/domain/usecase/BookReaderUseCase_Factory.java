package li.yapp.sdk.features.ebook.domain.usecase;

import provision.DependencyProvider;

import factory.ObjectFactory;

import android.content.Context;

import li.yapp.sdk.features.ebook.data.repository.BookDownloadRepository;
import li.yapp.sdk.features.ebook.data.repository.BookReaderLocalStateRepository;
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository;
import li.yapp.sdk.features.ebook.data.repository.BookRemoteImageRepository;
import li.yapp.sdk.features.ebook.data.repository.BookRemotePdfRepository;

/**
 * Builds a BookReaderUseCase from six providers. Nothing is cached here: every get() queries each
 * provider once and constructs a new use case.
 */
public final class BookReaderUseCase_Factory implements ObjectFactory<BookReaderUseCase> {
  public final DependencyProvider<Context> contextProvider;

  public final DependencyProvider<BookReaderRepository> readerRepositoryProvider;

  public final DependencyProvider<BookRemotePdfRepository> remotePdfRepositoryProvider;

  public final DependencyProvider<BookRemoteImageRepository> remoteImageRepositoryProvider;

  public final DependencyProvider<BookDownloadRepository> downloadRepositoryProvider;

  public final DependencyProvider<BookReaderLocalStateRepository> localStateRepositoryProvider;

  public BookReaderUseCase_Factory(DependencyProvider<Context> contextProvider,
      DependencyProvider<BookReaderRepository> readerRepositoryProvider,
      DependencyProvider<BookRemotePdfRepository> remotePdfRepositoryProvider,
      DependencyProvider<BookRemoteImageRepository> remoteImageRepositoryProvider,
      DependencyProvider<BookDownloadRepository> downloadRepositoryProvider,
      DependencyProvider<BookReaderLocalStateRepository> localStateRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.readerRepositoryProvider = readerRepositoryProvider;
    this.remotePdfRepositoryProvider = remotePdfRepositoryProvider;
    this.remoteImageRepositoryProvider = remoteImageRepositoryProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.localStateRepositoryProvider = localStateRepositoryProvider;
  }

  @Override
  public BookReaderUseCase get() {
    // Providers are queried left to right in constructor order. The six parameter types all
    // differ, so a swapped argument fails to compile rather than wiring the wrong repository.
    return newInstance(contextProvider.get(), readerRepositoryProvider.get(), remotePdfRepositoryProvider.get(), remoteImageRepositoryProvider.get(), downloadRepositoryProvider.get(), localStateRepositoryProvider.get());
  }

  public static BookReaderUseCase_Factory create(DependencyProvider<Context> contextProvider,
      DependencyProvider<BookReaderRepository> readerRepositoryProvider,
      DependencyProvider<BookRemotePdfRepository> remotePdfRepositoryProvider,
      DependencyProvider<BookRemoteImageRepository> remoteImageRepositoryProvider,
      DependencyProvider<BookDownloadRepository> downloadRepositoryProvider,
      DependencyProvider<BookReaderLocalStateRepository> localStateRepositoryProvider) {
    return new BookReaderUseCase_Factory(contextProvider, readerRepositoryProvider, remotePdfRepositoryProvider, remoteImageRepositoryProvider, downloadRepositoryProvider, localStateRepositoryProvider);
  }

  /**
   * Builds directly from ready instances, skipping the providers. get() routes through here, so
   * both paths construct the use case the same way.
   */
  public static BookReaderUseCase newInstance(Context context, BookReaderRepository readerRepository,
      BookRemotePdfRepository remotePdfRepository, BookRemoteImageRepository remoteImageRepository,
      BookDownloadRepository downloadRepository, BookReaderLocalStateRepository localStateRepository) {
    return new BookReaderUseCase(context, readerRepository, remotePdfRepository, remoteImageRepository, downloadRepository, localStateRepository);
  }
}
