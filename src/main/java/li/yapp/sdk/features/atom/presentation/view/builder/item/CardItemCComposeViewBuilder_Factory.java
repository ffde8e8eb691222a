package li.yapp.sdk.features.atom.presentation.view.builder.item;

import app.builders.CardItemCFactory;
import dagger.internal.Factory;

/**
 * Makes a CardItemCComposeViewBuilder for each get(); one shared instance of this factory stands in CardItemCFactory.
 */
public final class CardItemCComposeViewBuilder_Factory implements Factory<CardItemCComposeViewBuilder> {
  @Override
  public CardItemCComposeViewBuilder get() {
    return newInstance();
  }

  public static CardItemCComposeViewBuilder_Factory create() {
    return CardItemCFactory.factory;
  }

  public static CardItemCComposeViewBuilder newInstance() {
    return new CardItemCComposeViewBuilder();
  }
}
