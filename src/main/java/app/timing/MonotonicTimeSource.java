/*
 * Singleton time source whose marks hold the nanoseconds elapsed since TimeSourceBase was
 * initialized, measured with System.nanoTime.
 */
package app.timing;

public final class MonotonicTimeSource implements g_2 {

    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    public MonotonicTimeSource() {
        super();
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }

    @Override
    public TimeMark a() {
        return new TimeMark(TimeSourceBase.elapsedNanos());
    }
}
