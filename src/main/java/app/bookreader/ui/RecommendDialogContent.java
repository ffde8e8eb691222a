/*
 * Re-invokes the recommendation dialog with its captured image URL, texts, packed button colours
 * and two click handlers each time the composer calls it. The stored change flags are passed again
 * with bit 1 set through updateChangedFlags.
 */
package app.bookreader.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookRecommendDialogKt;

public final class RecommendDialogContent implements Function2 {
    public final String $body;
    /**
     * Packed colour value, passed through to the dialog as is.
     */
    public final long $buttonColor;
    public final String $buttonLabel;
    public final long $buttonLabelColor;
    public final int $changed;
    public final String $imageUrl;
    public final Function0 $onDismiss;
    public final Function0 $onPrimaryClick;
    public final String $title;

    /**
     * The four strings are taken in the order image URL, title, body and button label; swapping
     * arguments would change what the dialog shows.
     */
    public RecommendDialogContent(String str, String str2, String str3, String str4, long buttonColor, long buttonLabelColor, Function0 primaryClick, Function0 dismiss, int i) {
        this.$imageUrl = str;
        this.$title = str2;
        this.$body = str3;
        this.$buttonLabel = str4;
        this.$buttonColor = buttonColor;
        this.$buttonLabelColor = buttonLabelColor;
        this.$onPrimaryClick = primaryClick;
        this.$onDismiss = dismiss;
        this.$changed = i;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        BookRecommendDialogKt.BookRecommendDialog_nBX6wN0(this.$imageUrl, this.$title, this.$body, this.$buttonLabel, this.$buttonColor, this.$buttonLabelColor, this.$onPrimaryClick, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
