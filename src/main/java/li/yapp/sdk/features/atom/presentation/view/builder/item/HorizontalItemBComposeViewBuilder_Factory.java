package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.HorizontalItemBFactory;
import dagger.internal.Factory;

/**
 * Makes a HorizontalItemBComposeViewBuilder for each get(); one shared instance of this factory stands in HorizontalItemBFactory.
 */
public final class HorizontalItemBComposeViewBuilder_Factory implements Factory<HorizontalItemBComposeViewBuilder> {
  @Override
  public HorizontalItemBComposeViewBuilder get() {
    return newInstance();
  }

  public static HorizontalItemBComposeViewBuilder_Factory create() {
    return HorizontalItemBFactory.factory;
  }

  public static HorizontalItemBComposeViewBuilder newInstance() {
    return new HorizontalItemBComposeViewBuilder();
  }
}
