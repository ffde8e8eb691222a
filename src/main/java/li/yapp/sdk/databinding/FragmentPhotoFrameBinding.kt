/*
 * Looks up the photo frame screen's views when the binding is built: the navigation bar and
 * toolbar groups, then the preview views, rotate button, frame list and shutter. Each lookup
 * throws NullPointerException if its view is absent. The two nested groups search from the same
 * root as the rest, not from a sub-view, so their ids are matched anywhere in the tree.
 */
package li.yapp.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.customview.YLTrimmingImageView

/**
 * View binding of res/layout/fragment_photo_frame.xml: the navigation bar, the preview (camera,
 * picture to trim, frame), the toolbar, the frame list and the shutter.
 */
class FragmentPhotoFrameBinding private constructor(val root: View) {
    /**
     * The buttons and the title are found in declaration order on construction, starting from
     * whatever view is passed in.
     */
    class NavigationBar(root: View) {
        val closeButton: Button = root.findViewById(R.id.close_button)!!
        val backButton: Button = root.findViewById(R.id.back_button)!!
        val actionBarTitle: TextView = root.findViewById(R.id.action_bar_title)!!
        val changeCameraButton: Button = root.findViewById(R.id.change_camera_button)!!
        val libraryButton: Button = root.findViewById(R.id.library_button)!!
    }

    class ToolbarLayout(root: View) {
        val toolbar: View = root.findViewById(R.id.toolbar)!!
        val saveButton: Button = root.findViewById(R.id.save_button)!!
    }

    val navigationBar = NavigationBar(root)
    val toolbarLayout = ToolbarLayout(root)
    val picturePreview: View = root.findViewById(R.id.picture_preview)!!
    val cameraPreview: ImageView = root.findViewById(R.id.camera_preview)!!
    val trimmingPreview: YLTrimmingImageView = root.findViewById(R.id.trimming_preview)!!
    val frameImage: ImageView = root.findViewById(R.id.frame_image)!!
    val rotateButton: Button = root.findViewById(R.id.rotate_button)!!
    val frameList: RecyclerView = root.findViewById(R.id.frame_list)!!
    val takePictureButton: Button = root.findViewById(R.id.take_picture_button)!!

    companion object {
        /**
         * With attachToParent true the inflater returns parent, so all lookups then run over the
         * parent's whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPhotoFrameBinding(inflater.inflate(R.layout.fragment_photo_frame, parent, attachToParent))
    }
}
