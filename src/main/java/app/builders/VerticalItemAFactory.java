/*
 * Holds one shared VerticalItemAComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.VerticalItemAComposeViewBuilder_Factory;

public abstract class VerticalItemAFactory {
    public static final VerticalItemAComposeViewBuilder_Factory factory = new VerticalItemAComposeViewBuilder_Factory();
}
