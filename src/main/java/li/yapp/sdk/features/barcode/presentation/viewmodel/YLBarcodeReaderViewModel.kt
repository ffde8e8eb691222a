package li.yapp.sdk.features.barcode.presentation.viewmodel

import android.app.Application
import android.util.DisplayMetrics
import android.util.Size
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import li.yapp.sdk.R
import li.yapp.sdk.features.barcode.camera.BarcodeCamera
import li.yapp.sdk.features.barcode.domain.entity.LightButtonInfo
import java.util.function.BiConsumer

/**
 * The barcode reader: whether the camera may run, the light, and the code read.
 */
class YLBarcodeReaderViewModel(application: Application) : AndroidViewModel(application) {

    enum class State { CheckingPermission, BarcodeReaderReady, Completed }

    private val _state = MutableStateFlow(State.CheckingPermission)
    val state: StateFlow<State> = _state.asStateFlow()

    private val _isOnLightButton = MutableStateFlow(false)
    val isOnLightButton: StateFlow<Boolean> = _isOnLightButton.asStateFlow()

    /** The code that ended the reading (null: closed without one). */
    private val _result = MutableSharedFlow<String?>(extraBufferCapacity = 1)
    val result: SharedFlow<String?> = _result

    /** The barcode format of the code last read (as the camera names it). */
    var format: String = ""
        private set

    private val analyzer = BiConsumer<String, String> { text, format ->
        this.format = format
        complete(text)
    }

    fun barcodeReaderReady() {
        _state.value = State.BarcodeReaderReady
        BarcodeCamera.startAnalysis(analyzer)
    }

    fun getLightButtonInfo(isOn: Boolean): LightButtonInfo {
        val context = getApplication<Application>()
        return if (isOn) {
            LightButtonInfo(context.getColor(R.color.barcode_reader_light_on_icon_color), context.getColor(R.color.barcode_reader_light_on_icon_back_color), 1f)
        } else {
            LightButtonInfo(context.getColor(R.color.barcode_reader_light_off_icon_color), context.getColor(R.color.barcode_reader_light_off_icon_back_color), 0.5f)
        }
    }

    fun toggleLight(isOn: Boolean) {
        _isOnLightButton.value = isOn
    }

    /** The camera is bound with the preview of [size]: (re)start analysing its frames. */
    @Suppress("UNUSED_PARAMETER")
    fun changeBarcodeAnalyze(size: Size, metrics: DisplayMetrics) {
        if (_state.value == State.BarcodeReaderReady) BarcodeCamera.startAnalysis(analyzer)
    }

    /** Ends the reading with [code]; only the first code counts. */
    fun complete(code: String?) {
        if (_state.value == State.Completed) return
        _state.value = State.Completed
        BarcodeCamera.stopAnalysis(analyzer)
        _result.tryEmit(code)
    }

    override fun onCleared() {
        BarcodeCamera.stopAnalysis(analyzer)
    }
}
