/*
 * Holds one shared ImageItemAComposeViewBuilder_Factory instance, created at class load, in a
 * static field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.ImageItemAComposeViewBuilder_Factory;

public abstract class ImageItemAFactory {
    public static final ImageItemAComposeViewBuilder_Factory factory = new ImageItemAComposeViewBuilder_Factory();
}
