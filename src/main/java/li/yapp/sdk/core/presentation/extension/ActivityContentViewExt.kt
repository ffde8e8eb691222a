package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.view.View

/** The window's content frame (android.R.id.content), which holds the activity's layout. */
fun Activity.getAndroidContentView(): View = requireViewById<View>(android.R.id.content)
