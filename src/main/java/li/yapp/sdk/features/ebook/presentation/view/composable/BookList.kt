package li.yapp.sdk.features.ebook.presentation.view.composable

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import booklist.BookListImageContentHolder
import booklist.BookListPdfContentHolder
import app.bookreader.ui.PackedOffsetSetter
import box.BoxMeasurePolicies
import graphics.AndroidImageBitmap
import graphics.Colors
import helpers.BackPressHandler
import helpers.ComposerOutlines
import lambdas.ComposableLambdas
import layout.ContentScales
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicator
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicatorSize
import li.yapp.sdk.core.presentation.view.composable.LoadingScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.PdfPages
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import node.NodeCallbacks
import outline.ComposeOutlines
import painter.AsyncImagePainters
import painter.EmptyState
import painter.ErrorState
import painter.LoadingState
import painter.SuccessState
import request.CachePolicy
import request.ImageRequestBuilder
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.MutableIntState
import runtime.MutableIntStateImpl
import runtime.Updater
import size.FixedSizeResolver
import size.Scale
import size.Size
import ui.Alignments
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierMaterializer
import widgets.FlowStates
import widgets.Images

fun ImageBookList(
    modifier: Modifier,
    state: BookReaderViewModel.State.Loaded,
    onSelected: (index: Int) -> Unit,
    finish: () -> Unit,
    composer: Composer?,
    i1: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(128056518)
    // Bit flags recording which parameters changed since the last composition.
    var i: Int
    // Each parameter has a 3-bit slot after bit 0 (modifier 0xe, state 0x70, onSelected 0x380,
    // finish 0x1c00). A slot of 0 means the caller gave no answer, so the value is compared here
    // and marked 4 (changed) or 2 (unchanged) within its slot.
    if ((i1 and 0xe) == 0) {
        i = (if (composerImpl.changed(modifier)) 4 else 2) or i1
    } else {
        i = i1
    }
    if ((i1 and 0x70) == 0) {
        i = i or (if (composerImpl.changed(state)) 32 else 16)
    }
    if ((i1 and 0x380) == 0) {
        i = i or (if (composerImpl.changedInstance(onSelected)) 256 else 128)
    }
    if ((i1 and 0x1c00) == 0) {
        i = i or (if (composerImpl.changedInstance(finish)) 2048 else 1024)
    }
    // The mask keeps bit 0 and the low two bits of each of the four 3-bit parameter slots; 1170 is
    // 2 + 16 + 128 + 1024, meaning all four were found unchanged. The body is skipped only in that
    // case, and only if the composer allows skipping.
    if ((i and 5851) == 1170 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val pageData = state.pageData
        // Anything other than image pages draws nothing. The restart block is still registered so
        // a later state can recompose this call.
        if (pageData !is BookImageListPagesData) {
            val endRestartGroup = composerImpl.endRestartGroup()
            if (endRestartGroup != null) {
                // Bit 0 set on restart forces the body to run, since the skip check requires it to
                // be clear.
                endRestartGroup.block = { restartComposer, _ ->
                    ImageBookList(modifier, state, onSelected, finish, restartComposer, i1 or 1)
                }
            }
            return
        }
        composerImpl.startReplaceGroup(1475725878)
        // The wrapper is rebuilt only when finish was marked changed (2048 = 4 in its slot), or
        // when nothing has been remembered yet.
        val changed = (i and 0x1c00) == 2048
        var rememberedValue = composerImpl.rememberedValue()
        if (changed || rememberedValue === ComposerCompanion.EMPTY) {
            rememberedValue = { finish() }
            composerImpl.updateRememberedValue(rememberedValue)
        }
        val function0 = rememberedValue as () -> Unit

        composerImpl.end(false)
        val enabled = false
        BackPressHandler.register(enabled, function0, composerImpl, 0)
        composerImpl.startReplaceGroup(1475729924)
        // onSelected is handled the same way: 256 is "changed" in its slot.
        val changed2 = (i and 0x380) == 256
        var rememberedValue2 = composerImpl.rememberedValue()
        if (changed2 || rememberedValue2 === ComposerCompanion.EMPTY) {
            rememberedValue2 = { index: Int -> onSelected(index) }
            composerImpl.updateRememberedValue(rememberedValue2)
        }
        val function1 = rememberedValue2 as (Int) -> Unit

        composerImpl.end(false)
        val builder = BookListImageContentHolder(pageData)
        BookGridListContainer(
            modifier = modifier,
            state = state,
            onSelected = function1,
            finish = finish,
            content = ComposableLambdas.remember(1397885203, builder, composerImpl),
            composer = composerImpl,
            i1 = (i and 112) or 24576 or (i and 14) or (i and 7168),
        )
    }
    val endRestartGroup2 = composerImpl.endRestartGroup()
    if (endRestartGroup2 != null) {
        endRestartGroup2.block = { restartComposer, _ ->
            ImageBookList(modifier, state, onSelected, finish, restartComposer, i1 or 1)
        }
    }
}

fun PdfBookList(
    modifier: Modifier,
    state: BookReaderViewModel.State.Loaded,
    pdfPages: PdfPages,
    onSelected: (index: Int) -> Unit,
    finish: () -> Unit,
    composer: Composer?,
    i1: Int,
) {
    val composerImpl = composer as ComposerImpl
    // There is no skip check, so the body runs on every call regardless of the change flags.
    composerImpl.startRestartGroup(-1518676415)
    val pageData = state.pageData
    if (pageData !is BookPdfPagesData) {
        val endRestartGroup = composerImpl.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.block = { restartComposer, _ ->
                PdfBookList(modifier, state, pdfPages, onSelected, finish, restartComposer, i1 or 1)
            }
        }
        return
    }
    composerImpl.startReplaceGroup(274912493)
    // finish sits in slot 0xe000. It is compared only when its slot is neither a known answer nor
    // static; otherwise a "changed" mark (16384) alone rebuilds the wrapper.
    val changed = (((i1 and 0xe000) xor 0x6000) > 16384 && composerImpl.changed(finish)) ||
        (i1 and 0x6000) == 16384
    var rememberedValue = composerImpl.rememberedValue()
    if (changed || rememberedValue === ComposerCompanion.EMPTY) {
        rememberedValue = { finish() }
        composerImpl.updateRememberedValue(rememberedValue)
    }
    val function0 = rememberedValue as () -> Unit

    composerImpl.end(false)
    val enabled = false
    BackPressHandler.register(enabled, function0, composerImpl, 0)
    composerImpl.startReplaceGroup(274916539)
    // onSelected sits in slot 0x1c00 here, one slot later than in ImageBookList, because pdfPages
    // comes before it.
    val changed2 = (((i1 and 0x1c00) xor 0xc00) > 2048 && composerImpl.changed(onSelected)) ||
        (i1 and 0xc00) == 2048
    var rememberedValue2 = composerImpl.rememberedValue()
    if (changed2 || rememberedValue2 === ComposerCompanion.EMPTY) {
        rememberedValue2 = { index: Int -> onSelected(index) }
        composerImpl.updateRememberedValue(rememberedValue2)
    }
    val function1 = rememberedValue2 as (Int) -> Unit

    composerImpl.end(false)
    val builder = BookListPdfContentHolder(pdfPages)
    BookGridListContainer(
        modifier = modifier,
        state = state,
        onSelected = function1,
        finish = finish,
        content = ComposableLambdas.remember(-1600140972, builder, composerImpl),
        composer = composerImpl,
        i1 = (i1 and 112) or 24576 or (i1 and 14) or ((i1 shr 3) and 7168),
    )
    val endRestartGroup2 = composerImpl.endRestartGroup()
    if (endRestartGroup2 != null) {
        endRestartGroup2.block = { restartComposer, _ ->
            PdfBookList(modifier, state, pdfPages, onSelected, finish, restartComposer, i1 or 1)
        }
    }
}

fun ImagePage(
    data: BookImageListPagesData.PageData,
    i1: Int,
    composer: Composer?,
    i2: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-119923809)
    var i: Int
    if ((i2 and 0xe) == 0) {
        i = (if (composerImpl.changed(data)) 4 else 2) or i2
    } else {
        i = i2
    }
    if ((i2 and 0x70) == 0) {
        i = i or (if (composerImpl.changedInt(i1)) 32 else 16)
    }
    // The mask covers bit 0 and the two slots. 18 = 2 + 16 means data and i1 are both unchanged.
    if ((i and 91) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val imageUrl = data.imageUrl
        val requestBuilder = ImageRequestBuilder(composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context)
        requestBuilder.data = imageUrl
        // The original size is requested. The image is then fitted on screen rather than decoded
        // to the layout size.
        requestBuilder.sizeResolver = FixedSizeResolver(Size.ORIGINAL)
        // Keying the memory cache on the URL lets recompositions and reused pages hit the cache
        // instead of reloading.
        requestBuilder.memoryCacheKey = imageUrl
        requestBuilder.memoryCachePolicy = CachePolicy.ENABLED
        requestBuilder.scale = Scale.FIT
        val imagePainter = AsyncImagePainters.rememberPainter(requestBuilder.build(), null, null, composerImpl, 8, 30)
        val value = FlowStates.collect(imagePainter.stateFlow, composerImpl).value
        if (value is SuccessState) {
            composerImpl.startReplaceGroup(-342138629)
            val fillModifier = c_2.c
            Images.painterImage(
                imagePainter,
                "ページ${i1 + 1}の画像",
                fillModifier,
                null,
                ContentScales.Fit,
                0.0f,
                null,
                composerImpl,
                24960,
                104
            )
            composerImpl.end(false)
        } else {
            if (value is LoadingState) {
                composerImpl.startReplaceGroup(-341831171)
                val companion = ModifierCompanion.INSTANCE
                val fillModifier = c_2.c
                // Box layout node hosting the centered loading indicator.
                val measurePolicy = BoxMeasurePolicies.measurePolicy(Alignments.TopStart, false)
                val compositeKeyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(fillModifier, composerImpl)
                val factory = NodeCallbacks.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Updater.set(measurePolicy, NodeCallbacks.setMeasurePolicy, composerImpl)
                Updater.set(localMap, NodeCallbacks.setLocals, composerImpl)
                val setHash = NodeCallbacks.setCompositeKeyHash
                // The key hash is written only on insert or when it differs from the stored one.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    ComposerOutlines.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
                }
                Updater.set(materialized, NodeCallbacks.setModifier, composerImpl)
                LoadingIndicator(
                    androidx.compose.foundation.layout.b_2.a.b(companion, Alignments.Center),
                    null,
                    Colors.IndicatorColor,
                    LoadingIndicatorSize.FullScreen,
                    composerImpl,
                    3456,
                    2
                )
                composerImpl.end(true)
                composerImpl.end(false)
            } else {
                // Empty and error states each open an empty group, so nothing is drawn for them.
                if (value is EmptyState) {
                    composerImpl.startReplaceGroup(1097362342)
                    composerImpl.end(false)
                } else {
                    if (value !is ErrorState) {
                        // Any painter state outside these four branches is rejected here.
                        throw ComposeOutlines.unmatchedBranch(1097340480, composerImpl, false)
                    }
                    composerImpl.startReplaceGroup(1097363910)
                    composerImpl.end(false)
                }
            }
        }
    }
    val endRestartGroup2 = composerImpl.endRestartGroup()
    if (endRestartGroup2 != null) {
        endRestartGroup2.block = { restartComposer, _ ->
            ImagePage(data, i1, restartComposer, i2 or 1)
        }
    }
}

fun PdfPage(
    page: PdfPages.Page,
    f: Float,
    composer: Composer?,
    i1: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-788962599)
    var i: Int
    if ((i1 and 0xe) == 0) {
        i = (if (composerImpl.changed(page)) 4 else 2) or i1
    } else {
        i = i1
    }
    if ((i1 and 0x70) == 0) {
        i = i or (if (composerImpl.changedFloat(f)) 32 else 16)
    }
    if ((i and 91) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(-1573768628)
        var rememberedValue = composerImpl.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        if (rememberedValue === empty) {
            // Width and height start at 0 and change only through sizeCallback. The first bitmap
            // request is therefore made with 0 × 0.
            rememberedValue = MutableIntStateImpl(0)
            composerImpl.updateRememberedValue(rememberedValue)
        }
        val widthState = rememberedValue as MutableIntState
        val rememberedValue2 = ComposerOutlines.endGroupAndRemembered(-1573766900, composerImpl, false)
        var rememberedValue3 = rememberedValue2
        if (rememberedValue3 === empty) {
            rememberedValue3 = MutableIntStateImpl(0)
            composerImpl.updateRememberedValue(rememberedValue3)
        }
        val heightState = rememberedValue3 as MutableIntState
        composerImpl.end(false)
        // Both state values are read during composition, so a size change from layout recomposes
        // and requests a new bitmap flow.
        val bitmapFlow = page.bitmap(
            (widthState as MutableIntStateImpl).getIntValue(),
            (heightState as MutableIntStateImpl).getIntValue()
        )
        var imageBitmap: AndroidImageBitmap? = null
        // Until the flow emits, the value is null and the loading screen is shown.
        val value = FlowStates.collectWithInitial(bitmapFlow, null, composerImpl).value as Bitmap?
        if (value != null) {
            imageBitmap = AndroidImageBitmap(value)
        }
        val companion = ModifierCompanion.INSTANCE
        val fillModifier = c_2.c
        val sizedModifier = androidx.compose.foundation.layout.a_2.d(fillModifier, f)
        composerImpl.startReplaceGroup(-1573756926)
        var rememberedValue4 = composerImpl.rememberedValue()
        if (rememberedValue4 === empty) {
            // The callback is created only once. This works because it captures the two remembered
            // state objects, which also live for the whole composition.
            rememberedValue4 = PackedOffsetSetter(widthState, heightState, 0)
            composerImpl.updateRememberedValue(rememberedValue4)
        }
        val sizeCallback = rememberedValue4 as (Any?) -> Unit
        composerImpl.end(false)
        val measuredModifier = androidx.compose.ui.layout.a_2.f(sizedModifier, sizeCallback)
        val topStart = Alignments.TopStart
        // Outer box layout node for the page.
        val measurePolicy = BoxMeasurePolicies.measurePolicy(topStart, false)
        val compositeKeyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(measuredModifier, composerImpl)
        val factory = NodeCallbacks.nodeFactory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = NodeCallbacks.setMeasurePolicy
        Updater.set(measurePolicy, setMeasurePolicy, composerImpl)
        val setLocals = NodeCallbacks.setLocals
        Updater.set(localMap, setLocals, composerImpl)
        val setHash = NodeCallbacks.setCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
            ComposerOutlines.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
        }
        val setModifier = NodeCallbacks.setModifier
        Updater.set(materialized, setModifier, composerImpl)
        // While no bitmap is available, the outer box holds only the loading screen. The inner box
        // exists only once a bitmap has been received.
        if (imageBitmap == null) {
            composerImpl.startReplaceGroup(1865306542)
            LoadingScreen(LoadingScreenType.FullScreen, composerImpl, 6)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(1865393156)
            // Inner box layout node holding the rendered page bitmap.
            val innerMeasurePolicy = BoxMeasurePolicies.measurePolicy(topStart, false)
            val innerKeyHash = composerImpl.compoundKeyHash.hashCode()
            val innerLocalMap = composerImpl.currentLocalMap()
            val innerModifier = ModifierMaterializer.materialize(fillModifier, composerImpl)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(innerMeasurePolicy, setMeasurePolicy, composerImpl)
            Updater.set(innerLocalMap, setLocals, composerImpl)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerKeyHash) {
                ComposerOutlines.updateCompositeKeyHash(innerKeyHash, composerImpl, innerKeyHash, setHash)
            }
            Updater.set(innerModifier, setModifier, composerImpl)
            Images.bitmapImage(
                imageBitmap,
                "",
                androidx.compose.foundation.layout.b_2.a.b(companion, Alignments.Center),
                ContentScales.Fit,
                composerImpl,
                24632,
                232
            )
            // The inner node closes first, then its replace group. The outer node closes at the
            // end of the function, so these calls must stay in this order.
            composerImpl.end(true)
            composerImpl.end(false)
        }
        composerImpl.end(true)
    }
    val endRestartGroup2 = composerImpl.endRestartGroup()
    if (endRestartGroup2 != null) {
        endRestartGroup2.block = { restartComposer, _ ->
            PdfPage(page, f, restartComposer, i1 or 1)
        }
    }
}
