/*
 * Runs a photo-frame camera screen. The view binds to the MutableLiveData fields and observes
 * cells and itemChanged, while the host sets callBack and receives every screen action through it.
 * Frame data comes from the use case as a flow turned into LiveData, and onResume reads its first
 * emission to report a screen view. selectedIndex and selectedCell decide which frame's analytics
 * and share message go with the shutter, share and library actions. The shutter, library,
 * save-and-share and change-camera handlers share one clickEnabled flag, so a tap on one blocks
 * all four until its delay ends.
 */
package li.yapp.sdk.features.photoframe.presentation.viewmodel

import android.app.Application
import android.os.Handler
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell
import li.yapp.sdk.features.photoframe.domain.usecase.YLPhotoFrameUseCase
import li.yapp.sdk.model.gson.YLAnalyticsEvent

@Instrumented
class YLPhotoFrameViewModel(
    application: Application,
    private val useCase: YLPhotoFrameUseCase
) : AndroidViewModel(application), DefaultLifecycleObserver {

    companion object {
        private val TAG = "YLPhotoFrameViewModel"
    }

    /**
     * Every call goes through the nullable callBack property, so calls made before the host
     * assigns it are dropped.
     */
    interface CallBack {
        fun finishActivity()
        fun showPhotoLibrary()
        fun takePicture(analytics: YLAnalyticsEvent)
        fun saveAndShare(message: String, analytics: YLAnalyticsEvent)
        fun changeMode(isOpen : Boolean)
        fun sendEventLibrary(analytics: YLAnalyticsEvent)
        fun sendScreen(screenName: String, id: String)
        fun changeCamera()
        fun showErrorSnackbar(errorType: ErrorType)
        fun scrollList(left: Int, right: Int)
        fun rotatePicture()
        fun showErrorScreen(errorType: ErrorType)
    }

    class Factory(
        private val application: Application,
        private val userCase: YLPhotoFrameUseCase
    ) : ViewModelProvider.Factory {
        /**
         * Returns a YLPhotoFrameViewModel whatever modelClass is asked for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return YLPhotoFrameViewModel(application, userCase) as T
        }
    }

    var isCameraMode = MutableLiveData<Boolean>()
    var changeCameraButtonVisibility = MutableLiveData<Int>()
    var frameVisibility = MutableLiveData<Int>()
    var previewIconLeftMargin = MutableLiveData<Float>()

    /**
     * Kept so that changeMode can recompute the change-camera button visibility without the caller
     * passing support again.
     */
    private var frontCameraSupported = false

    // Cells of the loaded photo frame data, empty while nothing was loaded successfully
    val cells: LiveData<List<YLPhotoFrameCell>> = useCase.getPhotoFrameData()
        .asLiveData(Dispatchers.Default)
        .map { result ->
            result.getOrNull()?.get()?.cells ?: emptyList()
        }

    private var selectedCell: YLPhotoFrameCell? = null
    private var selectedIndex: Int? = null

    private val _itemChanged = Channel<Int>()
    val itemChanged: Flow<Int> = _itemChanged.receiveAsFlow()

    var selectedFrameUrl = MutableLiveData<String?>()

    private var clickEnabled = true

    var requestUrl: String? = null

    var callBack: CallBack? = null

    init {
        previewIconLeftMargin.value = application.resources.getDimension(R.dimen.photo_frame_preview_icon_margin)
        frameVisibility.value = View.INVISIBLE
        // callBack is still null here, so only the LiveData values are set, and since
        // frontCameraSupported is false the change-camera button starts GONE.
        changeMode(true)
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so this must be called on a
     * looper thread such as the main thread. Example: after a library tap, shutter, save and
     * camera-switch taps are ignored for 1500 ms.
     */
    private fun debounceClicks(delay: Long) {
        clickEnabled = false
        Handler().postDelayed( {
            clickEnabled = true
        }, delay)
    }

    fun onClickCloseButton() {
        LogInstrumentation.d(TAG, "[onClickCloseButton]")
        callBack?.finishActivity()
    }

    fun onClickLibraryButton() {
        if (!clickEnabled) return
        LogInstrumentation.d(TAG, "[onClickLibraryButton]")
        debounceClicks(1500)
        // Analytics are sent only when a frame is selected, but the library opens either way.
        selectedCell?.let { cell ->
            callBack?.sendEventLibrary(cell.analytics)
        }
        callBack?.showPhotoLibrary()
    }

    /**
     * Does nothing while requestUrl is null, and the reload call's return value is discarded, so
     * the view sees data only through cells.
     */
    fun reloadData() {
        requestUrl?.let { url ->
            viewModelScope.launch {
                useCase.reloadPhotoFrameData(url)
            }
        }
    }

    fun onChangeCameraButton() {
        if (!clickEnabled) return
        LogInstrumentation.d(TAG, "[onClickCloseButton]")
        debounceClicks(500)
        callBack?.changeCamera()
    }

    fun changeMode(isCameraMode : Boolean) {
        callBack?.changeMode(isCameraMode)
        this.isCameraMode.value = isCameraMode
        // Must follow the isCameraMode assignment because updateFrontCameraSupported reads
        // isCameraMode.value to choose the visibility.
        updateFrontCameraSupported(frontCameraSupported)

    }

    fun onClickBackButton() {
        LogInstrumentation.d(TAG, "[onClickBackButton]")
        changeMode(true)
    }

    /**
     * Has no debounce of its own, unlike onClickSaveAndShareButton, and does nothing without a
     * selected frame.
     */
    fun callBackSaveAndShare() {
        selectedCell?.let { cell ->
            callBack?.saveAndShare(
                cell.shareMessage,
                cell.analytics
            )
        }
    }

    fun onClickSaveAndShareButton() {
        if (!clickEnabled) return
        LogInstrumentation.d(TAG, "[onClickSaveAndShareButton]")
        debounceClicks(1500)
        callBackSaveAndShare()
    }

    fun onClickShutterButton() {
        if (!clickEnabled) return
        LogInstrumentation.d(TAG, "[onClickShutterButton]")
        debounceClicks(1000)
        selectedCell?.let { cell ->
            callBack?.takePicture(cell.analytics)
        }
    }

    fun onSelectFrame(
        index : Int?,
        cell: YLPhotoFrameCell?,
        left : Int? = null,
        right : Int? = null
    ) {
        LogInstrumentation.d(TAG, "[onClick]")
        // Reselecting the current index is ignored entirely, including the scroll request, while a
        // null index clears the selection.
        if (this.selectedIndex != index) {
            if (left != null && right != null) {
                callBack?.scrollList(left, right)
            }
            selectedFrameUrl.value = cell?.url
            val previousIndex = this.selectedIndex
            this.selectedIndex = index
            this.selectedCell = cell
            // Notify both the previously and the newly selected item so they get redrawn
            viewModelScope.launch {
                previousIndex?.let { _itemChanged.send(it) }
                index?.let { _itemChanged.send(it) }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            // getPhotoFrameData is collected anew for just one value; on failure no screen event
            // is sent.
            useCase.getPhotoFrameData().first().onSuccess { cacheable ->
                val photoFrameData = cacheable.get()
                photoFrameData.screenName?.let { screenName ->
                    callBack?.sendScreen(screenName, photoFrameData.id)
                }
            }
        }
    }

    fun updateFrontCameraSupported(frontCameraSupported: Boolean) {
        this.frontCameraSupported = frontCameraSupported


        // The button is VISIBLE only in camera mode with a front camera and GONE otherwise, and it
        // stays unchanged while isCameraMode has no value.
        isCameraMode.value?.let { isOpen ->
            if (isOpen && frontCameraSupported){
                changeCameraButtonVisibility.value = View.VISIBLE
            } else {
                changeCameraButtonVisibility.value = View.GONE
            }
        }

    }

    fun isItemSelected(index: Int): Boolean {
        return selectedIndex == index
    }

    /**
     * Outside camera mode the key returns to camera mode; otherwise it finishes the activity. The
     * result is null only when callBack is unset in camera mode.
     */
    fun onKey() : Unit? {
        return if (isCameraMode.value == false) {
            changeMode(true)
        } else {
            callBack?.finishActivity()
        }
    }

    fun onClickRotateButton() {
        LogInstrumentation.d(TAG, "[onClickRotateButton]")
        callBack?.rotatePicture()
    }
}
