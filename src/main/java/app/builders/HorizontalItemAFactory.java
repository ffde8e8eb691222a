/*
 * Holds one shared HorizontalItemAComposeViewBuilder_Factory instance, created once at class load,
 * in a static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.HorizontalItemAComposeViewBuilder_Factory;

public abstract class HorizontalItemAFactory {
    public static final HorizontalItemAComposeViewBuilder_Factory factory = new HorizontalItemAComposeViewBuilder_Factory();
}
