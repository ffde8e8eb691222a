/*
 * Hosts the review prompt, using AppBottomSheetDialogTheme and a Hilt-generated base class so the
 * view model can be injected. newInstance stores the trigger type in the arguments. The view
 * starts on the rating panel. Rating changes go to ReviewRatingListener, and the three buttons
 * share ReviewClickListener, each with its own integer code. The fragment swaps to the thanks
 * panel whenever the view model's isReviewSent stream emits true, and back whenever it emits
 * false.
 */
package li.yapp.sdk.core.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel
import li.yapp.sdk.databinding.FragmentYappliReviewDialogBinding

@AndroidEntryPoint
class YappliReviewDialogFragment() : Hilt_YappliReviewDialogFragment() {

    /**
     * The default creation extras include the fragment's arguments bundle, so the stored trigger
     * type is available when the view model is created.
     */
    private val viewModel: YappliReviewDialogViewModel by viewModels(
        extrasProducer = { defaultViewModelCreationExtras }
    )

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentYappliReviewDialogBinding

    companion object {
        fun newInstance(usedTriggerType: ReviewTrigger): YappliReviewDialogFragment {
            return YappliReviewDialogFragment().apply {
                arguments = Bundle().apply {
                    // Only the trigger's type value is saved, under the key usedTriggerTypeName,
                    // not the ReviewTrigger itself.
                    putSerializable("usedTriggerTypeName", usedTriggerType.type)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding= FragmentYappliReviewDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unsent state is shown up front, before the first value arrives from isReviewSent.
        binding.rating.visibility = View.VISIBLE
        binding.thanks.visibility = View.GONE
        binding.ratingBar.setOnRatingBarChangeListener(ReviewRatingListener(this@YappliReviewDialogFragment))
        binding.reviewCancelButton.setOnClickListener(ReviewClickListener(this@YappliReviewDialogFragment, 0))
        binding.reviewSendButton.setOnClickListener(ReviewClickListener(this@YappliReviewDialogFragment, 1))
        binding.closeButton.setOnClickListener(ReviewClickListener(this, 2))
        // The app name is inserted into both the title and the thanks text through format
        // arguments.
        binding.titleText.text = getString(R.string.review_title, getString(R.string.app_name))
        binding.thanksDescriptionText.text = getString(R.string.review_thanks_description, getString(R.string.app_name))
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never writes to a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isReviewSent.collect { isReviewSent ->
                binding.rating.visibility = if (isReviewSent) View.GONE else View.VISIBLE
                binding.thanks.visibility = if (isReviewSent) View.VISIBLE else View.GONE
            }
        }
    }
}
