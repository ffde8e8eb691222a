/*
 * ThreadFactory that wraps each task in a low-priority MeasurementThread named from a shared
 * counter.
 */
package measurement;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class MeasurementThreadFactory implements ThreadFactory
{
    public static final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable)
    {
        // The counter is static and atomic, so names stay unique across factories and threads; the
        // first thread is measurement-1.
        return new MeasurementThread(runnable, "measurement-" + threadCount.incrementAndGet());
    }
}
