package li.yapp.sdk.core.presentation.view

import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel

/** The review dialog's view model (the one its `by viewModels()` made). */
private fun YappliReviewDialogFragment.reviewViewModel() =
    ViewModelProvider(this)[YappliReviewDialogViewModel::class.java]

/**
 * Keeps the stars the user sets on the review dialog's rating bar.
 */
class ReviewRatingListener(private val fragment: YappliReviewDialogFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        fragment.reviewViewModel().updateStarCount(rating, fromUser)
    }
}

/**
 * The review dialog's buttons by [type]: 0 cancel (declines, sent as no answer, and closes),
 * 1 send (sends the stars; the dialog then thanks), 2 close; the dialog closes on the state each sets.
 */
class ReviewClickListener(private val fragment: YappliReviewDialogFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.reviewViewModel()
        when (type) {
            0 -> {
                viewModel.cancelReview()
                fragment.dismissOn(viewModel, YappliReviewDialogViewModel.State.Cancel)
            }
            1 -> viewModel.sendReview()
            else -> {
                viewModel.closeReview()
                fragment.dismissOn(viewModel, YappliReviewDialogViewModel.State.Close)
            }
        }
    }
}

/** The dialog closes once its view model reaches [state] (a decline only after it was sent). */
private fun YappliReviewDialogFragment.dismissOn(viewModel: YappliReviewDialogViewModel, state: YappliReviewDialogViewModel.State) {
    lifecycleScope.launch {
        viewModel.state.first { it == state }
        dismiss()
    }
}
