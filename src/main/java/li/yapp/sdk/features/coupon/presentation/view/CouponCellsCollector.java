package li.yapp.sdk.features.coupon.presentation.view;

import ab.UnitValue;

import app.dispatch2.ListAccess;

import fb.Continuation;

import java.util.Collection;
import java.util.List;

import sc.FlowCollector;

public final class CouponCellsCollector implements FlowCollector {
    public final YLCouponFragment fragment;

    public CouponCellsCollector(YLCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override // sc.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        List cells = (List) value;
        YLCouponFragment.YLCouponAdapter couponAdapter = this.fragment.couponAdapter;
        // An emission that arrives before the adapter exists is dropped, not queued.
        if (couponAdapter != null) {
            // The old list is emptied before the new one is set, and then every row is redrawn.
            couponAdapter.getCells().clear();
            couponAdapter.setCells(ListAccess.copyOf((Collection) cells));
            couponAdapter.notifyDataSetChanged();
        }
        return UnitValue.INSTANCE;
    }
}
