package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.ImageItemAFactory;
import dagger.internal.Factory;

/**
 * Makes a ImageItemAComposeViewBuilder for each get(); one shared instance of this factory stands in ImageItemAFactory.
 */
public final class ImageItemAComposeViewBuilder_Factory implements Factory<ImageItemAComposeViewBuilder> {
  @Override
  public ImageItemAComposeViewBuilder get() {
    return newInstance();
  }

  public static ImageItemAComposeViewBuilder_Factory create() {
    return ImageItemAFactory.factory;
  }

  public static ImageItemAComposeViewBuilder newInstance() {
    return new ImageItemAComposeViewBuilder();
  }
}
