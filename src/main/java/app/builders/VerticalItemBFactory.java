/*
 * Holds one shared VerticalItemBComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.VerticalItemBComposeViewBuilder_Factory;

public abstract class VerticalItemBFactory {
    public static final VerticalItemBComposeViewBuilder_Factory factory = new VerticalItemBComposeViewBuilder_Factory();
}
