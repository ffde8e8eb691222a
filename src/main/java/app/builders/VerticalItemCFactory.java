/*
 * Holds one shared VerticalItemCComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.VerticalItemCComposeViewBuilder_Factory;

public abstract class VerticalItemCFactory {
    public static final VerticalItemCComposeViewBuilder_Factory factory = new VerticalItemCComposeViewBuilder_Factory();
}
