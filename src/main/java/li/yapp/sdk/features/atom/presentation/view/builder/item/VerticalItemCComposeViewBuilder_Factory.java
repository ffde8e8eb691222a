package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.VerticalItemCFactory;
import dagger.internal.Factory;

/**
 * Makes a VerticalItemCComposeViewBuilder for each get(); one shared instance of this factory stands in VerticalItemCFactory.
 */
public final class VerticalItemCComposeViewBuilder_Factory implements Factory<VerticalItemCComposeViewBuilder> {
  @Override
  public VerticalItemCComposeViewBuilder get() {
    return newInstance();
  }

  public static VerticalItemCComposeViewBuilder_Factory create() {
    return VerticalItemCFactory.factory;
  }

  public static VerticalItemCComposeViewBuilder newInstance() {
    return new VerticalItemCComposeViewBuilder();
  }
}
