/*
 * Static logging facade that maps five severities onto Android logcat calls through the
 * LogInstrumentation wrappers, using 1 for verbose up to 5 for error. Each public level method
 * checks the message and forwards to log with a fixed level number. log then filters against
 * minLevel before choosing the matching logcat call. The sink list and the threshold are both set
 * once in the static initializer.
 */
package logging;

import kotlin.collections.CollectionsKt;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class Log2
{
    /**
     * Lowest level that gets written; the static block sets it to 4, so only warn and error pass
     * the filter.
     */
    public static final int minLevel;
    /**
     * Sinks that log iterates over; it holds one LogSink, so each accepted message is written
     * once.
     */
    public static final List loggers;

    public static void verbose(String tag, String message)
    {
        Intrinsics.checkNotNullParameter(message, "message");
        log(1, tag, message, null);
    }

    public static void debug(String tag, String message)
    {
        Intrinsics.checkNotNullParameter(message, "message");
        log(2, tag, message, null);
    }

    public static void info(String tag, String message)
    {
        Intrinsics.checkNotNullParameter(message, "message");
        log(3, tag, message, null);
    }

    public static void warn(String tag, String message)
    {
        Intrinsics.checkNotNullParameter(message, "message");
        log(4, tag, message, null);
    }

    /**
     * Only level method that takes a Throwable; a null throwable selects the two-argument e call.
     */
    public static final void error(String tag, String message, Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(message, "message");
        log(5, tag, message, throwable);
    }

    public static void log(int level, String tag, String message, Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(message, "message");

        // Every sink writes to logcat when the level reaches minLevel
        for (LogSink loggerBase : (List<LogSink>) loggers)
        {
            if (level == 0 || minLevel == 0) throw null;
            // Drops levels below minLevel: info gives 4 - 3 = 1 > 0 and is skipped, while warn
            // gives 4 - 4 = 0 and is written.
            if (minLevel - level > 0) continue;

            // Each level has two branches so the throwable reaches logcat only when present; a
            // level above 5 passes the filter but matches no branch and writes nothing.
            if (level == 1 && throwable == null)
            {
                LogInstrumentation.v(tag, message);
            } else if (level == 1 && throwable != null)
            {
                LogInstrumentation.v(tag, message, throwable);
            } else if (level == 2 && throwable == null)
            {
                LogInstrumentation.d(tag, message);
            } else if (level == 2 && throwable != null)
            {
                LogInstrumentation.d(tag, message, throwable);
            } else if (level == 3 && throwable == null)
            {
                LogInstrumentation.i(tag, message);
            } else if (level == 3 && throwable != null)
            {
                LogInstrumentation.i(tag, message, throwable);
            } else if (level == 4 && throwable == null)
            {
                LogInstrumentation.w(tag, message);
            } else if (level == 4 && throwable != null)
            {
                LogInstrumentation.w(tag, message, throwable);
            } else if (level == 5 && throwable == null)
            {
                LogInstrumentation.e(tag, message);
            } else if (level == 5 && throwable != null)
            {
                LogInstrumentation.e(tag, message, throwable);
            }
        }
    }

    static
    {
        minLevel = 4;
        loggers = CollectionsKt.listOf(new LogSink());
    }
}
