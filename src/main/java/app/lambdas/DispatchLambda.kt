/*
 * Wraps many unrelated single-argument callbacks in one Function1 whose invoke picks a branch by
 * caseId and casts the three captured values to whatever that branch expects. The branches cover
 * lifecycle registration with disposal handles, clipped drawing and a capture-frame overlay, video
 * player registration, blur toggling on an auth screen, saving a bitmap, building view models and
 * domain data from JSON, error and loading UI for fragments, book page navigation, and rewriting
 * or routing image request states. Nothing is shared between calls except the captures themselves,
 * which are never reassigned. The caseId and the order of captures fixed at construction must
 * match what the branch reads, otherwise invoke fails with a ClassCastException. Any caseId
 * outside 0 to 20 falls into the final selector-error branch.
 */
package app.lambdas

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import coil3.request.NullRequestDataException
import ebook.PageGridItemContent
import form2item.SelectorErrorEffect
import form2view.Form2RetryAction
import healthcare.HealthCareDataLoad
import healthcare.HealthCareErrorFallback
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.presentation.extension.makeRequestErrorSnackbar
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.extension.setCardCornerRadiusPercent
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.util.ExoPlayerInstancePool
import li.yapp.sdk.core.presentation.view.dialog.YLShareMenuDialog
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.databinding.FragmentForm2Binding
import li.yapp.sdk.databinding.FragmentPointCardLandscapeBarcodeBinding
import li.yapp.sdk.databinding.FragmentPointCardLandscapeBinding
import li.yapp.sdk.databinding.FragmentPointCardPortraitBinding
import li.yapp.sdk.databinding.ItemForm2SelectorComponentBinding
import li.yapp.sdk.features.animationlayout.presentation.viewmodel.HomeViewModel
import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.Cookie
import li.yapp.sdk.features.atom.data.api.mapper.block.HealthCareBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.PointCardBlockMapper
import li.yapp.sdk.features.atom.domain.entity.analytics.EventAnalytics
import li.yapp.sdk.features.atom.domain.entity.block.HealthCareBlock
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock
import li.yapp.sdk.features.atom.presentation.entity.block.TitleButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VideoItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.block.TitleButtonReservedWidth
import li.yapp.sdk.features.atom.presentation.view.composable.item.`VideoItemAKt$VideoItemA$lambda$6$$inlined$onDispose$1`
import li.yapp.sdk.features.atom.presentation.view.composable.space.AtomSpaceItemProvider
import li.yapp.sdk.features.atom.presentation.view.composable.space.SpaceItemBoundsHolder
import li.yapp.sdk.features.atom.presentation.view.composable.util.VideoPlayerMediator
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel
import li.yapp.sdk.features.barcode.presentation.view.composable.CaptureFrameLayout
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import li.yapp.sdk.features.form2.presentation.extension.decorateErrorMessages
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.notification.domain.entity.NotificationData
import li.yapp.sdk.features.notification.domain.entity.NotificationScreenId
import li.yapp.sdk.features.point2.data.apiStringToCodeType
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment
import li.yapp.sdk.features.point2.presentation.view.customview.YLPointCardGlitterImageView
import li.yapp.sdk.features.point2.presentation.view.setBlur
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.sdk.features.video.presentation.view.composable.`VideoPlayerScreenKt$LifecycleEffect$lambda$29$$inlined$onDispose$1`
import li.yapp.sdk.features.webview.presentation.customview.YLSwipeRefreshWebView
import li.yapp.sdk.features.webview.presentation.view.ErrorActionHandler
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import video.LifecycleCallbackObserver

/**
 * Single-argument callback shared by several screens; [caseId] selects which behaviour runs
 * and the three captured values are interpreted accordingly.
 */
class DispatchLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Reorders its arguments so that case 9 finds startAction in the first slot, the owner in the
     * second and stopAction in the third; callers must not pass them straight to the primary
     * constructor in parameter order.
     */
    constructor(owner: LifecycleOwner, startAction: () -> Unit, stopAction: () -> Unit) :
        this(startAction, owner, stopAction, 9)

    /**
     * Stores the pool first, the mediator second and the player state third, which is the order
     * case 3 casts them back in, and fixes caseId at 3.
     */
    constructor(playerState: t0.X_2<Any?>, pool: ExoPlayerInstancePool, mediator: VideoPlayerMediator) :
        this(pool, mediator, playerState, 3)

    /**
     * The type of p1 differs per branch (a Boolean, Uri, Long, Int, Throwable, JSON object, state
     * object and so on); a caller passing the wrong type gets a ClassCastException from the first
     * cast, and some branches cast p1 only to check it and never read it again. Side-effect
     * branches return Unit, while cases 0, 1, 3, 9, 10, 11, 15, 16 and 19 return a value the
     * caller is expected to use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Registers an observer built from the third capture on the first capture, bound to
            // the owner in the second capture, then returns the object C0.b_2 builds from that
            // same pair so the registration can later be reached through it.
            0 -> {
                p1 as t0.E_2
                val state = thirdCapture as t0.X_2<Any?>
                val observer = Ae.b_2(state, 1)
                val owner = secondCapture as LifecycleOwner
                val liveData: androidx.lifecycle.X_2<Any?> = firstCapture as androidx.lifecycle.c0_2<Any?>
                liveData.e(owner, observer)
                return C0.b_2(0, liveData, observer)
            }
            // Adds the third capture under the key in the second capture, after first checking
            // that the key is not already present in holder.Y.
            1 -> {
                p1 as t0.E_2
                val holder = firstCapture as D0.e_2
                // A key that holder.Y already reports through b fails here with
                // IllegalArgumentException, before holder.X or holder.Y is touched, so a duplicate
                // leaves both maps as they were.
                require(!holder.Y.b(secondCapture)) { "Key $secondCapture was used multiple times " }
                holder.X.remove(secondCapture)
                val registries = holder.Y
                val registry = thirdCapture as D0.j
                registries.m(secondCapture, registry)
                return D0.d_2(holder, secondCapture, registry)
            }
            2 -> {
                // The width sits in the upper 32 bits of the packed field a; for a = (300L shl 32)
                // or 50, shifting right by 32 gives 300 and the lower half is dropped.
                val width = ((p1 as z1.k_2).a shr 32).toInt()
                val availableWidth = (firstCapture as z1.c_2).I(width) -
                    (secondCapture as TitleButtonBlockViewBlueprint).gap.composeDp -
                    TitleButtonReservedWidth
                (thirdCapture as t0.X_2<z1.f_2>).value = availableWidth
                return Unit
            }
            // Builds the dispose handle for a video item from the player state, pool and mediator;
            // the order of the arguments matches the secondary constructor that fixes caseId 3.
            3 -> {
                p1 as t0.E_2
                val playerState = thirdCapture as t0.X_2<Any?>
                val pool = firstCapture as ExoPlayerInstancePool
                val mediator = secondCapture as VideoPlayerMediator
                return `VideoItemAKt$VideoItemA$lambda$6$$inlined$onDispose$1`(playerState, pool, mediator)
            }
            // Keeps the mediator's player set in step with a Boolean flag: true registers the
            // player under the blueprint's index, false removes it by instance, so repeated calls
            // with the same flag reach the mediator again each time.
            4 -> {
                val isActive = p1 as Boolean
                val mediator = firstCapture as VideoPlayerMediator
                val player = thirdCapture as L2.p_2
                if (isActive) {
                    mediator.addPlayer((secondCapture as VideoItemAViewBlueprint).index, player)
                } else {
                    mediator.removePlayer(player)
                }
                return Unit
            }
            // Clips drawing to a shape combined from the whole space and each container's rounded
            // rectangle, then draws the content through scope.b(); with no containers the content
            // is drawn without any of the path steps.
            5 -> {
                val scope = p1 as e1.I_2
                val containers = firstCapture as List<AtomSpaceItemProvider.Item.Container>
                if (!containers.isEmpty()) {
                    val containerPaths = ArrayList<N0.C_2>()
                    val spaceBounds = thirdCapture as t0.X_2<M0.d_2>
                    for (container in containers) {
                        // Containers whose blueprint has no recorded bounds get a null path and
                        // are skipped, so a container that has not been laid out yet does not
                        // affect the clip.
                        val itemBounds =
                            (secondCapture as SpaceItemBoundsHolder).itemBounds[container.blueprint] as M0.d_2?
                        val itemPath: N0.e_2?
                        if (itemBounds != null) {
                            // Converts the item bounds into coordinates relative to the space's
                            // top-left corner; with space (10, 20, 110, 220) and item (30, 40, 90,
                            // 100) this gives left 20 and top 20.
                            val left = itemBounds.a - spaceBounds.value.a
                            val top = itemBounds.b - spaceBounds.value.b
                            val spaceRect = spaceBounds.value
                            // Right works out to the item's right edge minus the space's left
                            // edge: for the same example, width 100 plus 90 minus 110 gives 80,
                            // and bottom likewise gives 200 plus 100 minus 220, which is 80.
                            val right = spaceRect.c - spaceRect.a + itemBounds.c - spaceBounds.value.c
                            val spaceRect1 = spaceBounds.value
                            val bottom = spaceRect1.d - spaceRect1.b + itemBounds.d - spaceBounds.value.d
                            val topLeft = container.innerCornerRadius.topLeft
                            val topRight = container.innerCornerRadius.topRight
                            val bottomRight = container.innerCornerRadius.bottomRight
                            val bottomLeft = container.innerCornerRadius.bottomLeft
                            val roundRect = M0.e_2(left, top, right, bottom, topLeft, topRight, bottomRight, bottomLeft)
                            itemPath = N0.g_2.a()
                            N0.C_2.b(itemPath, roundRect)
                        } else {
                            itemPath = null
                        }
                        if (itemPath != null) {
                            containerPaths.add(itemPath)
                        }
                    }
                    // Start from the whole space and combine it with every container shape.
                    var clipPath = N0.g_2.a()
                    // The starting path comes from K6.d6_2.a at offset 0L with the size given by
                    // the space bounds' b(), in the same space-relative coordinates used for the
                    // container shapes.
                    N0.C_2.a(clipPath, K6.d6_2.a(0L, spaceBounds.value.b()))
                    for (containerPath in containerPaths) {
                        val combined = N0.g_2.a()
                        // Each combination writes into a fresh path with operation 1 and replaces
                        // clipPath, so the clip accumulates across containers in list order; a
                        // failed combine throws immediately instead of drawing with a partial
                        // shape.
                        if (!combined.d(clipPath, containerPath, 1)) {
                            throw IllegalArgumentException(
                                "Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values."
                            )
                        }
                        clipPath = combined
                    }
                    // The value read through Q and the call to d are paired with p and i0 in the
                    // finally block, so the state is restored even if applying the clip or drawing
                    // the content throws.
                    val drawContext = scope.X.Y
                    val previousSize = drawContext.Q()
                    drawContext.H().d()
                    try {
                        ((drawContext.Y as t4.f_2).Y as N7.k_2).H().i(clipPath, 1)
                        scope.b()
                    } finally {
                        drawContext.H().p()
                        drawContext.i0(previousSize)
                    }
                    return Unit
                }
                // Reached only when the container list is empty; the content is drawn directly.
                scope.b()
                return Unit
            }
            // Starts the background blur unless neither field is focused and both texts are empty,
            // in which case it stops it; the Long argument is only cast and is never read.
            6 -> {
                p1 as Long
                val model = firstCapture as YLAuthViewModel
                if (!model.isIdFocused && !model.isPasswordFocused) {
                    val firstText = secondCapture as String
                    // Example: with no focus, id "a" and password "", this check fails and control
                    // falls through to startBlur; with no focus and both strings empty, stopBlur
                    // runs instead.
                    if (firstText.length <= 0) {
                        val secondText = thirdCapture as String
                        if (secondText.length <= 0) {
                            if (!model.isIdFocused && !model.isPasswordFocused &&
                                firstText.length == 0 && secondText.length == 0
                            ) {
                                val callback = model.backgroundCallback
                                if (callback != null) {
                                    callback.stopBlur()
                                    return Unit
                                }
                            }
                            // When both texts are empty and nothing is focused but no callback is
                            // set, the branch returns without starting or stopping anything.
                            return Unit
                        }
                    }
                }
                // Also reached when either field is focused, whatever the text contents; a null
                // callback makes this a no-op.
                model.backgroundCallback?.startBlur()
                return Unit
            }
            // Writes the bitmap to the given Uri as a JPEG at quality 100, then clears the
            // dialog's saving flag and shows the wallpaper alert.
            7 -> {
                val bitmap = thirdCapture as Bitmap
                val uri = p1 as Uri
                val context = firstCapture as s2.E_2
                // Mode "w" opens the target for writing; if the resolver returns null the compress
                // step is skipped, but the flag is still reset and the alert still shown with the
                // Uri text.
                val stream = context.contentResolver.openOutputStream(uri, "w")
                // use closes the stream after compressing, including when compress throws.
                stream?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                val dialog = secondCapture as YLShareMenuDialog
                dialog.isWallpaperSaving = false
                dialog.showWallPaperAlert(context, uri.toString())
                return Unit
            }
            // Draws a dim layer outside a square capture frame and then eight short segments
            // marking the corners of the content area.
            8 -> {
                val scope = p1 as P0.d_2
                val layout = secondCapture as CaptureFrameLayout
                val topOffset = layout.topOffset
                val density = firstCapture as z1.c_2
                // The frame's top is the layout's top offset converted through U plus b from the
                // third capture's e(), so the frame sits below that extra offset.
                val top = density.U(topOffset) + (thirdCapture as f0.e_2).e().b
                val start = density.U(layout.startOffset)
                val end = density.U(layout.endOffset)
                val framePath = N0.g_2.a()
                // Frame side equals the drawable width, taken from the upper 32 bits of scope.e()
                // as float bits, minus the start and end offsets; with width 1080 and offsets 40
                // and 40 the side is 1000.
                val frameSize = java.lang.Float.intBitsToFloat((scope.e() shr 32).toInt()) - start - end
                // Packs x into the high 32 bits and y into the low 32 bits of a Long, the same
                // layout used for the size below, where width and height are both frameSize so the
                // frame is always square.
                val frameTopLeft = (start.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                val frameRect = K6.d6_2.a(
                    frameTopLeft,
                    (frameSize.toRawBits().toLong() and 0xffffffffL) or (frameSize.toRawBits().toLong() shl 32)
                )
                N0.C_2.b(framePath, M0.e_2(frameRect.a, frameRect.b, frameRect.c, frameRect.d, 0L, 0L, 0L, 0L))
                // Dim everything outside the capture frame.
                val drawContext = scope.X()
                val previousSize = drawContext.Q()
                drawContext.H().d()
                try {
                    ((drawContext.Y as t4.f_2).Y as N7.k_2).H().i(framePath, 0)
                    val dimColor = N0.o_2.b(N0.o_2.c, 0.5f)
                    // The dim colour is N0.o_2.c with 0.5f passed alongside it; 126 is passed
                    // unchanged as the last argument to the fill call.
                    P0.d_2.p(scope, N0.I_2(dimColor), 0L, 0L, 0.0f, null, 126)
                } finally {
                    drawContext.H().p()
                    drawContext.i0(previousSize)
                }
                // Corner guides around the content area, drawn as line segments.
                val contentWidth = density.U(layout.getContentWidth(density))
                val contentHeight = density.U(layout.getContentHeight(density))
                val margin = density.U(5f)
                val strokeWidth = density.U(5f)
                val guideLength = density.U(20f)
                val points = ArrayList<M0.c_2>()
                // Packs a point the same way as the frame's top-left, x in the high half and y in
                // the low half.
                fun point(x: Float, y: Float) =
                    M0.c_2((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
                val left = start - margin
                val topEdge = top - margin
                val halfStroke = strokeWidth / 2
                // Horizontal segments start half a stroke outside the corner so they reach the
                // outer edge of the vertical stroke centred on that corner; with stroke 5 the
                // start is 2.5 units beyond left.
                val outerLeft = left - halfStroke
                // Points are consumed in pairs: the first pair is the top-left horizontal segment
                // and the next pair the top-left vertical one, and the same pattern repeats for
                // bottom-left, top-right and bottom-right, giving sixteen points.
                points.add(point(outerLeft, topEdge))
                val leftGuideEnd = left + guideLength
                points.add(point(leftGuideEnd, topEdge))
                points.add(point(left, topEdge))
                val topGuideEnd = topEdge + guideLength
                points.add(point(left, topGuideEnd))
                val bottom = top + contentHeight + margin
                points.add(point(outerLeft, bottom))
                points.add(point(leftGuideEnd, bottom))
                points.add(point(left, bottom))
                // The bottom vertical segments run upward from the bottom edge by the guide
                // length, mirroring the top ones that run downward.
                val bottomGuideStart = bottom - guideLength
                points.add(point(left, bottomGuideStart))
                val right = start + contentWidth + margin
                val outerRight = halfStroke + right
                points.add(point(outerRight, topEdge))
                val rightGuideStart = right - guideLength
                points.add(point(rightGuideStart, topEdge))
                points.add(point(right, topEdge))
                points.add(point(right, topGuideEnd))
                points.add(point(outerRight, bottom))
                points.add(point(rightGuideStart, bottom))
                points.add(point(right, bottom))
                points.add(point(right, bottomGuideStart))
                // Passes all sixteen points to P0.d_2.f in one call, with 1 as the point mode,
                // N0.o_2.g as the colour and the same stroke width used for the offsets above.
                P0.d_2.f(scope, points, 1, N0.o_2.g, strokeWidth, 0, 496)
                return Unit
            }
            // Creates an observer that runs startAction and stopAction, adds it to the owner's
            // lifecycle, and returns a dispose handle holding the owner and observer so the
            // registration can be undone.
            9 -> {
                p1 as t0.E_2
                val startAction = firstCapture as () -> Unit
                val stopAction = thirdCapture as () -> Unit
                val observer = LifecycleCallbackObserver(0, startAction, stopAction)
                val owner = secondCapture as LifecycleOwner
                owner.lifecycle.a(observer)
                return `VideoPlayerScreenKt$LifecycleEffect$lambda$29$$inlined$onDispose$1`(owner, observer)
            }
            // The screen id is taken from the captured feed's id, not from the feed passed in,
            // which is only cast; the two lists are passed through unchanged.
            10 -> {
                p1 as YLNotificationJSON.Feed
                val screenId = NotificationScreenId((firstCapture as YLNotificationJSON.Feed).id)
                return NotificationData(screenId, secondCapture as List<Nothing>, thirdCapture as List<Nothing>)
            }
            // Passes the three captured strings to the factory in capture order.
            11 -> {
                val factory = p1 as HomeViewModel.Factory
                return factory.create(firstCapture as String, secondCapture as String, thirdCapture as String)
            }
            // Handles a reload failure; when handleFakeCustom returns true the error is treated as
            // handled and nothing is logged or shown.
            12 -> {
                val e = p1 as Throwable
                val fragment = firstCapture as YLCustomDetailFragment
                val href = fragment.tabbarLink.href
                if (!fragment.handleFakeCustom(secondCapture as s2.E_2, thirdCapture as YLSwipeRefreshWebView, href)) {
                    Log.e(YLCustomDetailFragment.TAG, "[reloadData] e.getMessage()=" + e.message, e)
                    fragment.hideLoading()
                    // The error view is shown only while the fragment still has a view; logging
                    // and hiding the loading indicator happen even without one.
                    if (fragment.view != null) {
                        val type = ErrorType.fromNetWorkError(e)
                        // The error type is derived from the throwable, and the two action
                        // handlers, built with 4 and 5, are passed to fromErrorType alongside it,
                        // which picks the action for that type.
                        fragment.showErrorView(
                            type,
                            ErrorActionType.fromErrorType(type, ErrorActionHandler(fragment, 4), ErrorActionHandler(fragment, 5))
                        )
                    }
                }
                return Unit
            }
            // Adds one grid interval with pageCount items, each rendered from a
            // PageGridItemContent built on the loaded state and both callbacks; a pageCount of 0
            // adds an interval with no items.
            13 -> {
                val gridScope = p1 as i0.h_2
                val loaded = firstCapture as BookReaderViewModel.State.Loaded
                val pageCount = loaded.pageData.pageCount
                val onAction = secondCapture as (BookReaderViewModel.Action) -> Unit
                val secondCallback = thirdCapture as qb.p_2
                val itemContent = PageGridItemContent(loaded, onAction, secondCallback)
                // The integer and true passed to B0.f_2 are fixed values; changing the integer
                // changes the argument given to B0.f_2 for this item content.
                val composableContent = B0.f_2(itemContent, 446182175, true)
                val contentType = i0.n_2.b0
                val span = i0.g_2.Z
                val interval = i0.f_2(null, span, contentType, composableContent)
                gridScope.c.a(pageCount, interval)
                return Unit
            }
            // Sends ChangePage only when the position differs from the selected one, so reporting
            // the current page again does not re-dispatch.
            14 -> {
                val position = p1 as Int
                val loaded = firstCapture as BookReaderViewModel.State.Loaded
                if (position != loaded.selectedPosition) {
                    val page = BookReaderViewModel.Action.ChangePage(position)
                    (secondCapture as (BookReaderViewModel.Action) -> Unit).invoke(page)
                }
                // Reaching the last index sets the captured flag to true; with pageCount 10 that
                // happens at position 9, and nothing in this branch sets it back to false.
                if (position == loaded.pageData.pageCount - 1) {
                    (thirdCapture as t0.X_2<Boolean>).value = true
                }
                return Unit
            }
            // Chooses between a remote load and an immediate empty value depending on whether the
            // block's data source has a URL.
            15 -> {
                val runtimeParameters = p1 as sc.g_2
                val block = thirdCapture as AtomLayoutJSON.Layout.Page.Space.Group.Block
                val id = block.id
                val datasource = block.datasource
                val mapper = firstCapture as HealthCareBlockMapper
                val result: Any
                // A non-empty URL builds a HealthCareDataLoad with the runtime parameters, mapper,
                // data source, page key and block id, wraps it with sc.i_2, and passes that to
                // sc.r_2 with a HealthCareErrorFallback built from 3 and null.
                if (datasource.url.length > 0) {
                    val pageKey = secondCapture as String
                    val load = HealthCareDataLoad(runtimeParameters, mapper, datasource, pageKey, id, null)
                    val flow = sc.i_2(load)
                    val fallback = HealthCareErrorFallback(3, null)
                    result = sc.r_2(flow, fallback)
                } else {
                    // An empty URL skips loading and wraps HealthCareBlock.Data.None through
                    // Cacheable.valueOf and ab.l_2 before sc.i_2.
                    val cacheable = Cacheable.valueOf(HealthCareBlock.Data.None)
                    result = sc.i_2(ab.l_2(cacheable))
                }
                return result
            }
            // Maps the first item of a point card response to block data by its status string; a
            // missing item, a missing status or a status other than the four handled ones all give
            // PointCardBlock.Data.None.
            16 -> {
                val json = p1 as AtomDataJSON
                val item = json.items.getOrNull(0)
                if (item != null) {
                    val status = item.item["status"] as String?
                    if (status != null) {
                        val mapper = firstCapture as PointCardBlockMapper
                        val screenName = secondCapture as String?
                        val blockName = thirdCapture as String?
                        when (status) {
                            "error" -> {
                                // Error and maintenance both read their message from the nologin
                                // text key and fall back to an empty string when it is absent.
                                val message = item.item["nologin.text1.text"] as String?
                                return PointCardBlock.Data.Error.ServerError(message ?: "")
                            }
                            "login" -> {
                                val cookiesJson = item.item["cookies"] as String?
                                var cookies: List<Cookie>? = null
                                if (cookiesJson != null) {
                                    try {
                                        // A cookies value that is not valid JSON for a Cookie
                                        // array is caught and ignored, leaving the list empty, so
                                        // a malformed value means no cookies are set instead of an
                                        // error.
                                        cookies = mapper.gson.fromJson(cookiesJson, Array<Cookie>::class.java).toList()
                                    } catch (e: Exception) {
                                    }
                                    if (cookies == null) {
                                        cookies = emptyList()
                                    }
                                } else {
                                    cookies = emptyList()
                                }
                                // Cookies are stored one by one and flushed once after the loop;
                                // an empty list skips both.
                                if (!cookies.isEmpty()) {
                                    for (cookie in cookies) {
                                        mapper.cookieManager.setCookie(cookie.uri, cookie.value)
                                    }
                                    mapper.cookieManager.flush()
                                }
                                val pointText = item.item["login.pointText.text"] as String? ?: ""
                                val unitText = item.item["login.pointText.unitText"] as String? ?: ""
                                val barcodeText = item.item["login.barcode.text"] as String? ?: ""
                                val barcodeType = item.item["login.barcode.type"] as String? ?: ""
                                // The code type is derived from both the barcode type string and
                                // the barcode text, each defaulting to an empty string when
                                // missing.
                                val codeType = apiStringToCodeType(
                                    barcodeType,
                                    item.item["login.barcode.text"] as String? ?: ""
                                )
                                val text1 = item.item["login.text1.text"] as String? ?: ""
                                val text2 = item.item["login.text2.text"] as String? ?: ""
                                val text3 = item.item["login.text3.text"] as String? ?: ""
                                val text4 = item.item["login.text4.text"] as String? ?: ""
                                val text5 = item.item["login.text5.text"] as String? ?: ""
                                val action = mapper.actionMapper.mapToAction(item.item, "login")
                                // Analytics category joins the captured names, e.g. screen "Home"
                                // and block "Card" give "Atom:Home:Card"; a null name appears as
                                // the text null.
                                val category = "Atom:$screenName:$blockName"
                                val actionUrl = item.item["login.action.url"] as String? ?: ""
                                val analytics = EventAnalytics(category, actionUrl, "link")
                                return PointCardBlock.Data.Login(
                                    pointText, unitText, barcodeText, codeType, text1, text2, text3, text4,
                                    text5, action, analytics
                                )
                            }
                            "maintenance" -> {
                                val message = item.item["nologin.text1.text"] as String?
                                return PointCardBlock.Data.Error.Maintenance(message ?: "")
                            }
                            "nologin" -> {
                                val image = mapper.imageMapper.mapToImage(
                                    item.item, "nologin.image1.image",
                                    "nologin.image1.alt"
                                )
                                val imageAction = mapper.actionMapper.mapToAction(item.item, "nologin.image1")
                                val imageCategory = "Atom:$screenName:$blockName"
                                val imageUrl = item.item["nologin.image1.action.url"] as String? ?: ""
                                val imageAnalytics = EventAnalytics(imageCategory, imageUrl, "link")
                                val aspectRatio = item.item["nologin.image1.aspectRatio"] as String?
                                val ratio = if (aspectRatio != null && aspectRatio.length > 0) {
                                    // An aspect ratio such as "16:9" becomes Ratio(16f, 9f); a
                                    // value without a colon fails on parts[1] and a non-numeric
                                    // part throws NumberFormatException.
                                    val parts = aspectRatio.split(":")
                                    Ratio(parts[0].toFloat(), parts[1].toFloat())
                                } else {
                                    // A missing or empty aspect ratio falls back to 9:7.
                                    Ratio(9.0f, 7.0f)
                                }
                                val text1 = item.item["nologin.text1.text"] as String? ?: ""
                                val button1Text = item.item["nologin.button1.text"] as String? ?: ""
                                val button1Action = mapper.actionMapper.mapToAction(item.item, "nologin.button1")
                                // Image and both buttons get the same category but each takes its
                                // own action URL, so the three events differ only by URL.
                                val button1Category = "Atom:$screenName:$blockName"
                                val button1Url = item.item["nologin.button1.action.url"] as String? ?: ""
                                val button1Analytics = EventAnalytics(button1Category, button1Url, "link")
                                val button2Text = item.item["nologin.button2.text"] as String? ?: ""
                                val button2Action = mapper.actionMapper.mapToAction(item.item, "nologin.button2")
                                val button2Category = "Atom:$screenName:$blockName"
                                val button2Url = item.item["nologin.button2.action.url"] as String? ?: ""
                                val button2Analytics = EventAnalytics(button2Category, button2Url, "link")
                                return PointCardBlock.Data.NoLogin(
                                    image, imageAction, imageAnalytics, ratio, text1,
                                    button1Text, button1Action, button1Analytics, button2Text, button2Action, button2Analytics
                                )
                            }
                        }
                    }
                    return PointCardBlock.Data.None
                }
                return PointCardBlock.Data.None
            }
            // Updates form loading and error UI from the view model state; the progress bar shows
            // only during layout loading and the blur only while input values are being sent.
            17 -> {
                val state = p1 as Form2ViewModel.State
                val binding = firstCapture as FragmentForm2Binding
                // Calls Y3.B_2.a on the root with Y3.j() before the visibility changes below.
                Y3.B_2.a(binding.root as ViewGroup, Y3.j())
                binding.progressBar.isVisible = state == Form2ViewModel.State.LayoutLoading
                binding.progressBlur.isVisible = state == Form2ViewModel.State.InputValueSending
                val isLoadError = state == Form2ViewModel.State.LayoutLoadError
                val fragment = secondCapture as Form2Fragment
                val view = thirdCapture as View
                if (isLoadError) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // A layout load failure shows a request error snackbar whose retry is a
                        // Form2RetryAction built with 0; a detached fragment with no activity
                        // shows nothing, and g is called only on a non-null result.
                        activity.makeRequestErrorSnackbar(view, onRetry = Form2RetryAction(fragment, 0))?.g()
                    }
                } else if (state is Form2ViewModel.State.InputValueSendError) {
                    // A send error with an empty message shows no snackbar.
                    if (state.errorMessage.length > 0) {
                        val activity = fragment.activity
                        if (activity != null) {
                            activity.makeSnackbar(view, state.errorMessage)?.g()
                        }
                    }
                }
                return Unit
            }
            // Inflates the point card layout that matches ui.layout, fills its views, and replaces
            // the container's contents with it; any other layout leaves binding null and the
            // container unchanged.
            18 -> {
                val ui = p1 as YLPointCardViewModel.UI
                val layout = ui.layout
                val container = secondCapture as FrameLayout
                val inflater = firstCapture as LayoutInflater
                val fragment = thirdCapture as YLPointCardContentFragment
                var binding: b4.a_2? = null
                if (layout is YLPointCardViewModel.Layout.Portrait) {
                    val portraitBinding = FragmentPointCardPortraitBinding.inflate(inflater, container, false)
                    binding = portraitBinding
                    // Only the portrait layout has the QR code and its spacers, and only it calls
                    // setCodeImage with the QR code.
                    portraitBinding.codeAreaSpaceTop.isVisible = ui.qrCodeVisible()
                    portraitBinding.qrCode.isVisible = ui.qrCodeVisible()
                    portraitBinding.codeAreaSpaceCenter.isVisible = ui.codeAreaVisible()
                    portraitBinding.barcode.isVisible = ui.barCodeVisible()
                    portraitBinding.codeAreaSpaceBottom.isVisible = ui.barCodeVisible()
                    val qrCodeView = portraitBinding.qrCode
                    fragment.setCodeImage(ui.qrCode, qrCodeView)
                } else if (layout is YLPointCardViewModel.Layout.Hybrid) {
                    val hybridBinding = FragmentPointCardLandscapeBarcodeBinding.inflate(inflater, container, false)
                    binding = hybridBinding
                    hybridBinding.codeCard.isVisible = ui.barCodeVisible()
                    hybridBinding.barcodeContainer.isVisible = ui.barCodeVisible()
                } else if (layout is YLPointCardViewModel.Layout.Landscape) {
                    val landscapeBinding = FragmentPointCardLandscapeBinding.inflate(inflater, container, false)
                    binding = landscapeBinding
                    landscapeBinding.codeCard.isVisible = ui.barCodeVisible()
                    landscapeBinding.barcodeContainer.isVisible = ui.barCodeVisible()
                }
                // The views below are looked up by id because not every layout contains all of
                // them; each lookup that returns null skips its step.
                if (binding != null) {
                    val codeCard = binding.root.findViewById<CardView>(R.id.code_card)
                    if (codeCard != null) {
                        codeCard.setCardCornerRadiusPercent(ui.card.barcodeContent.appearance.cornerRadius)
                    }
                    val backgroundImage = binding.root.findViewById<YLPointCardGlitterImageView>(R.id.background_image)
                    if (backgroundImage != null) {
                        backgroundImage.setBlur(ui.card.appearance.blur, ui.card.appearance.imageUrl)
                        backgroundImage.setGlitter(ui.card.appearance.glitter)
                    }
                    val pinCode = binding.root.findViewById<TextView>(R.id.pincode)
                    if (pinCode != null) {
                        pinCode.text = ui.barcode.pinCode
                        pinCode.isVisible = ui.barcode.pinCodeVisibility
                    }
                    val firstContainer = binding.root.findViewById<LinearLayout>(R.id.first_container)
                    if (firstContainer != null) {
                        // The three containers are bound to the view model's first, second and
                        // third groups respectively.
                        fragment.bindGroup(firstContainer, fragment.viewModel.firstGroup)
                    }
                    val secondContainer = binding.root.findViewById<LinearLayout>(R.id.second_container)
                    if (secondContainer != null) {
                        fragment.bindGroup(secondContainer, fragment.viewModel.secondGroup)
                    }
                    val thirdContainer = binding.root.findViewById<LinearLayout>(R.id.third_container)
                    if (thirdContainer != null) {
                        fragment.bindGroup(thirdContainer, fragment.viewModel.thirdGroup)
                    }
                    val barcodeView = binding.root.findViewById<ImageView>(R.id.barcode)
                    if (barcodeView != null) {
                        fragment.setCodeImage(ui.barcode, barcodeView)
                    }
                    // Removing existing views before adding the new root keeps a single card
                    // layout in the container when the UI state is emitted again.
                    container.removeAllViews()
                    container.addView(binding.root)
                }
                return Unit
            }
            // Replaces the image carried by a request state with a captured one: y4.f_2 states use
            // the first capture, y4.e_2 states whose cause is NullRequestDataException use the
            // second, and other y4.e_2 states use the third.
            19 -> {
                var state = p1 as y4.h_2?
                if (state is y4.f_2) {
                    val placeholder = firstCapture as R0.b_2?
                    if (placeholder != null) {
                        // A null capture keeps the incoming state, and states of any other type,
                        // including null, are returned unchanged.
                        state = y4.f_2(placeholder)
                    }
                } else if (state is y4.e_2) {
                    val result = state.b
                    if (result.c is NullRequestDataException) {
                        val fallback = secondCapture as R0.b_2?
                        if (fallback != null) {
                            // The new state keeps the original result object and only swaps the
                            // image.
                            state = y4.e_2(fallback, result)
                        }
                    } else {
                        val error = thirdCapture as R0.b_2?
                        if (error != null) {
                            state = y4.e_2(error, result)
                        }
                    }
                }
                return state
            }
            // Forwards the state to the optional callback for its type; y4.d_2 states are ignored,
            // and a null state or any other type throws NoWhenBranchMatchedException.
            20 -> {
                val state = p1 as y4.h_2?
                when (state) {
                    is y4.f_2 -> (firstCapture as Function1<Any?, *>?)?.invoke(state)
                    is y4.g_2 -> (secondCapture as Function1<Any?, *>?)?.invoke(state)
                    is y4.e_2 -> (thirdCapture as Function1<Any?, *>?)?.invoke(state)
                    is y4.d_2 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            else -> {
                // Formats the selector's error messages with the component's error appearance and
                // shows them under the selector.
                val messages = p1 as List<String>
                val item = firstCapture as InputSelectComponentItem
                val error = item.component.appearance.error
                val context = secondCapture as Context
                val decorated = error.decorateErrorMessages(context, messages)
                (thirdCapture as ItemForm2SelectorComponentBinding).errorMessage.text = decorated
                // Only a non-empty decorated message passes a SelectorErrorEffect for the item to
                // pc.x_2.y, using the value w0_2.l gives for the item's lifecycle owner, so
                // clearing the errors sets the text without it.
                if (decorated.length > 0) {
                    pc.x_2.y(androidx.lifecycle.w0_2.l(item.lifecycleOwner), null, null, SelectorErrorEffect(item, null), 3)
                }
                return Unit
            }
        }
    }
}
