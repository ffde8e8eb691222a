/*
 * Holds a flag that is a nonzero constant on API level 31 and above and zero below, so adding it
 * changes nothing on older releases.
 */
package app.analytics;

import android.os.Build;

public abstract class IntentFlags {
    public static final int PENDING_INTENT_MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
