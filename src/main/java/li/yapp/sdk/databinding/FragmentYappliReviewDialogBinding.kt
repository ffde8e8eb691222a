/*
 * Finds the review dialog's views once, when the binding is built: the rating and thanks panels,
 * the title, the rating bar, the cancel and send buttons, the thanks text and the close button.
 * Any missing id throws NullPointerException.
 */
package li.yapp.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import li.yapp.sdk.R

/**
 * View binding of res/layout/fragment_yappli_review_dialog.xml: the rating panel (title, stars,
 * cancel and send) and the thanks panel (text and close).
 */
class FragmentYappliReviewDialogBinding private constructor(val root: View) {
    val rating: View = root.findViewById(R.id.rating)!!
    val thanks: View = root.findViewById(R.id.thanks)!!
    val titleText: TextView = root.findViewById(R.id.title_text)!!
    val ratingBar: RatingBar = root.findViewById(R.id.rating_bar)!!
    val reviewCancelButton: Button = root.findViewById(R.id.review_cancel_button)!!
    val reviewSendButton: Button = root.findViewById(R.id.review_send_button)!!
    val thanksDescriptionText: TextView = root.findViewById(R.id.thanks_description_text)!!
    val closeButton: Button = root.findViewById(R.id.close_button)!!

    companion object {
        /**
         * Inflated with no parent, so the root is never attached and its layout attributes produce
         * no layout params; whatever shows it supplies the container.
         */
        fun inflate(inflater: LayoutInflater) =
            FragmentYappliReviewDialogBinding(inflater.inflate(R.layout.fragment_yappli_review_dialog, null, false))
    }
}
