/*
 * Shows each list of coupon cells emitted by a flow in the fragment's adapter, replacing the whole
 * list. When the adapter is still null, emit only returns Unit, so earlier emissions are dropped.
 */
package li.yapp.sdk.features.coupon.presentation.view;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;

public final class CouponCellsCollector implements FlowCollector {
    public final YLCouponFragment fragment;

    public CouponCellsCollector(YLCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override // sc.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        List cells = (List) value;
        YLCouponFragment.YLCouponAdapter couponAdapter = this.fragment.couponAdapter;
        if (couponAdapter != null) {
            // Empties the old list, installs a mutable copy of the emitted one, then redraws every
            // row.
            couponAdapter.getCells().clear();
            couponAdapter.setCells(CollectionsKt.toMutableList((Collection) cells));
            couponAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
