package li.yapp.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.media3.ui.PlayerView
import li.yapp.sdk.R

/**
 * View binding of res/layout/fragment_arcore_augmented_image.xml: the movie over the recognised
 * image, the guide text and the close button.
 */
class FragmentArcoreAugmentedImageBinding private constructor(val root: View) {
    val movieView: PlayerView = root.findViewById(R.id.movie_view)!!
    val guideText: TextView = root.findViewById(R.id.guide_text)!!
    val closeButton: Button = root.findViewById(R.id.close_button)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentArcoreAugmentedImageBinding(inflater.inflate(R.layout.fragment_arcore_augmented_image, parent, attachToParent))
    }
}
