/*
 * One click listener type serves three adapters, with kind fixed by the constructor that builds
 * it: 0 for the video header tabs, 1 for a grid photo view holder, 2 for the photo frame adapter.
 * Each constructor stores a position, a target that reacts to the click and an item; onClick casts
 * target and item back to the types its kind was built with. Kind 0 switches the video style,
 * while kinds 1 and 2 forward the click to the target's onItemClick function with different
 * arguments.
 */
package app.video;

import android.view.View;

import li.yapp.sdk.databinding.ViewVideoHeaderTabBinding;
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell;
import li.yapp.sdk.features.photo.presentation.view.adapter.GridPhotoAdapter;
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell;
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment;
import li.yapp.sdk.features.video.domain.entry.YLVideoData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Never taken from the caller; each constructor sets its own value, so target and item match
     * the casts in onClick.
     */
    public final int kind;
    public final int position;
    public final Object target;
    public final Object item;

    public ViewClickListener(final int position, final VideoTabAdapter target, final ViewVideoHeaderTabBinding item) {
        this.kind = 0;
        this.position = position;
        this.target = target;
        this.item = item;
    }

    public ViewClickListener(final YLPhotoFrameFragment.YLPhotoFrameAdapter target, final int position, final YLPhotoFrameCell item) {
        this.kind = 2;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    public ViewClickListener(final GridPhotoAdapter.ViewHolder target, final YLPhotoDetailCell item, final int position) {
        this.kind = 1;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.kind) {
            case 0: {
                // Position 0 picks the first Style entry, 1 the second and so on; a position past
                // the entries throws IndexOutOfBoundsException.
                final YLVideoData.Style style = (YLVideoData.Style) YLVideoData.Style.getEntries().get(this.position);
                final VideoTabAdapter videoTabAdapter = (VideoTabAdapter)this.target;
                // Clicking the style that is already selected does nothing, which avoids a
                // redundant rebind.
                if (videoTabAdapter.selectedStyle != style) {
                    videoTabAdapter.applyStyle((ViewVideoHeaderTabBinding)this.item, style);
                    // Notifies for the whole data set rather than only the clicked position.
                    videoTabAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                final Function2 onItemClick = ((GridPhotoAdapter.ViewHolder)this.target).onItemClick;
                // Passes the cell first and the boxed position second.
                onItemClick.invoke((YLPhotoDetailCell)this.item, (Integer) this.position);
                return;
            }
            default: {
                final Function4 onItemClick = ((YLPhotoFrameFragment.YLPhotoFrameAdapter)this.target).onItemClick;
                final YLPhotoFrameCell cell = (YLPhotoFrameCell)this.item;
                // Only this branch null-checks its item; kind 1 passes its cell on unchecked.
                Intrinsics.checkNotNull(cell);
                // The view's left and right edges, in its parent's coordinates, travel with the
                // position and cell.
                onItemClick.invoke((Integer) this.position, cell, view.getLeft(), view.getRight());
                return;
            }
        }
    }
}
