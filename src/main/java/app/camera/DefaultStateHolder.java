/*
 * Concrete StateHolder of kind 0, so its payload starts as an empty ArrayList.
 */
package app.camera;

public final class DefaultStateHolder extends StateHolder {
    public DefaultStateHolder(Object obj) {
        super(0);
    }
}
