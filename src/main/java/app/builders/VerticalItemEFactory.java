/*
 * Holds one shared VerticalItemEComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.VerticalItemEComposeViewBuilder_Factory;

public abstract class VerticalItemEFactory {
    public static final VerticalItemEComposeViewBuilder_Factory factory = new VerticalItemEComposeViewBuilder_Factory();
}
