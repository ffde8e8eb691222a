package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.HorizontalItemCFactory;
import dagger.internal.Factory;

/**
 * Makes a HorizontalItemCComposeViewBuilder for each get(); one shared instance of this factory stands in HorizontalItemCFactory.
 */
public final class HorizontalItemCComposeViewBuilder_Factory implements Factory<HorizontalItemCComposeViewBuilder> {
  @Override
  public HorizontalItemCComposeViewBuilder get() {
    return newInstance();
  }

  public static HorizontalItemCComposeViewBuilder_Factory create() {
    return HorizontalItemCFactory.factory;
  }

  public static HorizontalItemCComposeViewBuilder newInstance() {
    return new HorizontalItemCComposeViewBuilder();
  }
}
