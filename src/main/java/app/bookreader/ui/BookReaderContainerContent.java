/*
 * Holds every argument of one BookReaderContainer call so the composer can run that call again
 * later by itself. Invoking it with a composer replays the call with the captured modifier, page
 * data, page state, switches, callbacks, slot content and zoom flag, in the order the constructor
 * received them. The two saved change-flag words are passed through
 * RecomposeScopeImplKt.updateChangedFlags before use.
 */
package app.bookreader.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class BookReaderContainerContent implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ int $$changed1;
    public final /* synthetic */ boolean $enabled;
    public final /* synthetic */ boolean $reversed;
    public final /* synthetic */ Function1 $onStateChange;
    public final /* synthetic */ Function0 $onClick;
    public final /* synthetic */ Function0 $onPrevious;
    public final /* synthetic */ Function0 $onNext;
    public final /* synthetic */ Function1 $onScaleChange;
    /**
     * Page slot content taking five parameters, handed to BookReaderContainer as is.
     */
    public final /* synthetic */ Function5 $pageContent;
    public final /* synthetic */ Function2 $header;
    public final /* synthetic */ Function2 $footer;
    public final /* synthetic */ boolean $zoomable;
    public final /* synthetic */ BookPagesData $data;
    public final /* synthetic */ Modifier $gestureModifier;
    public final /* synthetic */ BookReaderPageState $state;

    /**
     * Parameters arrive in the same order BookReaderContainer takes them, with the two flag words
     * last. Keeping the two lists aligned matters because several callbacks share the Function0
     * type and a swap would go unnoticed.
     */
    public BookReaderContainerContent(Modifier modifier, BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, boolean z, boolean z2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function1 function12, Function5 pageContent, Function2 function2, Function2 function22, boolean z3, int i, int i2) {
        this.$gestureModifier = modifier;
        this.$data = bookPagesData;
        this.$state = bookReaderPageState;
        this.$enabled = z;
        this.$reversed = z2;
        this.$onStateChange = function1;
        this.$onClick = function0;
        this.$onPrevious = function02;
        this.$onNext = function03;
        this.$onScaleChange = function12;
        this.$pageContent = pageContent;
        this.$header = function2;
        this.$footer = function22;
        this.$zoomable = z3;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets its lowest bit set before updating; the second, $$changed1,
        // goes through updateChangedFlags without it.
        int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        BookReaderContainerKt.BookReaderContainer(this.$gestureModifier, this.$data, this.$state, this.$enabled, this.$reversed, this.$onStateChange, this.$onClick, this.$onPrevious, this.$onNext, this.$onScaleChange, this.$pageContent, this.$header, this.$footer, this.$zoomable, composer, access$updateChangedFlags, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
