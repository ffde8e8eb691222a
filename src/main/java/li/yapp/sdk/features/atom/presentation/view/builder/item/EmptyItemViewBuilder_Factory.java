package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.EmptyItemFactory;
import dagger.internal.Factory;

/**
 * Makes a EmptyItemViewBuilder for each get(); one shared instance of this factory stands in EmptyItemFactory.
 */
public final class EmptyItemViewBuilder_Factory implements Factory<EmptyItemViewBuilder> {
  @Override
  public EmptyItemViewBuilder get() {
    return newInstance();
  }

  public static EmptyItemViewBuilder_Factory create() {
    return EmptyItemFactory.factory;
  }

  public static EmptyItemViewBuilder newInstance() {
    return new EmptyItemViewBuilder();
  }
}
