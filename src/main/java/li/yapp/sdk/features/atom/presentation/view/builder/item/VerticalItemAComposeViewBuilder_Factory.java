package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.VerticalItemAFactory;
import dagger.internal.Factory;

/**
 * Makes a VerticalItemAComposeViewBuilder for each get(); one shared instance of this factory stands in VerticalItemAFactory.
 */
public final class VerticalItemAComposeViewBuilder_Factory implements Factory<VerticalItemAComposeViewBuilder> {
  @Override
  public VerticalItemAComposeViewBuilder get() {
    return newInstance();
  }

  public static VerticalItemAComposeViewBuilder_Factory create() {
    return VerticalItemAFactory.factory;
  }

  public static VerticalItemAComposeViewBuilder newInstance() {
    return new VerticalItemAComposeViewBuilder();
  }
}
