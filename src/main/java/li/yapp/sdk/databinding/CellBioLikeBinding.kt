/*
 * Looks up the like image and title of cell_bio_like once, when the binding is built, and throws
 * NullPointerException if either id is absent.
 */
package li.yapp.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.customview.LottieLikeView

/**
 * View binding of res/layout/cell_bio_like.xml: the like image and the entry's title.
 */
class CellBioLikeBinding private constructor(val root: View) {
    val likeImage: LottieLikeView = root.findViewById(R.id.like_image)!!
    val title: TextView = root.findViewById(R.id.title)!!

    companion object {
        /**
         * The inflater never attaches, so root is always the cell itself; it is added only when
         * asked and parent is non-null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CellBioLikeBinding(inflater.inflate(R.layout.cell_bio_like, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
