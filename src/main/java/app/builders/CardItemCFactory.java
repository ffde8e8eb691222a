/*
 * Holds one shared CardItemCComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.CardItemCComposeViewBuilder_Factory;

public abstract class CardItemCFactory {
    public static final CardItemCComposeViewBuilder_Factory factory = new CardItemCComposeViewBuilder_Factory();
}
