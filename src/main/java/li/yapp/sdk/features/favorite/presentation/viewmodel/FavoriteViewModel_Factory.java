/*
 * Builds a FavoriteViewModel from a GetApplicationDesignSettingsUseCase and a FavoriteUseCase.
 * get() pulls both from their Providers each time and returns a new view model; create() wraps the
 * providers; newInstance() builds from instances directly.
 */
package li.yapp.sdk.features.favorite.presentation.viewmodel;

import javax.inject.Provider;

import dagger.internal.Factory;

import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase;
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase;

public final class FavoriteViewModel_Factory implements Factory {
  public final Provider settingsUseCaseProvider;

  public final Provider favoriteUseCaseProvider;

  public FavoriteViewModel_Factory(Provider settingsUseCaseProvider,
      Provider favoriteUseCaseProvider) {
    this.settingsUseCaseProvider = settingsUseCaseProvider;
    this.favoriteUseCaseProvider = favoriteUseCaseProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // The providers are read left to right, settings first; a swapped binding fails here with
    // ClassCastException.
    return newInstance((GetApplicationDesignSettingsUseCase) settingsUseCaseProvider.get(), (FavoriteUseCase) favoriteUseCaseProvider.get());
  }

  public static FavoriteViewModel_Factory create(Provider settingsUseCaseProvider,
      Provider favoriteUseCaseProvider) {
    return new FavoriteViewModel_Factory(settingsUseCaseProvider, favoriteUseCaseProvider);
  }

  public static FavoriteViewModel newInstance(
      GetApplicationDesignSettingsUseCase settingsUseCase, FavoriteUseCase favoriteUseCase) {
    return new FavoriteViewModel(settingsUseCase, favoriteUseCase);
  }
}
