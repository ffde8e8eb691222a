/*
 * Holds one shared CardItemBComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.CardItemBComposeViewBuilder_Factory;

public abstract class CardItemBFactory {
    public static final CardItemBComposeViewBuilder_Factory factory = new CardItemBComposeViewBuilder_Factory();
}
