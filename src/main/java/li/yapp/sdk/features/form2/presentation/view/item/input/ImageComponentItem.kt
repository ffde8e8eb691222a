/*
 * Shows one image of a form page as a grid cell: bind sets the gravity and margins from the
 * component's appearance and loads imageUrl with Coil, and the span size gives the image's share
 * of the row.
 */
package li.yapp.sdk.features.form2.presentation.view.item.input

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import coil3.load
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.ImageComponentInfo

/**
 * An image of a form page, aligned in its cell.
 */
class ImageComponentItem(private val info: ImageComponentInfo) : BindableItem<ImageView>() {
    override val layout = R.layout.item_form2_image_component

    override fun initializeViewBinding(view: View): ImageView = view.findViewById(R.id.image)!!

    /**
     * The image's parent must be a FrameLayout, since its layout params are cast to
     * FrameLayout.LayoutParams.
     */
    override fun bind(viewBinding: ImageView, position: Int) {
        (viewBinding.layoutParams as FrameLayout.LayoutParams).gravity = info.appearance.align.viewGravity
        info.appearance.margin.applyTo(viewBinding)
        viewBinding.load(info.imageUrl)
    }

    /**
     * E.g. widthPercent 0.5 in a 6-span grid takes 3 spans.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = spansOf(info.widthPercent, spanCount)
}
