/*
 * Holds one fixed array of eight integer attribute identifiers in a public static field.
 */
package app.theme.attrs;

public abstract class ThemeAttributes {
    public static final int[] attrs = new int[]{
            16843037,
            2130969521,
            2130969522,
            2130969523,
            2130969524,
            2130969525,
            2130969526,
            2130969527
    };
}
