/*
 * Runs one of three deferred view updates, chosen by action. Action 0 syncs a position and scroll
 * offset into an AppComponent. Action 1 restores a RecyclerView scroll position or starts a
 * looping carousel near its middle. Any other value sets up and opens the camera for a photo frame
 * fragment, passing position and scrollOffset unchanged to its output and preview setup.
 */
package app.ui

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.newrelic.agent.android.instrumentation.LogInstrumentation

import li.yapp.sdk.features.telretor.view.YLBioCarouselAdapter
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment

class ViewUpdateRunnable(
    private val target: Any,
    private val position: Int,
    private val scrollOffset: Int,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val label = target as AppComponent
                var changed = false
                if (label.position != position) {
                    label.position = position
                    changed = true
                }
                if (label.scrollOffset != scrollOffset) {
                    label.scrollOffset = scrollOffset
                    changed = true
                }
                // update() is called only when at least one value changed, so an unchanged state
                // triggers no update call.
                if (changed) {
                    label.update()
                }
            }

            1 -> {
                val recyclerView = target as RecyclerView
                // Without a LinearLayoutManager there is no offset-aware scroll, so the runnable
                // does nothing.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // A stored position, or position 0 with a non-zero offset, is restored exactly.
                // Position 0 with offset 0, or a negative position, falls through to the loop
                // handling.
                if (position > 0 || (position == 0 && scrollOffset != 0)) {
                    layoutManager.scrollToPositionWithOffset(position, scrollOffset)
                } else {
                    val adapter = recyclerView.adapter as? YLBioCarouselAdapter
                    if (adapter?.isLoop() == true) {
                        // In loop mode, start at the first real item closest to the middle.
                        val count = recyclerView.adapter?.getItemCount() ?: 0
                        val halfCount = count / 2
                        val realCount = (recyclerView.adapter as? YLBioCarouselAdapter)?.getRealItemCount()
                        if (realCount != null && realCount > 0) {
                            // Rounds the middle down to a multiple of the real count: 1000 items
                            // with 7 real gives half 500, and 500 % 7 = 3, so the position is 497.
                            // A null or zero real count skips scrolling and avoids a modulo by
                            // zero.
                            val offsetPosition = (halfCount - (halfCount % realCount)) - 0
                            layoutManager.scrollToPositionWithOffset(offsetPosition, 0)
                        }
                    }
                }
            }

            else -> {
                val fragment = target as YLPhotoFrameFragment
                val context = fragment.getContext()
                val cameraState = fragment.camera
                // checkSelfPermission returns 0 only when the permission is granted, so a missing
                // context or camera permission ends the branch before any setup.
                if (context == null || ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                    return
                }
                fragment.viewModel.frameVisibility.value = 0
                // With no chosen camera ID, every device camera is set up. The back camera is then
                // set up again if one was found, and front-camera support is reported to the view
                // model.
                if (fragment.cameraId.length == 0) {
                    val tag = YLPhotoFrameFragment.TAG
                    LogInstrumentation.d(tag, "[setUpCameraOutputs] start")
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        val cameraManager = activity.getSystemService("camera") as CameraManager
                        for (id in cameraManager.getCameraIdList()) {
                            fragment.setUpCameraOutput(id, position, scrollOffset)
                        }
                        val cameraId = fragment.backCameraId
                        if (cameraId.length > 0) {
                            fragment.setUpCameraOutput(fragment.backCameraId, position, scrollOffset)
                            val hasFrontCamera = fragment.frontCameraId.length > 0
                            fragment.viewModel.updateFrontCameraSupported(hasFrontCamera)
                        }
                    }
                    LogInstrumentation.d(tag, "[setUpCameraOutputs] end")
                } else {
                    fragment.prepareCamera()
                    fragment.setUpCameraOutput(fragment.cameraId, position, scrollOffset)
                }
                fragment.setUpPreview(position, scrollOffset)
                try {
                    // The camera opens only when isLocked() is true, using the stored callback on
                    // the background handler. Otherwise a timeout error goes to the same handler
                    // used for access and interrupt failures.
                    if (cameraState.isLocked()) {
                        val cameraManager = context.getSystemService("camera") as CameraManager
                        val callback = cameraState.getStateCallback()
                        if (callback != null) {
                            val cameraId = fragment.cameraId
                            cameraManager.openCamera(cameraId, callback, fragment.backgroundHandler)
                        }
                    } else {
                        fragment.catchExceptionInitCamera(RuntimeException("カメラの準備がタイムアウトしました"))
                    }
                } catch (e: CameraAccessException) {
                    fragment.catchExceptionInitCamera(e)
                } catch (e: InterruptedException) {
                    fragment.catchExceptionInitCamera(e)
                }
            }
        }
    }
}
