package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.TextItemAFactory;
import dagger.internal.Factory;

/**
 * Makes a TextItemAComposeViewBuilder for each get(); one shared instance of this factory stands in TextItemAFactory.
 */
public final class TextItemAComposeViewBuilder_Factory implements Factory<TextItemAComposeViewBuilder> {
  @Override
  public TextItemAComposeViewBuilder get() {
    return newInstance();
  }

  public static TextItemAComposeViewBuilder_Factory create() {
    return TextItemAFactory.factory;
  }

  public static TextItemAComposeViewBuilder newInstance() {
    return new TextItemAComposeViewBuilder();
  }
}
