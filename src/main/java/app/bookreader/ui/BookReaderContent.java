/*
 * Draws the reader body for one screen type inside the scaffold's inner padding: ordinal 0 shows
 * the page reader and ordinal 1 shows the book list. For the reader it builds three zero-argument
 * callbacks, each sending one action through onAction. Each is cached in the composer's remembered
 * slots, so it is rebuilt only when the callback changes. When asked, a status bar protection
 * scrim is also drawn. Popup and scroll state are read from holders shared with the caller.
 */
package app.bookreader.ui;

import atom.compose.blueprint.Callback;
import androidx.compose.foundation.layout.PaddingKt;
import base.UnitValue;
import errors.BranchErrors;
import functions.Function0;
import functions.Function1;
import functions.Function3;
import graphics.ColorPalette;
import handlers.ViewModelLambda;
import jvm.Intrinsics;
import app.lambdas.DispatchLambda;
import layout.PaddingValues;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.Composers;
import runtime.EmptyMarker;
import runtime.StateHolder;
import ui.EmptyModifier;
import ui.Modifier;

import li.yapp.sdk.core.presentation.view.composable.StatusBarProtectionKt;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;
import li.yapp.sdk.features.ebook.presentation.view.composable.PopupState;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class BookReaderContent implements Function3 {
    public final Callback onAction;
    public final Function1 onPageSelected;
    /**
     * Holder read through a BookReaderScreenKt accessor to get the current PopupState handed to
     * the reader.
     */
    public final StateHolder popupState;
    /**
     * Scroll holder given to DispatchLambda together with the loaded state and the action
     * callback.
     */
    public final StateHolder scrollState;
    public final boolean $showStatusBarProtection;
    public final BookReaderViewModel $viewModel;
    public final PaddingValues innerPadding;
    public final BookReaderViewModel.State.Loaded loaded;

    public BookReaderContent(PaddingValues paddingValues, BookReaderViewModel.State.Loaded loaded, BookReaderViewModel bookReaderViewModel, boolean showStatusBarProtection, Callback callback, Function1 pageSelected, StateHolder popup, StateHolder scroll) {
        this.innerPadding = paddingValues;
        this.loaded = loaded;
        this.$viewModel = bookReaderViewModel;
        this.$showStatusBarProtection = showStatusBarProtection;
        this.onAction = callback;
        this.onPageSelected = pageSelected;
        this.popupState = popup;
        this.scrollState = scroll;
    }

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;
        BookReaderScreenType bookReaderScreenType = (BookReaderScreenType) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(bookReaderScreenType, "type");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // If the type's change bits under mask 14 are unset, asks the composer whether the type
        // changed and records 4 or 2.
        if ((intValue & 14) == 0) {
            i = intValue | (composerImpl.changed(bookReaderScreenType) ? 4 : 2);
        } else {
            i = intValue;
        }
        // Recomposes unless the masked flags equal 18 and the composer can skip; otherwise the
        // group is skipped as a whole.
        if ((i & 91) != 18 || !composerImpl.getSkipping()) {
            // The ordinal picks the screen. Any ordinal other than 0 or 1 throws through
            // BranchErrors.noBranchMatched.
            switch (bookReaderScreenType.ordinal()) {
                case 0:
                    composerImpl.startReplaceGroup(-2062979902);
                    // Applies the scaffold's inner padding to an empty modifier, so the reader
                    // starts below any bars the scaffold reserves space for.
                    Modifier paddedModifier = PaddingKt.padding(EmptyModifier.INSTANCE, this.innerPadding);
                    PopupState currentPopupState = BookReaderScreenKt._access$BookReaderContentLoaded$lambda$20(this.popupState);
                    int selectedPosition = this.loaded.getSelectedPosition();
                    Callback callback = this.onAction;
                    BookReaderViewModel.State.Loaded loaded = this.loaded;
                    StateHolder scroll = this.scrollState;
                    DispatchLambda dispatchLambda = new DispatchLambda(loaded, callback, scroll, 14);
                    // The three callbacks follow one pattern. In its own replace group, each
                    // reuses the remembered value unless the callback changed or the slot still
                    // holds EMPTY, then stores a fresh ReaderActionCallback of kind 0, 1 or 2.
                    composerImpl.startReplaceGroup(-1313438969);
                    boolean gridListChanged = composerImpl.changed(callback);
                    Object gridListCached = composerImpl.rememberedValue();
                    EmptyMarker empty = Composers.EMPTY;
                    if (gridListChanged || gridListCached == empty) {
                        gridListCached = new ReaderActionCallback(callback, 0);
                        composerImpl.updateRememberedValue(gridListCached);
                    }
                    Function0 showGridList = (Function0) gridListCached;
                    // Every startReplaceGroup must be closed by end before the next group opens,
                    // or the composer's group nesting would no longer match between compositions.
                    composerImpl.end(false);
                    composerImpl.startReplaceGroup(-1313447005);
                    boolean downloadChanged = composerImpl.changed(callback);
                    Object downloadCached = composerImpl.rememberedValue();
                    if (downloadChanged || downloadCached == empty) {
                        downloadCached = new ReaderActionCallback(callback, 1);
                        composerImpl.updateRememberedValue(downloadCached);
                    }
                    Function0 download = (Function0) downloadCached;
                    composerImpl.end(false);
                    composerImpl.startReplaceGroup(-1313443103);
                    boolean finishChanged = composerImpl.changed(callback);
                    Object finishCached = composerImpl.rememberedValue();
                    if (finishChanged || finishCached == empty) {
                        finishCached = new ReaderActionCallback(callback, 2);
                        composerImpl.updateRememberedValue(finishCached);
                    }
                    Function0 finish = (Function0) finishCached;
                    composerImpl.end(false);
                    // Passes the popup state read above and the selected position from the loaded
                    // state, along with the dispatch lambda, the three cached callbacks and
                    // onPageSelected.
                    BookReaderScreenKt.showBookReader(paddedModifier, loaded, this.$viewModel, currentPopupState, this.$showStatusBarProtection, selectedPosition, dispatchLambda, showGridList, download, this.onPageSelected, finish, composerImpl, 512, 0, 0);
                    // Drawn after the reader call, using the scrim base colour copied at alpha
                    // 0.6.
                    if (this.$showStatusBarProtection) {
                        StatusBarProtectionKt.StatusBarProtection_ek8zF_U(ColorPalette.copyWithAlpha(ColorPalette.SCRIM_BASE, 0.6f), composerImpl, 6);
                    }
                    // Closes the group opened for case 0; case 1 closes its own group.
                    composerImpl.end(false);
                    break;
                case 1:
                    composerImpl.startReplaceGroup(-2061478293);
                    Modifier listModifier = PaddingKt.padding(EmptyModifier.INSTANCE, this.innerPadding);
                    BookReaderViewModel bookReaderViewModel = this.$viewModel;
                    // Wraps the view model in a ViewModelLambda that the book list receives as its
                    // callback.
                    ViewModelLambda viewModelLambda = new ViewModelLambda(bookReaderViewModel, 13);
                    BookReaderScreenKt.showBookList(listModifier, this.loaded, bookReaderViewModel, viewModelLambda, composerImpl, 512, 0);
                    composerImpl.end(false);
                    break;
                default:
                    throw BranchErrors.noBranchMatched(-1313475030, composerImpl, false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
