/*
 * Fills the scaffold body from its inner padding. It crossfades on the loaded state's screen type,
 * using BookReaderContent as the content for each type. When the shared popup state is SHOWING and
 * the page data carries a popup, it also shows the recommendation dialog for that popup. A
 * launched effect keyed on the popup calls onPopupDismiss with it. The dialog's two handlers are
 * built from the view model and the popup state holder.
 */
package app.bookreader.ui;

import atom.compose.blueprint.Callback;
import base.UnitValue;
import closures.DialogLambda;
import common.Transitions;
import composables.ComposableLambdas;
import functions.Function1;
import functions.Function3;
import graphics.ColorParser;
import jvm.Intrinsics;
import layout.PaddingValues;
import popupactions.PopupLambda;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RuntimeHelpers;
import runtime.StateHolder;

import li.yapp.sdk.features.ebook.domain.entity.Popup;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookRecommendDialogKt;
import li.yapp.sdk.features.ebook.presentation.view.composable.PopupState;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class BookReaderScaffold implements Function3 {
    public final Function1 onPageSelected;
    public final StateHolder popupState;
    /**
     * Passed on to BookReaderContent as its scroll holder.
     */
    public final StateHolder pageListState;
    public final boolean $showStatusBarProtection;
    public final BookReaderViewModel $viewModel;
    public final Function1 onPopupDismiss;
    public final Callback onAction;
    public final Function1 onRecommendClick;
    public final BookReaderViewModel.State.Loaded loaded;

    public BookReaderScaffold(BookReaderViewModel.State.Loaded loaded, BookReaderViewModel bookReaderViewModel, boolean showStatusBarProtection, Callback callback, Function1 pageSelected, StateHolder popup, StateHolder pageList, Function1 popupDismiss, Function1 recommendClick) {
        this.loaded = loaded;
        this.$viewModel = bookReaderViewModel;
        this.$showStatusBarProtection = showStatusBarProtection;
        this.onAction = callback;
        this.onPageSelected = pageSelected;
        this.popupState = popup;
        this.pageListState = pageList;
        this.onPopupDismiss = popupDismiss;
        this.onRecommendClick = recommendClick;
    }

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;
        PaddingValues paddingValues = (PaddingValues) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(paddingValues, "innerPadding");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // If the padding's change bits under mask 14 are unset, asks the composer whether the
        // padding changed and records 4 or 2.
        if ((intValue & 14) == 0) {
            i = intValue | (composerImpl.changed(paddingValues) ? 4 : 2);
        } else {
            i = intValue;
        }
        // Recomposes unless the masked flags equal 18 and the composer can skip.
        if ((i & 91) != 18 || !composerImpl.getSkipping()) {
            BookReaderScreenType screenType = this.loaded.getScreenType();
            // Builds a new BookReaderContent with the current padding on each recomposition and
            // wraps it with rememberLambda. The crossfade then invokes it with the screen type.
            Transitions.crossfade(screenType, null, null, "", ComposableLambdas.rememberLambda(-1231184087, new BookReaderContent(paddingValues, this.loaded, this.$viewModel, this.$showStatusBarProtection, this.onAction, this.onPageSelected, this.popupState, this.pageListState), composer), composer, 27648, 6);
            // Both conditions are required: SHOWING alone does nothing if the page data has no
            // popup.
            if (BookReaderScreenKt._access$BookReaderContentLoaded$lambda$20(this.popupState) == PopupState.SHOWING) {
                Popup popupData = this.loaded.getPageData().getPopup();
                if (popupData != null) {
                    // The effect is keyed on popupData and runs PopupEffect, which hands this
                    // popup to onPopupDismiss.
                    RuntimeHelpers.launchedEffect(popupData, new PopupEffect(this.onPopupDismiss, popupData, null), composer);
                    String imageUrl = popupData.getImageUrl();
                    String title = popupData.getTitle();
                    String body = popupData.getBody();
                    String buttonLabel = popupData.getButtonLabel();
                    // Both colour strings are parsed by ColorParser into packed long colours for
                    // the dialog.
                    long buttonColor = ColorParser.parse(popupData.getButtonColor());
                    long buttonLabelColor = ColorParser.parse(popupData.getButtonLabelColor());
                    BookReaderViewModel bookReaderViewModel = this.$viewModel;
                    DialogLambda dialogLambda = new DialogLambda(16, bookReaderViewModel, this.popupState);
                    // PopupLambda captures the view model, onRecommendClick, the popup and the
                    // popup holder, and serves as the dialog's second handler.
                    BookRecommendDialogKt.BookRecommendDialog_nBX6wN0(imageUrl, title, body, buttonLabel, buttonColor, buttonLabelColor, dialogLambda, new PopupLambda(bookReaderViewModel, this.onRecommendClick, popupData, this.popupState, 1), composer, 0);
                }
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
