package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.HorizontalItemAFactory;
import dagger.internal.Factory;

/**
 * Makes a HorizontalItemAComposeViewBuilder for each get(); one shared instance of this factory stands in HorizontalItemAFactory.
 */
public final class HorizontalItemAComposeViewBuilder_Factory implements Factory<HorizontalItemAComposeViewBuilder> {
  @Override
  public HorizontalItemAComposeViewBuilder get() {
    return newInstance();
  }

  public static HorizontalItemAComposeViewBuilder_Factory create() {
    return HorizontalItemAFactory.factory;
  }

  public static HorizontalItemAComposeViewBuilder newInstance() {
    return new HorizontalItemAComposeViewBuilder();
  }
}
