/*
 * Computes the activity insets for the current tab bar state as a three-argument suspend function.
 * invoke takes a visibility flag, the tab list and a continuation, copies the first two into a
 * fresh instance and runs invokeSuspend on it directly. invokeSuspend never suspends; it reads
 * dimensions from the activity's resources and returns an ActivityInsets of three rectangles. The
 * first carries the app bar height as its top, the second the tab bar height as its bottom, and
 * the third the difference between the center circle and the bar. The shared
 * ActivityInsetsController supplies both the activity and the app bar height.
 */
package app.insets;

import kotlin.ResultKt;
import kotlin.Unit;

import android.content.res.Resources;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import li.yapp.sdk.R;
import li.yapp.sdk.core.domain.util.Dp;
import li.yapp.sdk.core.domain.util.DpKt;
import li.yapp.sdk.core.domain.util.RectDp;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.core.presentation.view.util.ActivityInsets;
import li.yapp.sdk.core.presentation.view.util.ActivityInsetsController;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class TabBarInsetsLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the per-call copy before invokeSuspend reads it; the instance built by the
     * constructor keeps the default false.
     */
    public boolean tabBarVisible;
    public List tabList;
    public final ActivityInsetsController controller;

    /**
     * Arity 3 matches the visibility flag, the tab list and the continuation passed to invoke.
     */
    public TabBarInsetsLambda(ActivityInsetsController controller, Continuation continuation) {
        super(3, continuation);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        boolean isVisible = (Boolean) o;
        List list = (List) o1;
        Continuation continuation = (Continuation) o2;
        // A new instance per call keeps each call's arguments apart, so repeated invocations do
        // not overwrite one another's fields.
        TabBarInsetsLambda insetsFlowHandler = new TabBarInsetsLambda(this.controller, continuation);
        insetsFlowHandler.tabBarVisible = isVisible;
        insetsFlowHandler.tabList = list;
        return insetsFlowHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean hasCenter;
        boolean multipleTabs;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure; on the direct path from invoke it is Unit,
        // so nothing is thrown.
        ResultKt.throwOnFailure(obj);
        boolean visible = this.tabBarVisible;
        List tabList = (List) this.tabList;
        if (visible && tabList.size() > 1) {
            multipleTabs = true;
        } else {
            multipleTabs = false;
        }
        // The center circle is only shown for a visible bar with an odd number of tabs
        if (!visible || !multipleTabs || tabList.size() % 2 != 1) {
            hasCenter = false;
        } else {
            hasCenter = true;
        }
        // The controller's activity must be a YLMainActivity or this cast throws
        // ClassCastException.
        Resources resources = ((YLMainActivity) this.controller.activity).getResources();
        Dp.Companion companion = Dp.Companion;
        Intrinsics.checkNotNull(resources);
        float tabBarHeight = companion.fromPixel_y3Dl7y8(resources, resources.getDimensionPixelSize(R.dimen.tabbar_height));
        int circleSizePx = resources.getDimensionPixelSize(R.dimen.tabbar_center_circle_size);
        int marginPx = resources.getDimensionPixelOffset(R.dimen.tabbar_center_circle_margin_bottom);
        // The circle's height includes its bottom margin, summed in pixels before the conversion
        // to dp.
        float centerCircleHeight = companion.fromPixel_y3Dl7y8(resources, marginPx + circleSizePx);
        float appBarHeight = this.controller.getAppBarHeightFromTheme();
        // The third bottom is circle height minus bar height: with 72 dp of circle and margin over
        // a 56 dp bar it is 16 dp, and it goes negative if the circle is shorter than the bar.
        return new ActivityInsets(RectDp.of(DpKt.getDp(0), appBarHeight, DpKt.getDp(0), DpKt.getDp(0)), RectDp.of(DpKt.getDp(0), DpKt.getDp(0), DpKt.getDp(0), multipleTabs ? tabBarHeight : DpKt.getDp(0)), RectDp.of(DpKt.getDp(0), DpKt.getDp(0), DpKt.getDp(0), hasCenter ? centerCircleHeight - tabBarHeight : DpKt.getDp(0)));
    }
}
