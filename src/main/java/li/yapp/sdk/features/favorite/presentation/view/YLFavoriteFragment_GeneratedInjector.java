package li.yapp.sdk.features.favorite.presentation.view;

/**
 * Injects YLFavoriteFragment; the application component implements it.
 */
public interface YLFavoriteFragment_GeneratedInjector {
  void injectYLFavoriteFragment(YLFavoriteFragment yLFavoriteFragment);
}
