/*
 * Records System.nanoTime once at class load; elapsedNanos subtracts that value, so readings start
 * near zero.
 */
package app.timing;

public abstract class TimeSourceBase implements g_2 {

    public static final int ZERO;
    public static final long startNanos;

    static {
        ZERO = 0;
        startNanos = System.nanoTime();
    }

    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

}
