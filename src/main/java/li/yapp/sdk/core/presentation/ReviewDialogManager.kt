package li.yapp.sdk.core.presentation

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.core.domain.usecase.ReviewUseCase
import li.yapp.sdk.core.presentation.view.YappliReviewDialogFragment

/**
 * Asks for a review of the app when one of the review triggers set on the server fires.
 */
class ReviewDialogManager(private val reviewUseCase: ReviewUseCase) {
    /**
     * The app came to the foreground: when a trigger fires, the review dialog is shown over the
     * activity in front (unless one already shows).
     */
    fun onApplicationEnterForeground(application: Application) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val trigger = reviewUseCase.onEnterForeground() ?: return@launch
            val activity = (application as? BaseApplication)?.currentActivity() as? FragmentActivity ?: return@launch
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return@launch
            YappliReviewDialogFragment.newInstance(trigger).show(fragmentManager, TAG)
        }
    }

    private companion object {
        const val TAG = "YappliReviewDialogFragment"
    }
}
