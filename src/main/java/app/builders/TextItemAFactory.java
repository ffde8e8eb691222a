/*
 * Holds one shared TextItemAComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.TextItemAComposeViewBuilder_Factory;

public abstract class TextItemAFactory {
    public static final TextItemAComposeViewBuilder_Factory factory = new TextItemAComposeViewBuilder_Factory();
}
