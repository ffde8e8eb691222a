/*
 * Holds one shared HorizontalItemBComposeViewBuilder_Factory instance, created once at class load,
 * in a static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.HorizontalItemBComposeViewBuilder_Factory;

public abstract class HorizontalItemBFactory {
    public static final HorizontalItemBComposeViewBuilder_Factory factory = new HorizontalItemBComposeViewBuilder_Factory();
}
