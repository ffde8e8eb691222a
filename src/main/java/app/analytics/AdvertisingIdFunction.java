/*
 * Exposes advertising data to script callers as a zero-argument function backed by the
 * process-wide AdvertisingInfoCache. Mode 0 returns the advertising ID as a string, and any other
 * mode returns a boolean derived from the limit-ad-tracking flag. Each call asks the cache to
 * refresh. It blocks for up to 500 ms only when nothing is cached yet, and it drops a record older
 * than an hour before reading.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.D1_2;

import app.common.Assertions;

public final class AdvertisingIdFunction implements ValueCallable {
    public final int mode;
    public final AdvertisingInfoCache adInfoCache;
    @Override
    public final JsValue call(D1_2 context, JsValue... jsValueArr) {
        Boolean bool;
        switch (mode) {
            case 0:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                AdvertisingInfoCache advertisingInfoCache = this.adInfoCache;
                // Waits briefly for the first fetch when nothing is cached yet
                if (advertisingInfoCache.info == null) {
                    synchronized (advertisingInfoCache) {
                        try {
                            advertisingInfoCache.requestRefresh();
                            // wait must be called while holding the cache's monitor, which it
                            // releases while sleeping. It returns after at most 500 ms whether or
                            // not the cache is notified, so info may still be null afterwards.
                            advertisingInfoCache.wait(500);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    advertisingInfoCache.requestRefresh();
                }
                // Cached info older than one hour is discarded
                if (System.currentTimeMillis() - advertisingInfoCache.infoTime > 3600000) {
                    advertisingInfoCache.info = null;
                }
                // A null info, whether never fetched or just expired, makes the ID result
                // undefined rather than an empty string.
                String id = advertisingInfoCache.info != null ? advertisingInfoCache.info.advertisingId : null;
                return id == null ? Completion.UNDEFINED : new StringValue(id);
            default:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                Object defaultValue = BooleanValue.DEFAULT;
                AdvertisingInfoCache advertisingInfoCache2 = this.adInfoCache;
                if (advertisingInfoCache2.info == null) {
                    synchronized (advertisingInfoCache2) {
                        try {
                            advertisingInfoCache2.requestRefresh();
                            advertisingInfoCache2.wait(500);
                        } catch (InterruptedException e2) {
                        }
                    }
                } else {
                    advertisingInfoCache2.requestRefresh();
                }
                if (System.currentTimeMillis() - advertisingInfoCache2.infoTime > 3600000) {
                    advertisingInfoCache2.info = null;
                }
                // A missing record counts as tracking limited, so the result is false. For
                // example, a record with limitAdTracking false yields true.
                bool = !(advertisingInfoCache2.info == null ? true : advertisingInfoCache2.info.limitAdTracking);
                return new BooleanValue(bool);
        }
    }
    /**
     * Both branches take the same shared cache, so mode only selects the behaviour of call.
     */
    public AdvertisingIdFunction(Context context, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.adInfoCache = AdvertisingInfoCache.getInstance(context);
                return;
            default:
                this.adInfoCache = AdvertisingInfoCache.getInstance(context);
                return;
        }
    }
}
