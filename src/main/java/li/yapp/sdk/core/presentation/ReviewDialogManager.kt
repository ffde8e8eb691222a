package li.yapp.sdk.core.presentation

import android.app.Application

/**
 * Asks for a review of the app when one of the review triggers set on the server fires.
 */
class ReviewDialogManager {
    /**
     * The app came to the foreground. The review dialog (YappliReviewDialogFragment) is not in
     * this build, so nothing is shown yet.
     */
    fun onApplicationEnterForeground(application: Application) {}
}
