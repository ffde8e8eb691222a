package li.yapp.sdk.features.ebook.presentation.view;

/**
 * Injects YLBookFragment; the application component implements it.
 */
public interface YLBookFragment_GeneratedInjector {
  void injectYLBookFragment(YLBookFragment yLBookFragment);
}
