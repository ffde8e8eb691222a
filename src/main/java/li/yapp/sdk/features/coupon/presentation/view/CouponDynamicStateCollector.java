/*
 * Applies each emitted DynamicState of a coupon cell to that cell's view holder binding. Whether
 * the used date string is empty selects one of two layouts: either the expiration date with its
 * label, or the used label with the used date. The same emission also sets the favorite switch,
 * the mask colour and the registration container's visibility.
 */
package li.yapp.sdk.features.coupon.presentation.view;

import kotlin.Unit;

import android.view.View;

import kotlin.coroutines.Continuation;

import li.yapp.sdk.databinding.CellCouponListBinding;
import li.yapp.sdk.features.coupon.domain.YLCouponCell;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class CouponDynamicStateCollector implements FlowCollector {
    public final YLCouponFragment.YLCouponAdapter.YLCouponViewHolder holder;

    public final YLCouponCell cell;

    public CouponDynamicStateCollector(YLCouponFragment.YLCouponAdapter.YLCouponViewHolder holder, YLCouponCell cell) {
        this.holder = holder;
        this.cell = cell;
    }

    @Override // sc.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        YLCouponCell.DynamicState dynamicState = (YLCouponCell.DynamicState) value;
        CellCouponListBinding binding = this.holder.getBinding();
        View expirationDate = binding.expirationDate;
        Intrinsics.checkNotNullExpressionValue(expirationDate, "expirationDate");
        // 8 is View.GONE and 0 is View.VISIBLE, so any non-empty used date removes the expiration
        // date and its label from the layout entirely.
        expirationDate.setVisibility(dynamicState.getUsedDate().length() > 0 ? 8 : 0);
        binding.expirationDate.setText(dynamicState.getExpirationDate());
        binding.expirationDate.setTextColor(dynamicState.getExpirationDateColor());
        View expirationDateLabel = binding.expirationDateLabel;
        Intrinsics.checkNotNullExpressionValue(expirationDateLabel, "expirationDateLabel");
        expirationDateLabel.setVisibility(dynamicState.getUsedDate().length() <= 0 ? 0 : 8);
        View expirationUsedLabel = binding.expirationUsedLabel;
        Intrinsics.checkNotNullExpressionValue(expirationUsedLabel, "expirationUsedLabel");
        // 4 is View.INVISIBLE, so with no used date the used label and date stay hidden but keep
        // their space. For example, an empty used date gives VISIBLE expiration views and
        // INVISIBLE used views, while a non-empty one gives GONE expiration views and VISIBLE used
        // views.
        expirationUsedLabel.setVisibility(dynamicState.getUsedDate().length() != 0 ? 0 : 4);
        binding.expirationUsedLabel.setText(dynamicState.getUsedLabelText());
        View expirationUsedDate = binding.expirationUsedDate;
        Intrinsics.checkNotNullExpressionValue(expirationUsedDate, "expirationUsedDate");
        expirationUsedDate.setVisibility(dynamicState.getUsedDate().length() == 0 ? 4 : 0);
        binding.expirationUsedDate.setText(dynamicState.getUsedDate());
        // The favorite state is read from the cell's current dynamic state value, not from the
        // emitted value, so it reflects what the cell holds when this emission runs.
        binding.favorite.changeSwitchStatus(((YLCouponCell.DynamicState) this.cell.getDynamicState().getValue()).isFavorite());
        binding.mask.setBackgroundColor(dynamicState.getMaskColor());
        binding.registrationContainer.setVisibility(dynamicState.getMaskVisibility());
        return Unit.INSTANCE;
    }
}
