/*
 * A HashMap-backed script value. Its only native method is hasOwnProperty, and reading an absent
 * property yields UNDEFINED rather than null. Equality compares stored entries, and iteration goes
 * over keys through keyIterator.
 */
package app.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import text.Strings;

public final class MapValue extends JsValue {
    public boolean frozen = false;

    /**
     * The map is shared by all instances and unmodifiable after static initialisation.
     */
    public static final Map nativeMethods;

    static {
        HashMap methods = new HashMap();
        methods.put("hasOwnProperty", ArrayFunctions.DEFAULT);
        nativeMethods = Collections.unmodifiableMap(methods);
    }

    public MapValue(HashMap map) {
        this.value = map;
    }

    @Override
    public ValueCallable getMethod(String str) {
        if (nativeMethods.containsKey(str)) {
            return (ValueCallable) nativeMethods.get(str);
        }
        // Any method name other than hasOwnProperty throws IllegalStateException.
        throw new IllegalStateException(Strings.concat("Native Method ", str, " is not defined for type ListWrapper."));
    }

    @Override
    public JsValue getProperty(String str) {
        JsValue val = super.getProperty(str);
        // This turns a null from the superclass lookup into UNDEFINED, so this method never
        // returns null.
        return val == null ? Completion.UNDEFINED : val;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Iterator iterator() {
        return this.keyIterator();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MapValue) {
            // Two MapValues with the same mappings are equal whatever their frozen flags are.
            return this.value.entrySet().equals(((MapValue) obj).value.entrySet());
        }
        return false;
    }

    @Override
    public boolean hasProperty(String str) {
        // Only native method names count here, not stored keys: "hasOwnProperty" gives true, while
        // a stored key "a" gives false.
        return nativeMethods.containsKey(str);
    }

    public String toString() {
        return this.value.toString();
    }
}
