/*
 * Builds the photo frame screen from the layout binding and sends every button tap set here to
 * YLPhotoFrameViewModel, which answers through the CallBack methods overridden below.
 * onViewCreated registers this fragment as the callback, binds the view model's LiveData and
 * itemChanged flow to the views, sets the starting mode, starts the camera permission step and
 * loads the frames. A shot or a library picture goes into trimmingPreview through showPicture.
 * saveAndShare draws the chosen frame over the trimmed picture, stores the JPEG in MediaStore and
 * opens a share chooser. The binding exists only between onCreateView and onDestroyView, so most
 * callbacks return early when it is null.
 */
package li.yapp.sdk.features.photoframe.presentation.view

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.makeErrorMessageSnackbar
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.databinding.FragmentPhotoFrameBinding
import li.yapp.sdk.features.photoframe.camera.PhotoFrameCamera
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell
import li.yapp.sdk.features.photoframe.domain.usecase.YLPhotoFrameUseCase
import li.yapp.sdk.features.photoframe.presentation.viewmodel.YLPhotoFrameViewModel
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.support.YLGlideSupport

/**
 * The photo frame screen: the camera (or a picture of the library) is shot through the frame
 * chosen in the list; the picture can then be moved, scaled and turned in the frame, and the
 * framed photo is saved to the pictures of the device and shared.
 */
class YLPhotoFrameFragment : YLBaseFragment(), YLPhotoFrameViewModel.CallBack {

    /**
     * Public field so other code can reach the views; null before onCreateView and after
     * onDestroyView.
     */
    @JvmField
    var binding: FragmentPhotoFrameBinding? = null

    /**
     * Set in onAttach; the view model factory reads it, so the view model must not be touched
     * before the fragment is attached.
     */
    private lateinit var useCase: YLPhotoFrameUseCase

    /**
     * Created lazily on first access, which is in onViewCreated, after onAttach has set useCase.
     */
    val viewModel: YLPhotoFrameViewModel by viewModels {
        YLPhotoFrameViewModel.Factory(requireActivity().application, useCase)
    }

    /** A tap on a frame goes to the view model through kind 3 of RedirectHandler. */
    @Suppress("UNCHECKED_CAST")
    val adapter = YLPhotoFrameAdapter({ viewModel.isItemSelected(it) }, app.redirect.RedirectHandler(this, 3) as (Int, YLPhotoFrameCell, Int, Int) -> Unit)

    /**
     * Registered in a property initializer, so it exists before the fragment is created. A
     * cancelled pick gives a null uri and does nothing, and a picture that cannot be decoded is
     * not shown either.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { picked -> loadPicture(picked)?.let(::showPicture) }
    }

    /**
     * A refusal shows a dialog whose OK closes the screen, so the screen never stays open without
     * camera permission.
     */
    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) setUpCamera() else showCameraPermissionDialog()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the use case from the Hilt-generated application component; the cast fails if the
        // application context is not a GeneratedComponentManager.
        useCase = ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent).photoFrameUseCase.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoFrameBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view model, which outlives the view, stops calling methods that need the
        // destroyed views.
        viewModel.callBack = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null local copy for the observers below; they are bound to viewLifecycleOwner, so
        // they stop with this view.
        val binding = binding!!
        viewModel.callBack = this
        viewModel.requestUrl = tabbarLink.href
        // The view model receives the view's lifecycle events from here on.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        binding.frameList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.frameList.adapter = adapter
        binding.navigationBar.closeButton.setOnClickListener { viewModel.onClickCloseButton() }
        binding.navigationBar.backButton.setOnClickListener { viewModel.onClickBackButton() }
        binding.navigationBar.libraryButton.setOnClickListener { viewModel.onClickLibraryButton() }
        binding.navigationBar.changeCameraButton.setOnClickListener { viewModel.onChangeCameraButton() }
        binding.takePictureButton.setOnClickListener { viewModel.onClickShutterButton() }
        binding.toolbarLayout.saveButton.setOnClickListener { viewModel.onClickSaveAndShareButton() }
        binding.rotateButton.setOnClickListener { viewModel.onClickRotateButton() }

        viewModel.cells.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.selectedFrameUrl.observe(viewLifecycleOwner) { url ->
            if (url == null) binding.frameImage.setImageDrawable(null)
            else YLGlideSupport.with(requireActivity()).fitCenter(url, binding.frameImage)
        }
        viewModel.frameVisibility.observe(viewLifecycleOwner) { binding.frameImage.visibility = it }
        viewModel.changeCameraButtonVisibility.observe(viewLifecycleOwner) { binding.navigationBar.changeCameraButton.visibility = it }
        // The collection runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemChanged.collect { adapter.notifyItemChanged(it) }
        }
        // A null mode counts as camera mode, so only an explicit false opens on frame selection. A
        // view recreated while the picture is being trimmed keeps that mode because the view model
        // survives.
        changeMode(viewModel.isCameraMode.value != false)

        // With permission already granted the camera is set up at once; otherwise the request runs
        // asynchronously and its result reaches requestCamera.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setUpCamera()
        } else {
            requestCamera.launch(Manifest.permission.CAMERA)
        }
        // Runs without waiting for the permission answer.
        viewModel.reloadData()
    }

    /** The camera is ready: the frame shows over its preview (the stand-in camera has no front camera). */
    private fun setUpCamera() {
        viewModel.frameVisibility.value = View.VISIBLE
        viewModel.updateFrontCameraSupported(false)
    }

    private fun showCameraPermissionDialog() {
        // A detached fragment has no context, so no dialog is shown.
        val context = context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.photo_frame_message_not_found_camera_permission)
            .setPositiveButton(android.R.string.ok) { _, _ -> finishActivity() }
            .show()
    }

    /** Shows [bitmap] in the frame to be trimmed, and switches to choosing the frame. */
    private fun showPicture(bitmap: Bitmap) {
        val binding = binding ?: return
        // Both sides come from the preview's width, so the area is square.
        binding.trimmingPreview.setSize(binding.picturePreview.width, binding.picturePreview.width)
        binding.trimmingPreview.setImageBitmap(bitmap)
        // Tells the view model to leave camera mode and enter frame selection.
        viewModel.changeMode(false)
    }

    private fun loadPicture(uri: Uri): Bitmap? =
        requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    override fun finishActivity() {
        val activity = activity ?: return
        // Inside YLPhotoFrameActivity the whole activity closes; in any other host the screen goes
        // back one step.
        if (activity is YLPhotoFrameActivity) activity.finish() else activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun showPhotoLibrary() {
        pickPicture.launch("image/*")
    }

    override fun takePicture(analytics: YLAnalyticsEvent) {
        Log.d(TAG, "[takePicture] analytics=$analytics")
        // showErrorSnackbar returns Unit, so it serves as the return value when no picture comes
        // back.
        val picture = PhotoFrameCamera.takePicture() ?: return showErrorSnackbar(ErrorType.UnknownError)
        showPicture(picture)
    }

    override fun saveAndShare(message: String, analytics: YLAnalyticsEvent) {
        val binding = binding ?: return
        // The frame URL and the trimmed picture are both taken on the main thread at tap time,
        // before the coroutine starts.
        val frameUrl = viewModel.selectedFrameUrl.value
        val picture = binding.trimmingPreview.trimmedBitmap()
        viewLifecycleOwner.lifecycleScope.launch {
            // The frame bitmap is loaded off the main thread. With no frame chosen it is null, and
            // the photo is saved without a frame.
            val frame = frameUrl?.let { withContext(Dispatchers.IO) { YLGlideSupport.with(requireActivity()).getBitmap(it) } }
            // Canvas can draw only on a mutable bitmap, so a mutable ARGB_8888 copy is made and
            // the trimmed bitmap stays as it was.
            val framed = picture.copy(Bitmap.Config.ARGB_8888, true)
            // A null source rect takes the whole frame, and the destination is the whole picture,
            // so the frame is stretched to fit. For example, a 1000×1000 frame over an 800×600
            // picture is drawn at 800×600 and loses its aspect ratio.
            frame?.let { Canvas(framed).drawBitmap(it, null, Rect(0, 0, framed.width, framed.height), null) }
            // When storing fails, an error shows and nothing is shared.
            val uri = save(framed) ?: return@launch showErrorSnackbar(ErrorType.UnknownError)
            Log.d(TAG, "[saveAndShare] uri=$uri analytics=$analytics")
            requireActivity().makeSnackbar(binding.root, R.string.photo_frame_saved).show()
            // The read grant lets the receiving app open the MediaStore uri. The view model's
            // message travels as the text.
            val share = Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, message)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, null))
        }
    }

    /** Saves [bitmap] as a JPEG among the pictures of the device; null when it cannot be saved. */
    private fun save(bitmap: Bitmap): Uri? {
        // A detached fragment has no resolver, so nothing is stored.
        val resolver = context?.contentResolver ?: return null
        val values = ContentValues().apply {
            // The millisecond timestamp gives each save its own display name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "photo_frame_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // A null from insert means MediaStore made no entry.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        resolver.openOutputStream(uri, "w")?.use {
            // Quality 100 is the highest JPEG setting. use closes the stream after writing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return uri
    }

    /**
     * isOpen true is camera mode: preview, library button and shutter. false is frame selection:
     * back button, trimming preview, rotate button and the toolbar with save.
     */
    override fun changeMode(isOpen: Boolean) {
        val binding = binding ?: return
        val isCameraMode = isOpen
        binding.navigationBar.backButton.visibility = if (!isCameraMode) View.VISIBLE else View.GONE
        binding.navigationBar.actionBarTitle.setText(
            if (isCameraMode) R.string.photo_frame_title_camera else R.string.photo_frame_title_select_frame
        )
        binding.navigationBar.libraryButton.visibility = if (isCameraMode) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the camera preview's place in the layout while it is
        // hidden.
        binding.cameraPreview.visibility = if (!isCameraMode) View.INVISIBLE else View.VISIBLE
        // Camera mode uses the transparent color and frame selection uses the screen's background
        // color.
        binding.picturePreview.setBackgroundColor(
            resources.getColor(
                if (isCameraMode) R.color.photo_frame_background_color_transparent else R.color.photo_frame_background_color,
                null
            )
        )
        // INVISIBLE keeps the trimming preview's place in the layout while the camera shows.
        binding.trimmingPreview.visibility = if (!isCameraMode) View.VISIBLE else View.INVISIBLE
        binding.rotateButton.visibility = if (!isCameraMode) View.VISIBLE else View.GONE
        binding.takePictureButton.visibility = if (isCameraMode) View.VISIBLE else View.GONE
        binding.toolbarLayout.toolbar.visibility = if (isCameraMode) View.GONE else View.VISIBLE
    }

    override fun sendEventLibrary(analytics: YLAnalyticsEvent) {
        // Analytics are only written to the log here.
        Log.d(TAG, "[sendEventLibrary] analytics=$analytics")
    }

    override fun sendScreen(screenName: String, id: String) {
        Log.d(TAG, "[sendScreen] screenName=$screenName id=$id")
    }

    override fun changeCamera() {
        // the stand-in camera is the back camera only
        viewModel.updateFrontCameraSupported(false)
    }

    override fun showErrorSnackbar(errorType: ErrorType) {
        // Without a view there is nothing to anchor the snackbar to, so nothing shows.
        val view = view ?: return
        activity?.makeErrorMessageSnackbar(view, errorType)?.show()
    }

    override fun scrollList(left: Int, right: Int) {
        val list = binding?.frameList ?: return
        // brings the chosen frame wholly into the list
        when {
            left < 0 -> list.smoothScrollBy(left, 0)
            right > list.width -> list.smoothScrollBy(right - list.width, 0)
        }
    }

    override fun rotatePicture() {
        // Each call turns the picture another 90 degrees.
        binding?.trimmingPreview?.rotate(90f)
    }

    override fun showErrorScreen(errorType: ErrorType) {
        // The retry action on the error view calls reloadData.
        showErrorView(errorType, ErrorActionType.fromErrorType(errorType, viewModel::reloadData))
    }

    /** The frame list: each frame by its title, the chosen one marked. */
    class YLPhotoFrameAdapter(
        private val isItemSelected: (Int) -> Boolean,
        @JvmField val onItemClick: (Int, YLPhotoFrameCell, Int, Int) -> Unit,
    ) : ListAdapter<YLPhotoFrameCell, YLPhotoFrameAdapter.ViewHolder>(object : DiffUtil.ItemCallback<YLPhotoFrameCell>() {
        /**
         * Cells with the same url count as the same item when the list is diffed.
         */
        override fun areItemsTheSame(oldItem: YLPhotoFrameCell, newItem: YLPhotoFrameCell) = oldItem.url == newItem.url
        /**
         * Contents compare by equals, so any changed field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: YLPhotoFrameCell, newItem: YLPhotoFrameCell) = oldItem == newItem
    }) {
        class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
            /**
             * The padding values are pixels, not dp.
             */
            setPadding(32, 24, 32, 24)
            /**
             * Opaque white text.
             */
            setTextColor(0xFFFFFFFF.toInt())
        })

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cell = getItem(position)
            holder.label.text = cell.title
            // Holders are reused, so an unselected row has to be reset to 0, which is transparent.
            holder.label.setBackgroundColor(
                if (isItemSelected(position)) holder.label.context.getColor(R.color.photo_frame_cell_selected) else 0
            )
            // The listener is set again on every bind, so it always carries this row's current
            // position and cell.
            holder.label.setOnClickListener(app.video.ViewClickListener(this, position, cell))
        }
    }

    companion object {
        const val TAG = "YLPhotoFrameFragment"
        const val TYPE = "application/vnd.app.photoframe+json"
    }
}
