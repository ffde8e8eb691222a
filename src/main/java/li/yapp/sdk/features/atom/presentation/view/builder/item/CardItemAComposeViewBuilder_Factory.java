package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.CardItemAFactory;
import dagger.internal.Factory;

/**
 * Makes a CardItemAComposeViewBuilder for each get(); one shared instance of this factory stands in CardItemAFactory.
 */
public final class CardItemAComposeViewBuilder_Factory implements Factory<CardItemAComposeViewBuilder> {
  @Override
  public CardItemAComposeViewBuilder get() {
    return newInstance();
  }

  public static CardItemAComposeViewBuilder_Factory create() {
    return CardItemAFactory.factory;
  }

  public static CardItemAComposeViewBuilder newInstance() {
    return new CardItemAComposeViewBuilder();
  }
}
