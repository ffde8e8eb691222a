/*
 * Holds one shared VerticalItemDComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.VerticalItemDComposeViewBuilder_Factory;

public abstract class VerticalItemDFactory {
    public static final VerticalItemDComposeViewBuilder_Factory factory = new VerticalItemDComposeViewBuilder_Factory();
}
