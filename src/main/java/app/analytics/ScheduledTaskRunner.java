/*
 * Owns a single-thread scheduled executor and a slot for the future of a scheduled task, which
 * stays null until a caller stores one.
 */
package app.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskRunner {
    public final ScheduledExecutorService executor;
    public ScheduledFuture future = null;

    public ScheduledTaskRunner() {
        // With a pool of one thread, scheduled tasks run one at a time; the unconfigurable wrapper
        // stops callers from casting back to alter pool settings.
        ScheduledExecutorService service = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
        this.executor = service;
    }
}
