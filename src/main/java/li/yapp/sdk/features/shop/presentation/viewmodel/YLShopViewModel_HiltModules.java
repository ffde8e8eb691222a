package li.yapp.sdk.features.shop.presentation.viewmodel;

/**
 * The Hilt modules of YLShopViewModel, in the form Hilt generates: the key module gives the view
 * model's key (its class name) to the view-model key set.
 */
public final class YLShopViewModel_HiltModules {
  private YLShopViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel";
    }
  }
}
