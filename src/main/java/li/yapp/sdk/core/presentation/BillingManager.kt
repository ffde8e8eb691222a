package li.yapp.sdk.core.presentation

import android.content.Context

/**
 * In-app purchases of the app. The app sells nothing here: every item counts as not purchased.
 */
class BillingManager(private val context: Context)
