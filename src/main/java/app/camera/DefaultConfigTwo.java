/*
 * Publishes one shared ConfigBundle, built once at class initialization from ComponentFactory(4).
 */
package app.camera;

import app.factory.ComponentFactory;

import app.runtime.ConfigBundle;

public abstract class DefaultConfigTwo {
    public static final ConfigBundle config;
    static {
        ComponentFactory builder = new ComponentFactory(4);
        config = new ConfigBundle(builder);
    }
}
