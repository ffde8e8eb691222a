/*
 * Single-method contract for objects that supply an Android Uri.
 */
package measurement;

import android.net.Uri;

public interface UriSource
{
    Uri getUri();
}
