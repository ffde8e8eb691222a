package li.yapp.sdk.core.presentation.extension

import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * AndroidManifest.xmlのapplication/@android:debuggableがtrueであることを示すフラグ
 *
 * @see {@link android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE}
 */
fun Application.isDebuggable():Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
