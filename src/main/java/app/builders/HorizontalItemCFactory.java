/*
 * Holds one shared HorizontalItemCComposeViewBuilder_Factory instance, created once at class load,
 * in a static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.HorizontalItemCComposeViewBuilder_Factory;

public abstract class HorizontalItemCFactory {
    public static final HorizontalItemCComposeViewBuilder_Factory factory = new HorizontalItemCComposeViewBuilder_Factory();
}
