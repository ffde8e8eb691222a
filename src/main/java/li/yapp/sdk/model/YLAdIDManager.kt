package li.yapp.sdk.model

import android.content.Context

/**
 * The device's advertising id for the app's analytics. The advertising-id service of Play
 * services (an ad service) is not part of this build: a plain stand-in that has no id, so the
 * analytics requests carry an empty one.
 */
class YLAdIDManager {

    fun getAndRefreshIfNone(context: Context): String? = null
}
