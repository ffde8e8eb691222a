/*
 * A tracker component that, when its kind is 0, publishes itself as the shared static instance. It
 * also offers diagnostic helpers: reading screen size and locale from the Android context, logging
 * discarded hits or parameter maps, and reducing values to coarse summaries. GetScreenInfo calls
 * checkInitialized before touching the context.
 */
package app.analytics;

import android.content.Context;
import android.util.DisplayMetrics;

import app.dispatch.StringBuilders;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DiagnosticLogger extends BaseTracker {

  /**
   * Selects the registerInstance behavior; only kind 0 sets the shared instance.
   */
  public final int kind;
  /**
   * Set by registerInstance while holding the class lock.
   */
  public static DiagnosticLogger instance;

  public DiagnosticLogger(TrackerContext trackerContext, int kind) {
    super(trackerContext);
    this.kind = kind;
  }

  private final void reset() {}

  private final void release() {}

  // Describes a value coarsely: numbers of 100 or more become the range of their digit count.
  public static final String summarize(Object obj) {
    if (obj == null) {
      return null;
    }

    // Integers are widened so that both integer types share the Long path.
    if (obj instanceof Integer) {
      obj = Long.valueOf((Integer) obj);
    }
    if (obj instanceof Long) {
      if (Math.abs((Long) obj) < 100) {
        return obj.toString();
      }
      // The sign is taken from the text: -250 summarizes as "-100...-999", and 12345, with five
      // digits, gives "10000...99999".
      String prefix = obj.toString().charAt(0) == '-' ? "-" : "";
      String str = String.valueOf(Math.abs((Long) obj));
      long l1 =
          Math.round(Math.pow(10, str.length() - 1));
      long l2 =
          Math.round(Math.pow(10, str.length()) - 1);
      return StringBuilders.newBuilder(prefix)
          .append(l1)
          .append("...")
          .append(prefix)
          .append(l2)
          .toString();
    }
    if (obj instanceof Boolean) {
      return obj.toString();
    }
    // Throwables are reported by class name only, without their message; any other type becomes
    // "-".
    if (obj instanceof Throwable) {
      return obj.getClass().getCanonicalName();
    }
    return "-";
  }

  @Override
  public final void registerInstance() {
    switch (this.kind) {
      case 0:
          synchronized (DiagnosticLogger.class) {
              instance = this;
          }
          return;
      default:
          return;
    }
  }

  public ScreenInfo getScreenInfo() {
    checkInitialized();
    // Screen width and height are read in pixels from the context's current display metrics.
    DisplayMetrics displayMetrics = ((Context) getTrackerContext().context).getResources().getDisplayMetrics();
    ScreenInfo screenInfo = new ScreenInfo();
    screenInfo.locale = ValueUtils.toLanguageTag(Locale.getDefault());
    screenInfo.width = displayMetrics.widthPixels;
    screenInfo.height = displayMetrics.heightPixels;
    return screenInfo;
  }

  public void logDiscardedHit(Hit hit, String str) {
      String hit2 = hit.toString();
      log("Discarding hit. ".concat(str), hit2);
  }

  public void logDiscardedParams(String str, HashMap hashMap) {
      StringBuilder sb = new StringBuilder();
      // Builds comma-separated key=value pairs in the map's iteration order; keys and values are
      // cast to String.
      for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
          if (sb.length() > 0) {
              sb.append(',');
          }
          sb.append((String) entry.getKey());
          sb.append('=');
          sb.append((String) entry.getValue());
      }
      log("Discarding hit. ".concat(str), sb.toString());
  }

}
