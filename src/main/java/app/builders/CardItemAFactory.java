/*
 * Holds one shared CardItemAComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.CardItemAComposeViewBuilder_Factory;

public abstract class CardItemAFactory {
    public static final CardItemAComposeViewBuilder_Factory factory = new CardItemAComposeViewBuilder_Factory();
}
