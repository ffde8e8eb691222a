/*
 * Supplies a display name resolved from an Android Context.
 */
package app.versions;

import android.content.Context;

public interface NameProvider {
    String getDisplayName(Context context);
}
