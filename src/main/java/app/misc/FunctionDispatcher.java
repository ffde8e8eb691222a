/*
 * Packs many unrelated one-argument functions into one class, with kind choosing which body invoke
 * runs. The bodies include logging an RxJava UndeliverableException, getters, a Form2 screen
 * check, equality tests, hash keys for carousel and horizontal-scroll content, and a call of obj
 * on every function in the list p_2.i while holding the lock p_2.c. Kinds 14 and up only
 * null-check a SemanticsPropertyReceiver and return Unit, so their semantics blocks set no
 * properties.
 */
package app.misc;

import app.dispatch.StringBuilders;

import Bg.y;

import E0.p_2;

import G0.m_2;

import Oa.n_2;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import io.reactivex.exceptions.UndeliverableException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint;
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;
import li.yapp.sdk.model.gson.fragmented.YLBioJSON;

public final class FunctionDispatcher implements Function1 {
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // All branches share these locals; only kind 0 assigns message and fallback, so fallback
        // is still null in kinds 11 and 12.
        boolean result = true;
        int index = 0;
        String message = null;
        Object fallback = null;
        switch (this.kind) {
            case 0:
                {
                    Throwable error = (Throwable) obj;
                    BaseApplication.Companion companion = BaseApplication.Companion;
                    // RxJava wraps errors it could not deliver to a subscriber, so the wrapped
                    // cause is logged instead of the wrapper.
                    if (error instanceof UndeliverableException) {
                        error = ((UndeliverableException) error).getCause();
                    }
                    // If the error, or the cause taken out of it, is null, message stays null and
                    // is passed to concat as is.
                    if (error != null) {
                        message = error.getMessage();
                        fallback = message;
                    }
                    String text = StringBuilders.concat("Undeliverable exception: ", message);
                    // Logged as a warning tagged BaseApplication and not rethrown, so the error
                    // ends here.
                    LogInstrumentation.w(BaseApplication.class.getSimpleName(), text);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    FormLayoutInfo info = (FormLayoutInfo) obj;
                    Intrinsics.checkNotNullParameter(info, "it");
                    return info.getAppearance();
                }
            case 2:
                {
                    Form2ViewModel.Screen screen = (Form2ViewModel.Screen) obj;
                    Intrinsics.checkNotNullParameter(screen, "it");
                    // Returns true for a Confirm screen, and for an Input screen whose index is
                    // above 0 and that was not reached from Confirm; otherwise false. Example:
                    // Input with index 2 reached from another Input gives true, Input with index 0
                    // gives false, and Input with index 2 reached from Confirm gives false.
                    if (screen instanceof Form2ViewModel.Screen.Input) {
                        Form2ViewModel.Screen.Input input = (Form2ViewModel.Screen.Input) screen;
                        if (input.getFrom() instanceof Form2ViewModel.Screen.Confirm || input.getIndex() <= 0) {
                            result = false;
                        }
                    } else if (!(screen instanceof Form2ViewModel.Screen.Confirm)) {
                        result = false;
                    }
                    return result;
                }
            case 3:
                {
                    Cg.g_2 entry = (Cg.g_2) obj;
                    Intrinsics.checkNotNullParameter(entry, "entry");
                    y value = Cg.f_2.d0;
                    return n_2.o(entry.a);
                }
            case 4:
                Intrinsics.checkNotNullParameter((Cg.g_2) obj, "it");
                // Any non-null entry yields TRUE, and a null one throws from the check above.
                return Boolean.TRUE;
            case 5:
                {
                    Map map = (Map) obj;
                    return new D0.e_2(map);
                }
            case 6:
                return obj;
            case 7:
                {
                    G0.n_2 element = (G0.n_2) obj;
                    Intrinsics.checkNotNullParameter(element, "it");
                    // Returns the Boolean result of equals; kind 16 runs the same test.
                    return element.equals(androidx.compose.foundation.layout.c_2.s(m_2.X));
                }
            case 8:
                {
                    G0.n_2 element = (G0.n_2) obj;
                    Intrinsics.checkNotNullParameter(element, "it");
                    // Like kind 7, but compares against c_2.b(m_2.X, 1.0F).
                    return element.equals(androidx.compose.foundation.layout.c_2.b(m_2.X, 1.0F));
                }
            case 9:
                // Notifies every registered observer while holding the shared lock
                synchronized (p_2.c) {
                    Object observers;
                    Object list = observers = p_2.i;
                    // The size is read once before the loop and elements are fetched by index from
                    // the same list under the lock; each function receives obj, and its result is
                    // dropped.
                    int size = ((Collection) observers).size();
                    for (; index < size; index++) {
                        ((Function1) ((List) list).get(index)).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            case 10:
                {
                    E0.m_2 event = (E0.m_2) obj;
                    FunctionDispatcher dispatcher = p_2.a;
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    CarouselBlockViewBlueprint.Content content = (CarouselBlockViewBlueprint.Content) obj;
                    // Keys a carousel content item by its hashCode; a null item yields null,
                    // because fallback is set only in kind 0.
                    return content != null ? Integer.valueOf(content.hashCode()) : fallback;
                }
            case 12:
                {
                    HorizontalScrollBlockViewBlueprint.Content content = (HorizontalScrollBlockViewBlueprint.Content) obj;
                    // Same hash key, for horizontal-scroll content items.
                    return content != null ? Integer.valueOf(content.hashCode()) : fallback;
                }
            case 13:
                {
                    YLBioJSON json = (YLBioJSON) obj;
                    Intrinsics.checkNotNullParameter(json, "it");
                    return json.getFeed();
                }
            case 14:
                // Kinds 14 to 28 and the default only reject a null receiver and add no semantics
                // properties. Used with clearAndSetSemantics, kind 14 clears the children's
                // semantics and sets nothing in their place.
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$clearAndSetSemantics");
                return Unit.INSTANCE;
            case 15:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 16:
                {
                    G0.n_2 element = (G0.n_2) obj;
                    Intrinsics.checkNotNullParameter(element, "it");
                    return element.equals(androidx.compose.foundation.layout.c_2.s(m_2.X));
                }
            case 17:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 18:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 19:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 20:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 21:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 22:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 23:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 24:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 25:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 26:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 27:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            case 28:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            default:
                // Reached for every kind above 28 and for any negative kind.
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
        }
    }
}
