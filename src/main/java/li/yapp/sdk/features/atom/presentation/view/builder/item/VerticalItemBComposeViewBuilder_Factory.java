package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.VerticalItemBFactory;
import dagger.internal.Factory;

/**
 * Makes a VerticalItemBComposeViewBuilder for each get(); one shared instance of this factory stands in VerticalItemBFactory.
 */
public final class VerticalItemBComposeViewBuilder_Factory implements Factory<VerticalItemBComposeViewBuilder> {
  @Override
  public VerticalItemBComposeViewBuilder get() {
    return newInstance();
  }

  public static VerticalItemBComposeViewBuilder_Factory create() {
    return VerticalItemBFactory.factory;
  }

  public static VerticalItemBComposeViewBuilder newInstance() {
    return new VerticalItemBComposeViewBuilder();
  }
}
