/*
 * Dispatches on `kind` to one of twenty-nine callback bodies, and each instance stays bound to one
 * branch for its whole life. `receiver` and `argument` are fixed at construction and `p1` arrives
 * on each call, and each branch casts these three to the types it expects, so an instance built
 * with mismatched objects throws ClassCastException on its first invoke. Branches that return Unit
 * act as listeners: they update views or state, register dispose actions, write files or log. The
 * remaining branches compute a value such as an indexed blueprint list, a camera preview view,
 * detail data, book page metadata, a notification layout or a view model. No state is shared
 * between branches beyond the three constructor fields.
 */
package app.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.b0_2
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.K_2
import barcode.DetectedCode
import blueprint.IndexedBlueprint
import camera.FrameProxy
import camera.PreviewConfigBuilder
import camera.PreviewUseCase
import cameraconfig.OptionsBundle
import cameraconfig.OutputConfigs
import cameraconfig.PreviewConfig
import cameraview.CameraPreviewView
import cameraview.PreviewScaleType
import channels.ValueHolder
import channels.ValueSink
import collection.TrackedValueSet
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import dialogs.ActivityDialogHandler
import geometry.IntBox
import handlers.HandlerHolder
import host.HostActivity
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import keyboard.KeyboardOpenedCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.Measured
import layout.PlacementContext
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.NavigationItem
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.extension.showConfirmMessageDialog
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.extension.doOnSoftKeyboardOpened
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.extension.setTintColor
import li.yapp.sdk.core.presentation.util.ExoPlayerInstancePool
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.databinding.FragmentForm2Binding
import li.yapp.sdk.databinding.FragmentPhotoFrameBinding
import li.yapp.sdk.features.atom.presentation.entity.group.VerticalGroupViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.space.MainSpaceViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.auth.data.firebase.YLFirebaseResponse
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel
import li.yapp.sdk.features.barcode.presentation.view.CodeAnalyzer
import li.yapp.sdk.features.ebook.data.api.YLBookSkuJSON
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository
import li.yapp.sdk.features.ebook.domain.entity.BindingDirection
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPageMetaData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPageMetaData
import li.yapp.sdk.features.ebook.domain.entity.PagingType
import li.yapp.sdk.features.ebook.domain.entity.RecommendBook
import li.yapp.sdk.features.ebook.domain.entity.ScrollDirection
import li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookDetailViewModel
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment
import li.yapp.sdk.features.form2.presentation.view.item.input.BaseInputComponentItem
import li.yapp.sdk.features.telretor.data.YLBioCallback
import li.yapp.sdk.features.telretor.data.YLBioEntityParser
import li.yapp.sdk.features.healthcare.presentation.view.composable.Period
import li.yapp.sdk.features.news.data.api.YLPrJSON
import li.yapp.sdk.features.news.domain.entity.YLPrDetailData
import li.yapp.sdk.features.news.domain.entity.YLPrSearchCell
import li.yapp.sdk.features.news.domain.usecase.YLPrDetailUseCase
import li.yapp.sdk.features.news.presentation.view.YLPrSearchActivity
import li.yapp.sdk.features.notification.domain.entity.NotificationData
import li.yapp.sdk.features.notification.domain.entity.NotificationScreenLayout
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import playback.PlayerLifecycleObserver
import resolution.AspectRatioRule
import resolution.SizeRule
import resolution.SizeSelector
import runtime.CompositionRunner
import runtime.EffectScope
import runtime.ShutdownState
import runtime.StateHolder
import runtime.TrackedComposition
import app.ui.callbacks.TaskRunnable

/**
 * kind 0 through 28 each have their own branch, and any other value, including negatives, falls
 * through to the final focus-and-scroll branch, which then casts p1 to Int.
 */
class MultiLambda(val kind: Int, val receiver: Any?, val argument: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // p1 is the measured Dp, and it is reported to the receiver together with the
                // margin and padding taken from the blueprint captured at construction.
                val blueprint = argument as MainSpaceViewBlueprint
                (receiver as AtomInterface).reportSpaceMeasurementResult(
                    p1 as Dp,
                    blueprint.margin,
                    blueprint.padding
                )
                Unit
            }

            1 -> {
                // The captured function is evaluated again on every invoke and p1 is ignored, so
                // the value handed to the receiver's l is recomputed each time rather than cached.
                val value = (argument as () -> Any?).invoke()
                (receiver as b0_2<Any?>).l(value)
                Unit
            }

            2 -> {
                val scope = p1 as EffectScope
                val playerState = receiver as StateHolder<ExoPlayer?>
                val pool = argument as ExoPlayerInstancePool
                // The holder is read when disposal runs, not when the action is registered, so
                // whichever player it holds at that moment is returned to the pool, and nothing is
                // released if it holds null; the branch returns whatever onDispose returns.
                scope.onDispose {
                    playerState.value?.let { pool.release(it) }
                }
            }

            3 -> {
                val scope = p1 as EffectScope
                // The observer is added immediately and removed in the dispose action, so it stays
                // attached to the owner's lifecycle for exactly as long as the effect is active.
                val observer = PlayerLifecycleObserver(argument as PlayerView, 0)
                val owner = receiver as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                scope.onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }

            // Each block in the group is paired with its position in the captured list, matched by
            // reference (===) rather than equals. A block that is not in the list gets -1, so for
            // blocks [b, c] and a list [a, b] the result is (1, b) and (-1, c).
            4 -> {
                (receiver as VerticalGroupViewBlueprint).blocks
                    .map { blockInGroup ->
                        IndexedBlueprint(
                            (argument as List<*>).indexOfFirst { blockInSpace -> blockInSpace === blockInGroup },
                            blockInGroup
                        )
                    }
            }

            5 -> {
                val newPeriod = p1 as Period
                val periodState = receiver as StateHolder<Period>
                // The comparison is by identity, so passing the same Period instance again does
                // nothing, while a new instance, even an equal one, replaces the value and clears
                // the second holder to null.
                if (newPeriod !== periodState.value) {
                    periodState.value = newPeriod
                    (argument as StateHolder<Any?>).value = null
                }
                Unit
            }

            6 -> {
                // A null list is still logged but does not reach the map fragment; a non-null
                // list, even an empty one, is pushed along with the view model's signature and the
                // current search-icon visibility.
                val cells = p1 as List<Nothing>?
                LogInstrumentation.d(YLShopFragment.TAG, "[observe][cells] cells=$cells")
                if (cells != null) {
                    val fragment = receiver as YLShopFragment
                    val viewModel = argument as YLShopViewModel
                    fragment.mapFragment.setCells(cells, viewModel.signature)
                    fragment.mapFragment.enableShopSearch(viewModel.isSearchIconVisible())
                }
                Unit
            }

            7 -> {
                val result = p1 as YLFirebaseResponse
                val model = receiver as YLAuthViewModel
                val tag = YLAuthViewModel.TAG

                // Restore the views that were hidden while signing in
                LogInstrumentation.d(tag, "[hideLoading]")
                // Both visibilities are computed from the state before the update. When text has
                // been entered the matching icon is forced visible, and when the field is empty
                // the previous visibility is kept rather than hidden.
                val uiState = model.mutableUiState
                val idDeleteVisibility =
                    if (uiState.value.inputId.isNotEmpty()) View.VISIBLE else uiState.value.idDeleteVisibility
                val passwordShowIconVisibility =
                    if (uiState.value.inputPassword.isNotEmpty()) View.VISIBLE else uiState.value.passwordShowIconVisibility
                uiState.update {
                    it.copy(
                        idDeleteVisibility = idDeleteVisibility,
                        idInputVisibility = View.VISIBLE,
                        passwordShowIconVisibility = passwordShowIconVisibility,
                        loginButtonVisibility = View.VISIBLE,
                        loadingVisibility = View.GONE,
                    )
                }

                // On success, sendEmail is launched in the view model scope and is not awaited, so
                // finishLogin runs straight away; on failure a null exception message is logged as
                // an empty string before the error resource is shown.
                when (result) {
                    is YLFirebaseResponse.Success -> {
                        LogInstrumentation.d(tag, "[onLoginClick][signIn] success")
                        val userId = argument as String
                        model.viewModelScope.launch { model.sendEmail(userId) }
                        model.backgroundCallback?.finishLogin()
                    }

                    is YLFirebaseResponse.Failed -> {
                        val message = result.e?.message ?: ""
                        LogInstrumentation.e(tag, "[onLoginClick][signIn] e.message=" + message)
                        model.backgroundCallback?.showError(R.string.auth_message_login_error, null)
                    }
                }
                // The processing flag is cleared only after the views have been restored and the
                // result has been handled.
                model.isProcessing = false

                Unit
            }

            8 -> {
                // The bitmap is written as a JPEG at quality 100, with "w" mode truncating any
                // existing content. A null stream skips the write, `use` closes the stream, and
                // exceptions from opening the URI propagate to the caller.
                val bitmap = argument as Bitmap
                (receiver as HostActivity).contentResolver
                    .openOutputStream(p1 as Uri, "w")
                    ?.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    }
                Unit
            }

            9 -> {
                // A null result list throws at `!!`, null entries are dropped, and if either
                // getImage call returns null then codesInArea stays empty.
                val results = p1 as List<*>?
                val detectedCodes = results!!.filterNotNull()
                val codeAnalyzer = receiver as CodeAnalyzer
                val onCodesDetected = codeAnalyzer.onCodesDetected
                val frame = argument as FrameProxy
                var codesInArea: List<Any> = emptyList()
                val image = frame.getImage()
                if (image != null) {
                    val width = image.width
                    val sameImage = frame.getImage()
                    if (sameImage != null) {
                        val height = sameImage.height
                        // For rotations of 90 or 270 degrees the image width and height are
                        // swapped before scaling, and any other value keeps them as they are. For
                        // example, a 640x480 image at 90 degrees is treated as 480x640.
                        val imageSize = when (frame.getFrameInfo().getRotationDegrees()) {
                            90, 270 -> Size(height, width)
                            else -> Size(width, height)
                        }
                        val previewSize = codeAnalyzer.previewSize
                        // Scale factors map image coordinates onto the preview. For a 1080x1440
                        // preview and a rotated image of 480x640, both w and h are 2.25, so a box
                        // edge at x=100 lands at 225.
                        val w = previewSize.width.toFloat() / imageSize.width
                        val h = previewSize.height.toFloat() / imageSize.height
                        // Keep only the codes whose scaled bounds lie inside the detection area
                        codesInArea = detectedCodes.filter { code ->
                            val box = (code as DetectedCode).boundingBox
                            if (box != null) {
                                val rect = Rect(
                                    (box.left * w).toInt(), (box.top * h).toInt(),
                                    (box.right * w).toInt(), (box.bottom * h).toInt()
                                )
                                // Rect.contains requires the whole scaled box to sit inside the
                                // detection area; a code that only partly overlaps the area, or
                                // that has no bounding box, is discarded.
                                codeAnalyzer.detectionArea.contains(rect)
                            } else {
                                false
                            }
                        }
                    }
                }

                // The callback always fires, even with an empty list, so a frame with no matching
                // codes still reports a result.
                onCodesDetected(codesInArea as List<Nothing>)
                Unit
            }

            10 -> {
                // Builds a full-size preview view that scales with fill-center from the Context
                // passed as p1.
                val previewView = CameraPreviewView(p1 as Context)
                previewView.setScaleType(PreviewScaleType.FILL_CENTER)
                previewView.setLayoutParams(
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                // The receiver Size is given to SizeRule together with the constant 1 and combined
                // with the default aspect-ratio rule.
                val sizeSelector = SizeSelector(AspectRatioRule.DEFAULT, SizeRule(receiver as Size, 1), null)
                val builder = PreviewConfigBuilder(1)
                val options = builder.options
                options.insertOption(OutputConfigs.OPTION_SIZE_SELECTOR, sizeSelector)
                val config = PreviewConfig(OptionsBundle.from(options))
                // Validation runs on the finished config before the use case is created, so an
                // invalid option set fails here rather than at bind time.
                OutputConfigs.validate(config)
                val preview = PreviewUseCase(config)
                preview.surfaceProviderExecutor = PreviewUseCase.DEFAULT_SURFACE_PROVIDER_EXECUTOR
                preview.setSurfaceProvider(previewView.getSurfaceProvider())
                (argument as (Any?) -> Any?).invoke(preview)
                previewView
            }

            11 -> {
                val json = p1 as YLPrJSON
                val useCase = receiver as YLPrDetailUseCase
                // The feed entries are turned into cells through the parser, using the use case's
                // context and recommend use case and the captured callback, and the feed's title
                // and id become the detail data header.
                val cells = YLBioEntityParser.makePrList(
                    useCase.context,
                    json.feed.entry,
                    useCase.recommendUseCase,
                    argument as YLBioCallback
                )
                YLPrDetailData(json.feed.title, json.feed.id, cells)
            }

            12 -> {
                // Unlike kind 1, the captured function receives p1, so this branch transforms each
                // incoming value before passing it to the receiver's l.
                val value = (argument as (Any?) -> Any?).invoke(p1)
                (receiver as b0_2<Any?>).l(value)
                Unit
            }

            13 -> {
                // Emits only on the first call or when the value has changed
                val liveData = receiver as b0_2<Any?>
                val current = liveData.d()
                val firstTime = argument as Ref.BooleanRef

                // The value is emitted on the first call regardless, when it changes from null to
                // non-null, and when a non-null current value differs by equals. A null p1 after
                // "a" is emitted, while null after null is skipped.
                if (firstTime.element ||
                    (current == null && p1 != null) ||
                    (current != null && current != p1)
                ) {
                    firstTime.element = false
                    liveData.l(p1)
                }
                Unit
            }

            14 -> {
                // A null list leaves the adapter untouched.
                val cells = p1 as List<*>?
                val activity = argument as YLPrSearchActivity
                if (cells != null) {
                    activity.searchAdapter.submitList(cells as List<YLPrSearchCell>)
                }
                val attacher = receiver as K_2
                // resultList becomes the target for c only when at least one cell is a HISTORY
                // cell; a null list, an empty list or a list with no history cells passes null
                // instead.
                if (cells?.any { (it as YLPrSearchCell).cellType == YLPrSearchCell.CellType.HISTORY } == true) {
                    attacher.c(activity.binding.resultList)
                } else {
                    attacher.c(null)
                }
                Unit
            }

            15 -> {
                // The screen id comes from the notification cache; a null signature cache gives a
                // null signature rather than an error.
                val notificationCache = receiver as Cacheable<NotificationData>
                val signatureCache = argument as Cacheable<String>?
                NotificationScreenLayout(
                    notificationCache.get().screenId,
                    signatureCache?.get()
                )
            }

            16 -> {
                val json = p1 as YLBookSkuJSON
                val repository = receiver as BookReaderRepository

                // Each flag compares one category value with a fixed string, so a missing key or
                // any other value takes the default: Right binding, horizontal scroll, slider
                // paging, and false.
                val bindingDirection =
                    if (repository.bookCategoryValue(json.feed.category, "book?binding") == "1") BindingDirection.Left else BindingDirection.Right

                // The content URL is the title of the first "via" link, or an empty string when
                // there is none.
                val contentUrlString =
                    json.feed.link.firstOrNull { it.rel == "via" }?.title ?: ""

                val nextBookTumbnailLink =
                    json.feed.link.find { it.rel == "related" && it.type == "image/jpeg" }
                val nextBookJSonLink =
                    json.feed.link.find { it.rel == "related" && it.type == "application/json" }
                // A recommended next book is built only when both a related JPEG link and a
                // related JSON link exist; if either one is absent, nextBook is null.
                val nextBook =
                    if (nextBookTumbnailLink != null && nextBookJSonLink != null) {
                        RecommendBook(
                            nextBookJSonLink.title,
                            nextBookTumbnailLink.href,
                            nextBookJSonLink,
                        )
                    } else {
                        null
                    }

                val scrollDirection =
                    if (repository.bookCategoryValue(json.feed.category, "book?scroll") == "vertical") ScrollDirection.Vertical else ScrollDirection.Horizontal

                val pagingType =
                    if (repository.bookCategoryValue(json.feed.category, "book?paging_type") == "thumbnail") PagingType.Thumbnails else PagingType.Slider

                val isDownloadable = repository.bookCategoryValue(json.feed.category, "book?download") == "1"

                val cutName = repository.bookCategoryValue(json.feed.category, "book?utm_source") ?: ""

                val isBeginEpub =
                    repository.bookCategoryValue(json.feed.category, "book?read-from-beginning") == "1"

                val isIncrementalDownload = repository.bookCategoryValue(json.feed.category, "book?download") == "1"

                val isSaveRestartPosition =
                    repository.bookCategoryValue(json.feed.category, "book?save_restart_position") == "1"

                when (argument as BookContentType) {
                    BookContentType.PDF -> {
                        // A PDF book needs its second entry (index 1) to have text/html content,
                        // with a "file" query parameter in the content src. For example, a src
                        // ending in "?file=a.pdf" yields "a.pdf". A missing entry, a wrong type or
                        // a missing parameter throws FileNotFoundException.
                        val entry = json.feed.entry.getOrNull(1)
                            ?.takeIf { it.content?.type == "text/html" }
                            ?: throw FileNotFoundException()
                        val src = entry.content?.src ?: ""
                        val file = Uri.parse(src).getQueryParameter("file")
                            ?: throw FileNotFoundException()
                        BookPdfPageMetaData(
                            json.feed.id,
                            json.feed.title,
                            bindingDirection,
                            contentUrlString,
                            nextBook,
                            pagingType,
                            scrollDirection,
                            isDownloadable,
                            cutName,
                            isBeginEpub,
                            isIncrementalDownload,
                            isSaveRestartPosition,
                            json.feed.updated,
                            json.feed.analytics,
                            json.feed.popup,
                            file
                        )
                    }

                    BookContentType.IMAGE -> {
                        // Image pages keep feed order; an entry without a content src is skipped
                        // rather than leaving a gap.
                        val urlsOfImage =
                            json.feed.entry.map { it.content?.src }.filterNotNull()
                        BookImageListPageMetaData(
                            json.feed.id,
                            json.feed.title,
                            bindingDirection,
                            contentUrlString,
                            nextBook,
                            pagingType,
                            scrollDirection,
                            isDownloadable,
                            cutName,
                            isBeginEpub,
                            isIncrementalDownload,
                            isSaveRestartPosition,
                            json.feed.updated,
                            json.feed.analytics,
                            json.feed.popup,
                            urlsOfImage
                        )
                    }
                }
            }

            17 -> {
                val selectedItem = p1 as NavigationItem
                // The index is found with equals in the list held by the state, and an item that
                // is not in the list gives -1, which is passed to both the tab bar and the view
                // model.
                val selectedIndex = ((argument as StateHolder<*>).value as List<*>).indexOf(selectedItem)
                val activity = receiver as YLMainActivity

                activity.tabBar?.selectFragment(selectedIndex)
                activity.viewModel.onSelectTabBarItemIndex(selectedIndex)
                Unit
            }

            18 -> {
                val result = p1 as PermissionManager.PermissionRequestResult
                val fragment = receiver as YLCustomDetailFragment
                // No snackbar appears once the fragment's view is gone; otherwise the message
                // depends on whether every requested permission was granted.
                val view = fragment.view
                if (view != null) {
                    val activity = argument as HostActivity
                    if (result.allGranted) {
                        val message = fragment.getString(R.string.prompt_to_restart_upload)
                        activity.makeSnackbar(view, message).g()
                    } else {
                        val message = fragment.getString(R.string.not_found_storage_permission)
                        activity.makeSnackbar(view, message).g()
                    }
                }
                Unit
            }

            19 -> {
                val factory = p1 as BookDetailViewModel.Factory
                // The view model is created from the current value of the fragment's bookUUID and
                // the captured string.
                factory.create((receiver as YLBookDetailFragment).bookUUID.value, argument as String)
            }

            20 -> {
                (receiver as HandlerHolder).handler.removeCallbacks(argument as TaskRunnable)
                Unit
            }

            21 -> {
                // Camera mode and frame-selection mode show mutually exclusive controls. The
                // camera preview and trimming preview switch to INVISIBLE rather than GONE, so
                // they keep their layout space while hidden.
                val isCameraMode = p1 as Boolean
                val binding = receiver as FragmentPhotoFrameBinding
                binding.navigationBar.backButton.visibility =
                    if (!isCameraMode) View.VISIBLE else View.GONE
                binding.navigationBar.actionBarTitle.setText(
                    if (isCameraMode) R.string.photo_frame_title_camera else R.string.photo_frame_title_select_frame
                )
                binding.navigationBar.libraryButton.visibility =
                    if (isCameraMode) View.VISIBLE else View.GONE
                binding.cameraPreview.visibility =
                    if (!isCameraMode) View.INVISIBLE else View.VISIBLE
                binding.picturePreview.setBackgroundColor(
                    (argument as YLPhotoFrameFragment).resources.getColor(
                        if (isCameraMode) R.color.photo_frame_background_color_transparent else R.color.photo_frame_background_color,
                        null
                    )
                )
                binding.trimmingPreview.visibility =
                    if (!isCameraMode) View.VISIBLE else View.INVISIBLE
                binding.rotateButton.visibility =
                    if (!isCameraMode) View.VISIBLE else View.GONE
                binding.takePictureButton.visibility =
                    if (isCameraMode) View.VISIBLE else View.GONE
                binding.toolbarLayout.toolbar.visibility =
                    if (isCameraMode) View.GONE else View.VISIBLE
                Unit
            }

            22 -> {
                val result = p1 as PermissionManager.PermissionRequestResult
                // A confirm dialog is shown only when some permission was denied and the fragment
                // still has a context.
                if (result.allGranted.not()) {
                    val context = (receiver as YLPhotoFrameFragment).context
                    context?.showConfirmMessageDialog(
                        message = R.string.photo_frame_message_not_found_camera_permission,
                        eventHandlerOfActiveAction = ActivityDialogHandler(argument as HostActivity, 1)
                    )
                }
                Unit
            }

            23 -> {
                // Same JPEG write as kind 8, but through the fragment's context, so a detached
                // fragment silently skips the write.
                val bitmap = argument as Bitmap
                (receiver as YLPhotoFrameFragment).context
                    ?.contentResolver
                    ?.openOutputStream(p1 as Uri, "w")
                    ?.use {
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            it
                        )
                    }
                Unit
            }

            24 -> {
                (receiver as TrackedComposition).recordWriteOf(p1)
                (argument as TrackedValueSet?)?.add(p1)

                Unit
            }

            25 -> {
                val runner = receiver as CompositionRunner
                var cause = argument as Throwable?
                var completionCause = p1 as Throwable?

                synchronized(runner.stateLock) {
                    if (cause != null) {
                        if (completionCause is CancellationException) {
                            completionCause = null
                        }
                        if (completionCause != null) {
                            cause.addSuppressed(completionCause)
                        }
                    } else {
                        cause = null
                    }
                    runner.closeCause = cause
                    runner.stateFlow.value = ShutdownState.ShutDown
                }

                Unit
            }

            26 -> {
                val scope = p1 as PlacementContext
                val offset = argument as IntBox
                // The measured content is placed at the negated offset, so a box with left 8 and
                // top 4 places it at (-8, -4) in the placement scope.
                PlacementContext.placeAt(
                    scope,
                    receiver as Measured,
                    -offset.left,
                    -offset.top,
                )
                Unit
            }

            27 -> {
                // The holder's value is read when the callback runs, not at construction, so the
                // sink always receives the latest value.
                val value = (argument as ValueHolder).value
                (receiver as ValueSink).accept(value)
                Unit
            }

            28 -> {
                // The same progress color tints both the blurred and the plain progress bar. The
                // background image is loaded only when a URL is present, but the background color
                // is always applied.
                val appearance = p1 as FormLayoutInfo.Appearance
                val binding = receiver as FragmentForm2Binding
                binding.progressBarBlur.setTintColor(appearance.progressBarColor)
                binding.progressBar.setTintColor(appearance.progressBarColor)
                if (appearance.backgroundImageUrl != null) {
                    (argument as Form2Fragment).loadBackgroundImage(appearance.backgroundImageUrl)
                }
                binding.backgroundColor.setBackgroundColor(appearance.backgroundColor)
                Unit
            }

            else -> {
                // The item is always focused. The keyboard-opened callback is registered only for
                // a positive scroll position on an item with keyboard input, and it is skipped if
                // the fragment has no activity.
                val scrollPosition = p1 as Int
                val item = receiver as BaseInputComponentItem
                item.requestFocus()
                if (scrollPosition > 0 && item.hasKeyboardInput) {
                    val fragment = argument as Form2InputPageFragment
                    fragment.activity?.doOnSoftKeyboardOpened(
                        KeyboardOpenedCallback(fragment, scrollPosition, item)
                    )
                }
                Unit
            }
        }
    }
}
