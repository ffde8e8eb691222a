package li.yapp.sdk.features.favorite.presentation.viewmodel;

/**
 * The Hilt modules of FavoriteViewModel, in the form Hilt generates: the key module puts the view
 * model's key into the view-model key set.
 */
public final class FavoriteViewModel_HiltModules {
  private FavoriteViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
