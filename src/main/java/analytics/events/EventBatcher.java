/*
 * Holds fixed batching limits of 200 events and 60000 ms, plus a mutable pending count and a
 * last-flush time that starts at construction.
 */
package analytics.events;

import android.os.Handler;

public final class EventBatcher {
   public final int batchSize;
   public final Handler handler;
   public final long flushIntervalMillis;
   public long lastFlushTime;
   public int pendingCount;

   public EventBatcher(Handler handler) {
      this.handler = handler;
      this.batchSize = 200;
      this.flushIntervalMillis = 60000L;
      this.lastFlushTime = System.currentTimeMillis();
   }
}
