/*
 * Brings the thumbnail row's pager index into line with the reader's selected page each time it is
 * launched. create makes a fresh instance bound to the same four captured values, and invoke runs
 * it at once. invokeSuspend does all the work in one step without suspending, and when the page
 * state and pager index already agree it changes nothing.
 */
package app.bookreader.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookThumbnailKt;

public final class ThumbnailScrollCoroutine extends SuspendLambda implements Function2 {
    public final /* synthetic */ MutableState $autoScroll;
    public final /* synthetic */ MutableState $caller;
    public final /* synthetic */ MutableIntState $pagerIndex;
    public final /* synthetic */ BookReaderPageState $state;

    /**
     * The 2 given to SuspendLambda is the arity: a CoroutineScope and a Continuation.
     */
    public ThumbnailScrollCoroutine(BookReaderPageState bookReaderPageState, MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$state = bookReaderPageState;
        this.$pagerIndex = mutableIntState;
        this.$autoScroll = mutableState;
        this.$caller = mutableState2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThumbnailScrollCoroutine(this.$state, this.$pagerIndex, this.$autoScroll, this.$caller, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailScrollCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        K6.N7_2.b(obj);
        // Index 0 of the row is the leading spacer, so page positions are shifted by one.
        if (this.$state.getSelectedPosition() != BookThumbnailKt._access$BookThumbNail$lambda$1(this.$pagerIndex) - 1) {
            // On a mismatch, $autoScroll gets false and $caller gets the state's last caller
            // before the pager index is set. For example, selected position 4 with pager index 3
            // gives 4 != 2, so the pager index becomes 5.
            BookThumbnailKt._access$BookThumbNail$lambda$11(this.$autoScroll, false);
            BookThumbnailKt._access$BookThumbNail$lambda$8(this.$caller, this.$state.getLastCaller());
            BookThumbnailKt._access$BookThumbNail$lambda$2(this.$pagerIndex, this.$state.getSelectedPosition() + 1);
        }
        return Unit.INSTANCE;
    }
}
