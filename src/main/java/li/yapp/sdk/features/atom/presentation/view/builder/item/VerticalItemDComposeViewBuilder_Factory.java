package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.VerticalItemDFactory;
import dagger.internal.Factory;

/**
 * Makes a VerticalItemDComposeViewBuilder for each get(); one shared instance of this factory stands in VerticalItemDFactory.
 */
public final class VerticalItemDComposeViewBuilder_Factory implements Factory<VerticalItemDComposeViewBuilder> {
  @Override
  public VerticalItemDComposeViewBuilder get() {
    return newInstance();
  }

  public static VerticalItemDComposeViewBuilder_Factory create() {
    return VerticalItemDFactory.factory;
  }

  public static VerticalItemDComposeViewBuilder newInstance() {
    return new VerticalItemDComposeViewBuilder();
  }
}
