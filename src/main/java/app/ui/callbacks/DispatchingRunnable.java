/*
 * Runs one of several unrelated one-shot actions, chosen by the selector given at construction.
 * Selector 0 releases the GL support singleton's surface texture if one is set. Selector 1 only
 * reads a static field, 2 and 3 call static a() methods, and any other value does nothing.
 */
package app.ui.callbacks;

import android.graphics.SurfaceTexture;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.newrelic.agent.android.TaskQueue;
import com.newrelic.agent.android.instrumentation.InstrumentationDelegate;

import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;

public final class DispatchingRunnable
    implements Runnable {

    public final int selector;

    public DispatchingRunnable(int selector) {

        this.selector = selector;
    }

    @Override
    public final void run() {

        switch (selector) {

            case 0: { YLAuthActivity.GLSupport support = YLAuthActivity.GLSupport.INSTANCE;
                SurfaceTexture surfaceTexture = support .getSurfaceTexture();
                if (surfaceTexture != null) surfaceTexture .release();
                                              // The reference is cleared after the release, and
                                              // also when no texture was set, so after this runs
                                              // the singleton holds no texture at all.
                                              support .setSurfaceTexture( null);
                return;
            }
            case 1: {
                // only touches the receiver class so that it gets initialized
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            case 2: { TaskQueue          .a ();            return; }
            case 3: { InstrumentationDelegate.a ();        return; }
            default: {
                return;
            }
        }
    }
}
