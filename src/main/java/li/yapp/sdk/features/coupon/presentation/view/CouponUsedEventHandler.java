/*
 * Coroutine body that marks coupons as used in the coupon list after a coupon-used event. create
 * binds a new copy of the lambda to a coroutine scope. invoke builds that copy and runs
 * invokeSuspend on it once. invokeSuspend rewrites the used date on matching cells and then
 * redraws the adapter, working on the same fragment.couponAdapter that CouponCellsCollector fills.
 */
package li.yapp.sdk.features.coupon.presentation.view;

import kotlin.ResultKt;

import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import li.yapp.sdk.R;
import li.yapp.sdk.event.YLCouponUsedEvent;
import li.yapp.sdk.features.coupon.domain.YLCouponCell;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class CouponUsedEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public final YLCouponUsedEvent event;

    public final YLCouponFragment fragment;

    public CouponUsedEventHandler(YLCouponFragment fragment, YLCouponUsedEvent event, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        CouponUsedEventHandler couponUsedEventHandler = new CouponUsedEventHandler(this.fragment, this.event, continuation);
        couponUsedEventHandler.scope = receiver;
        return couponUsedEventHandler;
    }

    @Override // qb.Function2
    public final Object invoke(Object receiver, Object completion) {
        // Runs the body on a new instance so the fields of this one are left unchanged; whatever
        // invokeSuspend returns is discarded and Unit is returned.
        CouponUsedEventHandler couponUsedEventHandler = (CouponUsedEventHandler) create((CoroutineScope) receiver, (Continuation) completion);
        Unit unitValue = Unit.INSTANCE;
        couponUsedEventHandler.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine resumed with a failure, before touching any cell.
        ResultKt.throwOnFailure(result);
        CoroutineScope schedulerHolder = (CoroutineScope) this.scope;
        YLCouponFragment couponFragment = this.fragment;
        YLCouponFragment.YLCouponAdapter couponAdapter = couponFragment.couponAdapter;
        if (couponAdapter != null) {
            List<YLCouponCell> cells = couponAdapter.getCells();
            YLCouponUsedEvent usedEvent = this.event;
            if (cells != null) {
                for (YLCouponCell cell : cells) {
                    // Matching is by coupon id, so every cell that shares the event's id is
                    // updated, not only the first.
                    if (Intrinsics.areEqual(cell.getCoupon().getId(), usedEvent.getCoupon().getId())) {
                        // lastUsedDate is read as epoch milliseconds and formatted with the
                        // coupon_used_date_format resource pattern in the default locale and time
                        // zone; for example, 0 is rendered as the epoch instant in that zone.
                        String usedDate = new SimpleDateFormat(couponFragment.getString(R.string.coupon_used_date_format)).format(new Date(usedEvent.getCoupon().getLastUsedDate()));
                        Intrinsics.checkNotNullExpressionValue(usedDate, "run(...)");
                        cell.updateUsedDate(usedDate, cell.getUsedText(), cell.getControlColors().getMaskUsedColor());
                    }
                }
            }
        }
        // Redraws all rows after the loop whether or not any cell matched; with a null adapter
        // nothing is redrawn.
        RecyclerView.Adapter<?> baseAdapter = couponFragment.couponAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
