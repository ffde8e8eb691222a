package li.yapp.sdk.features.ebook.presentation.view;

/**
 * Injects YLBookDetailFragment; the application component implements it.
 */
public interface YLBookDetailFragment_GeneratedInjector {
  void injectYLBookDetailFragment(YLBookDetailFragment yLBookDetailFragment);
}
