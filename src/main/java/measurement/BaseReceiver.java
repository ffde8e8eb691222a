/*
 * Abstract BroadcastReceiver base holding one static, initially null Boolean flag.
 */
package measurement;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver
{
    public static Boolean enabled;
}
