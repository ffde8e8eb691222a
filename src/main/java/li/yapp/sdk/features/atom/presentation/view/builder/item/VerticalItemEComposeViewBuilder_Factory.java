package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.VerticalItemEFactory;
import dagger.internal.Factory;

/**
 * Makes a VerticalItemEComposeViewBuilder for each get(); one shared instance of this factory stands in VerticalItemEFactory.
 */
public final class VerticalItemEComposeViewBuilder_Factory implements Factory<VerticalItemEComposeViewBuilder> {
  @Override
  public VerticalItemEComposeViewBuilder get() {
    return newInstance();
  }

  public static VerticalItemEComposeViewBuilder_Factory create() {
    return VerticalItemEFactory.factory;
  }

  public static VerticalItemEComposeViewBuilder newInstance() {
    return new VerticalItemEComposeViewBuilder();
  }
}
