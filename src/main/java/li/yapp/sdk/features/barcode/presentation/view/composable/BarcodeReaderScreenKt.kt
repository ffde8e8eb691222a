/*
 * Builds a Compose barcode reader screen: a full-screen CameraX preview, a dimmed overlay with a
 * clear rounded capture window, explanation text, a light button, a history button and a close
 * button. BarcodeReaderScreen collects the view model's state and torch flows and passes plain
 * values and callbacks to BarcodeReaderScreenStateless, which keeps the bound Camera and the
 * PreviewView in remembered state. Once the state is BarcodeReaderReady and a PreviewView exists,
 * a DisposableEffect binds the back camera to the lifecycle, reports torch changes through
 * toggleLight and then calls rerun. The light button only asks the camera to switch the torch; the
 * screen's light flag follows the torch observer.
 */
package li.yapp.sdk.features.barcode.presentation.view.composable

import android.util.DisplayMetrics
import android.util.Size
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.composable.extension.zabuton
import li.yapp.sdk.features.barcode.domain.entity.LightButtonInfo
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel

/**
 * バーコードリーダー画面
 * ＜引数＞
 *  explanationText: 説明テキスト
 *  isVisibleHistoryButton: 履歴ボタンの表示フラグ
 *  onClickBarcodeHistory: 履歴ボタンのタップアクション
 *  onFinish: 戻るボタンのタップアクション
 * ＜プレビュー＞
 * @preview PreviewBarcodeReaderScreen
 */
@Composable
fun BarcodeReaderScreen(
    explanationText: String,
    regionHeightPercent: Int,
    isVisibleHistoryButton: Boolean,
    onClickBarcodeHistory: () -> Unit,
    onFinish: (String?) -> Unit,
    viewModel: YLBarcodeReaderViewModel
) {
    // Both flows are collected as Compose state, so each new value from the view model recomposes
    // this screen and the stateless screen below.
    val state = viewModel.state.collectAsState()
    val isOnLightButton = viewModel.isOnLightButton.collectAsState()
    // Button colors are looked up again on each recomposition from the current torch flag, so they
    // switch when the torch observer reports a change.
    val buttonInfo = viewModel.getLightButtonInfo(isOnLightButton.value)
    // View model methods are passed as references: toggleLight receives torch changes,
    // changeBarcodeAnalyze is called as rerun after binding, and complete is passed as finish.
    BarcodeReaderScreenStateless(
        explanationText,
        regionHeightPercent,
        isVisibleHistoryButton,
        onClickBarcodeHistory,
        onFinish,
        state.value,
        isOnLightButton.value,
        buttonInfo,
        viewModel::toggleLight,
        viewModel::changeBarcodeAnalyze,
        viewModel::complete
    )
}

@Preview
@Composable
fun PreviewBarcodeHistoryButton() {
    BarcodeHistoryButton(Modifier) {}
}

@Preview
@Composable
fun PreviewBarcodeReaderScreen() {
    val context = LocalContext.current

    BarcodeReaderScreenStateless(
        "バーコードを読み取ってください。バーコードは自動で認識されます。",
        256,
        true,
        onClickBarcodeHistory = {},
        onFinish = {},
        state = YLBarcodeReaderViewModel.State.BarcodeReaderReady,
        onLight = true,
        lightButtonInfo = LightButtonInfo(
            context.getColor(R.color.barcode_reader_light_off_icon_color),
            context.getColor(R.color.barcode_reader_light_off_icon_back_color),
            1f
        ),
        toggleLight = {},
        rerun = { _, _ -> },
        finish = {}
    )
}

@Preview
@Composable
fun PreviewCaptureFrame() {
    val layout = CaptureFrameLayout(80, 40.dp, 40.dp, Size(1080, 2060))
    CaptureFrame(
        modifier = Modifier.fillMaxSize(),
        captureFrameLayout = layout
    )
}

/**
 * 履歴ボタン
 */
@Composable
fun BarcodeHistoryButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The whole 48dp-high bar is clickable, with icon and label centered together in one row on
    // the rounded footer background.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onClick)
            .background(colorResource(R.color.barcode_reader_footer_background), RoundedCornerShape(2))
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_history),
                contentDescription = "history",
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp),
                tint = Color.White
            )
            Text(
                stringResource(R.string.barcode_reader_footer_text),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = colorResource(R.color.barcode_reader_footer_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun BarcodeReaderScreenStateless(
    explanationText: String,
    regionHeightPercent: Int,
    isVisibleHistoryButton: Boolean,
    onClickBarcodeHistory: () -> Unit,
    onFinish: (String?) -> Unit,
    state: YLBarcodeReaderViewModel.State,
    onLight: Boolean,
    lightButtonInfo: LightButtonInfo,
    toggleLight: (Boolean) -> Unit,
    rerun: (Size, DisplayMetrics) -> Unit,
    finish: (String?) -> Unit
) {
    // Lifecycle owner that the camera and the torch observer are both bound to.
    val lifecycle = LocalLifecycleOwner.current
    // Set only by the camera provider listener and cleared on dispose; because it is state, the
    // light button can appear once a camera with a flash unit is bound.
    var camera by remember { mutableStateOf<Camera?>(null) }
    // Filled by CameraPreview's factory; a new value is a key of the DisposableEffect below, which
    // then binds the camera to that view.
    var previewView by remember { mutableStateOf<PreviewView?>(null) }
    val isFinish by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Pixel size of the display, used for the PreviewView layout params, the capture frame layout
    // and rerun.
    val metrics = context.resources.displayMetrics
    val displaySize = Size(metrics.widthPixels, metrics.heightPixels)
    // Remembered per onFinish so the close button keeps one lambda; it reads camera when invoked,
    // turning the torch off on whatever camera is bound at that moment before passing the result
    // on.
    val finishReader: (String?) -> Unit = remember(onFinish) {
        { result ->
            camera?.cameraControl?.enableTorch(false)
            onFinish(result)
        }
    }
    // Rebuilt on each recomposition from the region percent, two 40dp values and the display size;
    // the same object feeds CaptureFrame.
    val calcLayout = CaptureFrameLayout(regionHeightPercent, 40.dp, 40.dp, displaySize)

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The content ignores the crossfaded value, so a state change fades between two copies of
        // the same layout, each composing its own CameraPreview.
        Crossfade(targetState = state, label = "") { _ ->
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Draw order matters: preview first, then the dimmed frame over it, then text and
                // buttons on top.
                CameraPreview(Modifier.fillMaxSize(), displaySize) { previewView = it }
                CaptureFrame(
                    modifier = Modifier.fillMaxSize(),
                    captureFrameLayout = calcLayout
                )
                // The light click asks for the opposite of the current flag; onLight itself
                // changes only when the torch observer reports the new state. The button shows
                // only while a bound camera reports a flash unit.
                BarcodeReaderContent(
                    explanationText,
                    { camera?.cameraControl?.enableTorch(!onLight) },
                    lightButtonInfo,
                    !isFinish && camera?.cameraInfo?.hasFlashUnit() == true,
                    isVisibleHistoryButton,
                    onClickBarcodeHistory
                )
            }
        }
        // Placed outside the Crossfade so it stays put during transitions, padded by the system
        // bar insets, and it ends the reader with a null result.
        CloseButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .windowInsetsPadding(WindowInsets.systemBars),
            onClick = { finishReader(null) }
        )
    }

    // Runs again whenever the reader state or the PreviewView changes; the previous run is
    // disposed first, detaching its torch observer and clearing camera.
    DisposableEffect(state, previewView) {
        val view = previewView
        // Set on dispose so a provider listener that fires late does not bind a camera for an
        // effect that is already gone.
        var disposed = false
        var observedCamera: Camera? = null
        val torchObserver = Observer<Int> { torchState ->
            toggleLight(torchState == TorchState.ON)
        }
        // Binding is skipped in any other state or before the PreviewView exists; onDispose is
        // still registered.
        if (state == YLBarcodeReaderViewModel.State.BarcodeReaderReady && view != null) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            // The provider loads asynchronously; the listener runs on the main executor, where
            // binding and state writes happen.
            cameraProviderFuture.addListener({
                if (disposed) return@addListener
                val cameraProvider = cameraProviderFuture.get()
                val preview = androidx.camera.core.Preview.Builder().build().also {
                    it.setSurfaceProvider(view.surfaceProvider)
                }
                // Clears use cases bound earlier, such as by a previous run of this effect, before
                // binding the new preview.
                cameraProvider.unbindAll()
                val boundCamera = cameraProvider.bindToLifecycle(
                    lifecycle,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview
                )
                // ライトの点灯状態を画面側へ反映する
                boundCamera.cameraInfo.torchState.observe(lifecycle, torchObserver)
                // Kept locally so this run's onDispose removes the observer from the camera it
                // registered on, even if camera has since been replaced.
                observedCamera = boundCamera
                camera = boundCamera
                // Called only after the camera and observer are in place, with the pixel display
                // size and the current metrics.
                rerun(displaySize, context.resources.displayMetrics)
            }, ContextCompat.getMainExecutor(context))
        }
        onDispose {
            disposed = true
            observedCamera?.cameraInfo?.torchState?.removeObserver(torchObserver)
            // Clearing camera hides the light button until a new camera is bound.
            camera = null
        }
    }
}

@Composable
fun CameraPreview(
    modifier: Modifier,
    calcLayout: Size,
    onCapture: (PreviewView?) -> Unit
) {
    // The factory runs once per AndroidView instance, so onCapture reports each new PreviewView
    // once; with no update block, later recompositions do not resize it.
    AndroidView(
        factory = { context ->
            val previewView = PreviewView(context).apply {
                // Width and height are pixels taken from calcLayout, which the caller fills from
                // the display metrics.
                layoutParams = ViewGroup.LayoutParams(
                    calcLayout.width,
                    calcLayout.height
                )
            }
            onCapture(previewView)
            previewView
        },
        modifier = modifier
    )
}

@Composable
fun CaptureFrame(
    modifier: Modifier,
    captureFrameLayout: CaptureFrameLayout
)
{
    val density = LocalDensity.current
    val systemBars = WindowInsets.systemBars
    // Three passes: a translucent black layer over the whole canvas, a rounded rectangle drawn
    // with BlendMode.Clear over the capture window, and a 2dp outline around that window.
    Canvas(modifier = modifier) {
        // Only the vertical position is shifted by the top system bar inset; for example a frame
        // top of 300 with a 24 px inset is drawn at y 324, while left is used as it is.
        val topInset = systemBars.getTop(density).toFloat()
        val frameTopLeft = Offset(captureFrameLayout.left, captureFrameLayout.top + topInset)
        // Width and height come from the layout's edges, so left 40 and right 1040 give a window
        // 1000 px wide.
        val frameSize = androidx.compose.ui.geometry.Size(
            captureFrameLayout.right - captureFrameLayout.left,
            captureFrameLayout.bottom - captureFrameLayout.top
        )
        //表示領域を指定して領域を塗りつぶす
        drawRect(Color.Black.copy(alpha = captureFrameLayout.nonCaptureAreaAlpha))
        drawRoundRect(
            color = Color.Transparent,
            topLeft = frameTopLeft,
            size = frameSize,
            cornerRadius = captureFrameLayout.cornerRadius,
            blendMode = BlendMode.Clear
        )
        //ラインを引く
        drawRoundRect(
            color = Color(captureFrameLayout.captureAreaColor),
            topLeft = frameTopLeft,
            size = frameSize,
            cornerRadius = captureFrameLayout.cornerRadius,
            style = Stroke(width = with(density) { 2.dp.toPx() })
        )
    }
}

@Composable
fun CloseButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The whole box built by zabuton with 0f is clickable, with the white close icon centered in
    // it.
    Box(
        modifier = modifier
            .zabuton(0f)
            .clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            modifier = Modifier.align(Alignment.Center),
            tint = Color.White
        )
    }
}

/**
 * ライトボタンコンポーネント
 * ＜引数＞
 * info：ボタンに関する情報
 * onClick：ボタンタップアクション
 */
@Composable
fun LightButton(
    info: LightButtonInfo,
    onClick: () -> Unit
) {
    // Background alpha and color and the icon tint all come from info, which BarcodeReaderScreen
    // derives from the current torch flag, so the look follows the torch state.
    Box(
        modifier = Modifier
            .zabuton(
                info.buttonIconBackColorAlpha,
                56.dp,
                Color(info.buttonIconBackColor)
            )
            .clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_light),
            contentDescription = "light",
            modifier = Modifier
                .align(Alignment.Center),
            tint = Color(info.buttonIconColor)
        )
    }
}

@Composable
fun BarcodeReaderContent(
    explanationText: String,
    onClickLightButton: () -> Unit,
    lightButtonInfo: LightButtonInfo,
    visibleLightButton: Boolean,
    visibleReaderButton: Boolean,
    onClickReaderButton: () -> Unit
) {
    // Text and Column are emitted into the caller's Box, so the text sits at the top while the
    // Column fills the same area and stacks its buttons from the bottom.
    Text(
        text = explanationText,
        modifier = Modifier.fillMaxWidth()
            .padding(start = 30.dp, top = 40.dp, end = 30.dp),
        color = Color.White
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // The 32dp spacer exists only with the light button, so when it is hidden the history
        // button keeps just its own 20dp bottom padding.
        if (visibleLightButton) {
            LightButton(lightButtonInfo, onClickLightButton)
            Spacer(modifier = Modifier.fillMaxWidth().height(32.dp))
        }
        // The history button fills the width minus 24dp on each side, so Alignment.End visibly
        // affects only the light button.
        if (visibleReaderButton) {
            BarcodeHistoryButton(
                Modifier
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        bottom = 20.dp
                    ),
                onClick = onClickReaderButton
            )
        }
    }
}
