/*
 * Holds one shared EmptyItemViewBuilder_Factory instance, created at class load, in a static
 * field.
 */
package app.builders;

import li.yapp.sdk.features.atom.presentation.view.builder.item.EmptyItemViewBuilder_Factory;

public abstract class EmptyItemFactory {
    public static final EmptyItemViewBuilder_Factory factory = new EmptyItemViewBuilder_Factory();
}
