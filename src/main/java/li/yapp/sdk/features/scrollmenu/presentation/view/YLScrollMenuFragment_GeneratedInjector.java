package li.yapp.sdk.features.scrollmenu.presentation.view;

/**
 * Injects a YLScrollMenuFragment; the application component implements it.
 */
public interface YLScrollMenuFragment_GeneratedInjector {
  void injectYLScrollMenuFragment(YLScrollMenuFragment yLScrollMenuFragment);
}
