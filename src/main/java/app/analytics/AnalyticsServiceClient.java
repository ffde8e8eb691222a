/*
 * Wraps a remote analytics service proxy, sending each hit as one parcel transaction and
 * scheduling a dispatch after every successful send. The constructor builds the elapsed timer,
 * connection listener and dispatch task, all tied to the same tracker context. A null service
 * field means not connected: isConnected reports it, and sendHits refuses to send. disconnect
 * unbinds the connection, clears the proxy and logs a warning through the backend worker.
 */
package app.analytics;

import android.os.Parcel;
import android.os.RemoteException;

import checks.Assertions;
import concurrency.ThreadChecker;
import connection.ServiceLocator;

import java.util.Collections;
import java.util.List;

public final class AnalyticsServiceClient extends AppComponent {
    /**
     * Null means no live connection; sendHits and isConnected both decide on this field alone.
     */
    public AnalyticsServiceProxy service;
    public final ElapsedTimer timer;
    public final ServiceConnectionListener connection;
    public final SchedulerTask dispatchTask;

    public AnalyticsServiceClient(TrackerContext trackerContext) {
        super(trackerContext);
        this.timer = new ElapsedTimer(trackerContext.clock, 0);
        this.connection = new ServiceConnectionListener(this, 0);
        this.dispatchTask = new SchedulerTask(this, trackerContext, 2);
    }

    @Override
    public final void onRelease() {
    }

    public final void disconnect() {
        ThreadChecker.check();
        ensureInitialized();

        // Unbinding is attempted even when service is already null, and state or argument
        // exceptions are swallowed so the reference below is still cleared.
        try {
            ServiceLocator.getInstance().unbind(((TrackerContext) this.context).appContext, this.connection);
        } catch (IllegalStateException | IllegalArgumentException psta) {
            // ignored
        }

        // The warning is logged only when a proxy was actually held, so a repeated disconnect
        // stays quiet.
        if (this.service != null) {
            this.service = null;

            AnalyticsBackend backend = this.getHost();
            backend.ensureInitialized();
            ThreadChecker.check();
            ThreadChecker.check();
            ((BackendWorker) backend.callback).ensureInitialized();
            ((BackendWorker) backend.callback).warn("Service disconnected");
        }
    }

    public final boolean isConnected() {
        ThreadChecker.check();
        this.ensureInitialized();
        return this.service != null;
    }

    public final boolean sendHits(Hit hit) {
        Assertions.checkNotNull(hit);
        ThreadChecker.check();
        this.ensureInitialized();
        if (this.service == null) {
            return false;
        }

        // Realtime hits get a separate hit type from the service keys.
        String hitType = hit.realtime ? (String) ServiceKeys.REALTIME_HIT_TYPE.get() : (String) ServiceKeys.HIT_TYPE.get();
        List list = Collections.emptyList();
        try {
            // Fields go in a fixed order: the parameter map, the timestamp, the type string, then
            // a typed list that is always empty here.
            Parcel parcel = this.service.obtainParcel();
            parcel.writeMap(hit.parameters);
            parcel.writeLong(hit.timestamp);
            parcel.writeString(hitType);
            parcel.writeTypedList(list);
            // transaction 1 delivers the hit to the service
            this.service.transact(1, parcel);
            // A dispatch is scheduled only after a successful transact; on RemoteException the
            // method logs and returns false without scheduling.
            this.scheduleDispatch();
            return true;
        } catch (RemoteException remoteException) {
            this.warn("Failed to send hits to AnalyticsService");
            return false;
        }
    }

    /**
     * The timer restarts first, then the task is scheduled after the configured DISPATCH_INTERVAL.
     */
    public final void scheduleDispatch() {
        this.timer.start();
        long j2 = ((Long) ServiceKeys.DISPATCH_INTERVAL.get()).longValue();
        this.dispatchTask.schedule(j2);
    }
}
