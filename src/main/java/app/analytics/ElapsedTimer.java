/*
 * Measures elapsed time on the monotonic SystemClock.elapsedRealtime clock. start records a
 * timestamp, and isExpired reports whether more than the given number of milliseconds have passed
 * since. The clock.getClass() calls only throw when clock is null, because the time itself comes
 * from SystemClock.
 */
package app.analytics;

import android.os.SystemClock;

import app.common.Assertions;
import app.util.TimeSource;

public final class ElapsedTimer {
    public final TimeSource clock;
    public long startTime;
    public final void start() {
        this.clock.getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
    public final boolean isExpired(long l) {
        // A timer that was never started counts as expired. After a start at 1000 ms,
        // isExpired(500) is false at 1400 ms and true at 1600 ms.
        if (this.startTime == 0) {
            return true;
        }
        this.clock.getClass();
        return SystemClock.elapsedRealtime() - this.startTime > l;
    }
    public ElapsedTimer(TimeSource timeSource, int mode) {
        switch (mode) {
            case 1:
                Assertions.checkNotNull(timeSource);
                this.clock = timeSource;
                return;
            default:
                Assertions.checkNotNull(timeSource);
                this.clock = timeSource;
                return;
        }
    }
}
