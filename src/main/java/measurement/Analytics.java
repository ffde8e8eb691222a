/*
 * Provides a lazily created, process-wide tracker and returns its Analytics object. getInstance
 * builds the TrackerContext once and runs any Runnables queued in pendingRunnables, then drops the
 * queue. It also warns when setup took longer than the configured threshold. setLogger swaps the
 * shared logger in ValueUtils and prints a one-time deprecation notice naming the log tag.
 */
package measurement;

import dispatch.ConfigValue;

import analytics.AnalyticsConfig;
import app.analytics.DiagnosticLogger;
import app.analytics.TrackerContext;
import app.analytics.ValueUtils;

import core.DrawContext;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.D1_2;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;

import common.Assertions;

import loggers.AnalyticsLogger;

public final class Analytics extends DrawContext
{
    public boolean dispatching;
    public boolean dryRun;

    /**
     * Tasks queued before the tracker exists; getInstance runs them once and then sets the list to
     * null, after which it stays null.
     */
    public static ArrayList pendingRunnables = new ArrayList();
    public boolean loggerWarned;

    public static Analytics getInstance(Context context)
    {
        Assertions.checkNotNull(context);

        // Double-checked locking: the unsynchronized test avoids the lock once the instance
        // exists, and the test inside the lock stops two threads that both saw null from building
        // two contexts.
        if (TrackerContext.instance == null)
            synchronized (TrackerContext.class)
            {
                if (TrackerContext.instance == null)
                {
                    long start = SystemClock.elapsedRealtime();
                    D1_2 config = new D1_2(context, 21);
                    TrackerContext trackerContext = new TrackerContext(config);
                    // The instance is published before the queued tasks run, so tasks that read
                    // TrackerContext.instance find it set.
                    TrackerContext.instance = trackerContext;

                    // Runs the tasks queued before the tracker existed
                    synchronized (Analytics.class)
                    {
                        if (pendingRunnables != null)
                        {
                            for (Runnable runnable : (ArrayList<Runnable>) pendingRunnables) runnable.run();
                            pendingRunnables = null;
                        }
                    }

                    long elapsed = SystemClock.elapsedRealtime() - start;
                    long threshold = (long) AnalyticsConfig.slowInitThreshold.get();

                    // Elapsed time covers context creation and the queued tasks; 120 ms against a
                    // threshold of 100 logs a warning carrying both numbers.
                    if (elapsed > threshold)
                    {
                        DiagnosticLogger diagnosticLogger = trackerContext.diagnosticLogger;
                        TrackerContext.requireInitialized(diagnosticLogger);
                        diagnosticLogger.warnWithDetail("Slow initialization (ms)", elapsed, threshold);
                    }
                }
            }


        return TrackerContext.instance.getAnalytics();
    }

    public final void setLogger(AnalyticsLogger logger)
    {
        ValueUtils.logger = logger;

        // loggerWarned belongs to each Analytics object, so the notice prints once per instance
        // while the logger itself is stored statically.
        if (!loggerWarned)
        {
            ConfigValue logTag = AnalyticsConfig.logTag;
            LogInstrumentation.i((String) logTag.get(), "GoogleAnalytics.setLogger() is deprecated. To enable debug logging, please run:\nadb shell setprop log.tag." + ((String) logTag.get()) + " DEBUG");
            loggerWarned = true;
        }
    }

    public Analytics(TrackerContext trackerContext)
    {
        super(trackerContext);
    }
}
