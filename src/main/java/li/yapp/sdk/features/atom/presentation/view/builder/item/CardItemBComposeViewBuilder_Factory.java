package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.CardItemBFactory;
import dagger.internal.Factory;

/**
 * Makes a CardItemBComposeViewBuilder for each get(); one shared instance of this factory stands in CardItemBFactory.
 */
public final class CardItemBComposeViewBuilder_Factory implements Factory<CardItemBComposeViewBuilder> {
  @Override
  public CardItemBComposeViewBuilder get() {
    return newInstance();
  }

  public static CardItemBComposeViewBuilder_Factory create() {
    return CardItemBFactory.factory;
  }

  public static CardItemBComposeViewBuilder newInstance() {
    return new CardItemBComposeViewBuilder();
  }
}
