/*
 * Holds a lazily created, process-wide cache of advertising info, plus a background thread started
 * with the instance. Readers call requestRefresh to wake that thread through notifyLock, and they
 * read the volatile info and infoTime fields.
 */
package app.analytics;

import android.content.Context;

import app.ads.AdInfo;
import app.callbacks.BackgroundTask;
import app.runnables.RefreshTask;

public final class AdvertisingInfoCache {
    public static AdvertisingInfoCache instance;
    public static final Object instanceLock = new Object();
    public final Context appContext;
    public volatile long lastRefreshTime;
    public volatile AdInfo info;
    public volatile long infoTime;
    public final Thread fetchThread;
    public volatile boolean needsFetch = true;
    public final Object notifyLock = new Object();
    public final RefreshTask refreshTask = new RefreshTask(this, 7);

    // Wakes the fetch thread at most once every 30 seconds
    public final void requestRefresh() {
        if (System.currentTimeMillis() - this.lastRefreshTime > 30000) {
            synchronized (this.notifyLock) {
                this.notifyLock.notify();
            }
            // The timestamp moves only when a notify is sent, so calls inside the window send
            // nothing. A call 10 s after a wake does nothing, while one 40 s after wakes the
            // thread again. Because the constructor sets the timestamp to now, no notify happens
            // in the first 30 s after creation.
            this.lastRefreshTime = System.currentTimeMillis();
        }
    }

    public AdvertisingInfoCache(Context context) {
        if (context != null) {
            // The application context is kept rather than the caller's, since the static instance
            // lives as long as the process.
            this.appContext = context.getApplicationContext();
        } else {
            this.appContext = null;
        }
        this.lastRefreshTime = System.currentTimeMillis();
        this.fetchThread = new Thread(new BackgroundTask(this, 6));
    }

    public static AdvertisingInfoCache getInstance(Context context) {
        // Double-checked locking. The thread is started inside the lock, so only the instance that
        // wins creation starts one.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AdvertisingInfoCache(context);
                    instance.fetchThread.start();
                }
            }
        }
        return instance;
    }
}
