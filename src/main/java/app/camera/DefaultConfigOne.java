/*
 * Publishes one shared ConfigBundle, built once at class initialization from ComponentFactory(3).
 */
package app.camera;

import app.factory.ComponentFactory;

import app.runtime.ConfigBundle;

public abstract class DefaultConfigOne {
    public static final ConfigBundle config;
    static {
        ComponentFactory builder = new ComponentFactory(3);
        config = new ConfigBundle(builder);
    }
}
