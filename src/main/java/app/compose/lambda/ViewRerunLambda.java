/*
 * Replays one of thirty composable calls when invoked with a composer and an Integer: switchId
 * selects the target, three captured arguments and the changed flags are passed on, and
 * UnitValue.INSTANCE is returned. Branch 0 invokes a captured ComposableLambda and branch 1 calls
 * render on a captured FilterHolder; the other branches call fixed composables, most in a
 * (Modifier, blueprint, AtomInterface) form. Each branch casts the captured objects to the types
 * it expects, so the caller of the constructor must pair switchId with matching objects. All state
 * is fixed at construction and only read afterwards.
 */
package app.compose.lambda;

import G0.Modifier;

import ab.UnitValue;

import android.net.Uri;
import android.util.Size;

import java.util.List;

import li.yapp.sdk.core.presentation.entity.MoreItem;
import li.yapp.sdk.core.presentation.view.composable.ErrorScreenKt;
import li.yapp.sdk.core.presentation.view.composable.MoreScreenKt;
import li.yapp.sdk.core.presentation.view.composable.navigationbar.NavigationBarKt;
import li.yapp.sdk.core.presentation.view.model.ErrorActionType;
import li.yapp.sdk.core.presentation.view.model.ErrorType;
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance;
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.block.TitleButtonBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemBViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemCViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemBViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemCViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemBViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemCViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemDViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemEViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.block.BlockErrorViewKt;
import li.yapp.sdk.features.atom.presentation.view.composable.block.CarouselKt;
import li.yapp.sdk.features.atom.presentation.view.composable.block.HorizontalScrollKt;
import li.yapp.sdk.features.atom.presentation.view.composable.block.TitleButtonKt;
import li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard.PointCardBarcodeKt;
import li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard.PointCardNoLoginKt;
import li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard.PointCardQRCodeKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.CardItemAKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.CardItemBKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.CardItemCKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.HorizontalItemAKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.HorizontalItemBKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.HorizontalItemCKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.ImageItemAKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.TextItemAKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.VerticalItemAKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.VerticalItemBKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.VerticalItemCKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.VerticalItemDKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.VerticalItemEKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.components.OuterAccessoryContainerKt;
import li.yapp.sdk.features.atom.presentation.view.composable.page.BasicPageKt;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;
import li.yapp.sdk.features.barcode.presentation.view.composable.BarcodeReaderScreenKt;
import D0.FilterHolder;
import t0.Composer;

// Re-invokes a composable with its captured arguments when its scope is recomposed.
public final class ViewRerunLambda implements qb.Function2 {
    /**
     * Fixed at construction: the FilterHolder constructor always sets 1, the general one takes it
     * as its last parameter, and any value outside 0 to 28 runs the default CameraPreview branch.
     */
    public final int switchId;

    /**
     * Holds the FilterHolder receiver in branch 1 and the last call argument before the composer
     * in every other branch.
     */
    public final Object thirdArg;

    public final Object secondArg;

    /**
     * A ComposableLambda in branches 0 and 1, a block blueprint in branches 3 and 4, and a
     * Modifier in branch 2, branches 5 to 28 and the default branch.
     */
    public final Object firstArg;

    /**
     * Changed flags of the recorded call; each branch derives new flags from it on every invoke
     * and never writes it back.
     */
    public final int changed;

    /**
     * Parameters arrive as (filterHolder, obj, lambda) but are stored in the reverse field order,
     * so that branch 1 can call filterHolder.render(obj, lambda, composer, flags).
     */
    public ViewRerunLambda(FilterHolder filterHolder, Object obj, ComposableLambda composableLambda, int i) {
        this.switchId = 1;
        this.thirdArg = filterHolder;
        this.secondArg = obj;
        this.firstArg = composableLambda;
        this.changed = i;
    }

    /**
     * General form: the fourth parameter is the changed flags and the fifth the selector, so new
     * ViewRerunLambda(m, item, atom, 6, 9) renders CardItemA with changed = 6.
     */
    public ViewRerunLambda(Object obj, Object obj2, Object obj3, int i, int i10) {
        this.switchId = i10;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.changed = i;
    }

    @Override // qb.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch first casts its first argument to Composer and its second to Integer; the
        // Integer is unused, but a wrong type throws ClassCastException and null throws
        // NullPointerException.
        switch (this.switchId) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in the four-argument class, branch 0 sets the lowest bit after
                // updateChangedFlags rather than before: changed = 4 yields updateChangedFlags(4)
                // | 1.
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed) | 1;
                ((ComposableLambda) this.firstArg).invoke(this.secondArg, this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Every other branch ORs the lowest bit into changed first: changed = 4 passes 5
                // to updateChangedFlags, and the result is passed on without a second OR.
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // The lambda is read from firstArg and the receiver from thirdArg, so the field
                // order here differs from the order in which render takes its arguments.
                ComposableLambda composableLambda = (ComposableLambda) this.firstArg;
                ((FilterHolder) this.thirdArg).render(this.secondArg, composableLambda, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // thirdArg must be a String or null here; any other object stored with switchId 2
                // fails this cast before BlockErrorView runs.
                BlockErrorViewKt.BlockErrorView((Modifier) this.firstArg, (ErrorAppearance) this.secondArg, (String) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Branches 3 and 4 put a block blueprint first instead of a Modifier, then that
                // blueprint's Content type, then a qb.Supplier; branch 23 takes a qb.Supplier
                // third as well.
                CarouselKt.Carousel((CarouselBlockViewBlueprint) this.firstArg, (CarouselBlockViewBlueprint.Content) this.secondArg, (qb.Supplier) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Same shape as the Carousel branch, but the blueprint and Content must both be
                // the HorizontalScrollBlockViewBlueprint types, so a Carousel blueprint stored
                // with switchId 4 fails the first cast.
                HorizontalScrollKt.InnerHorizontalScroll((HorizontalScrollBlockViewBlueprint) this.firstArg, (HorizontalScrollBlockViewBlueprint.Content) this.secondArg, (qb.Supplier) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Branches 5 to 21 share one shape: a Modifier, a blueprint whose class fixes the
                // composable, and an AtomInterface; for example a CardItemBViewBlueprint stored
                // with switchId 9 fails the cast to CardItemAViewBlueprint.
                TitleButtonKt.TitleButton((Modifier) this.firstArg, (TitleButtonBlockViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Branches 6, 7 and 8 each expect a different PointCardBlockViewBlueprint.Item
                // subtype, so the selector must follow the item kind: Barcode 6, NoLogin 7, QRCode
                // 8.
                PointCardBarcodeKt.PointCardBarcode((Modifier) this.firstArg, (PointCardBlockViewBlueprint.Item.Barcode) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                PointCardNoLoginKt.PointCardNoLogin((Modifier) this.firstArg, (PointCardBlockViewBlueprint.Item.NoLogin) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                PointCardQRCodeKt.PointCardQRCode((Modifier) this.firstArg, (PointCardBlockViewBlueprint.Item.QRCode) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Card items A, B and C map to selectors 9, 10 and 11 in that order.
                CardItemAKt.CardItemA((Modifier) this.firstArg, (CardItemAViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                CardItemBKt.CardItemB((Modifier) this.firstArg, (CardItemBViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                CardItemCKt.CardItemC((Modifier) this.firstArg, (CardItemCViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Horizontal items A, B and C map to selectors 12, 13 and 14.
                HorizontalItemAKt.HorizontalItemA((Modifier) this.firstArg, (HorizontalItemAViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                HorizontalItemBKt.HorizontalItemB((Modifier) this.firstArg, (HorizontalItemBViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                HorizontalItemCKt.HorizontalItemC((Modifier) this.firstArg, (HorizontalItemCViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Image and text items take selectors 15 and 16.
                ImageItemAKt.ImageItemA((Modifier) this.firstArg, (ImageItemAViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                TextItemAKt.TextItemA((Modifier) this.firstArg, (TextItemAViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Vertical items A through E map to selectors 17 through 21, one branch each.
                VerticalItemAKt.VerticalItemA((Modifier) this.firstArg, (VerticalItemAViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                VerticalItemBKt.VerticalItemB((Modifier) this.firstArg, (VerticalItemBViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                VerticalItemCKt.VerticalItemC((Modifier) this.firstArg, (VerticalItemCViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                VerticalItemDKt.VerticalItemD((Modifier) this.firstArg, (VerticalItemDViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                VerticalItemEKt.VerticalItemE((Modifier) this.firstArg, (VerticalItemEViewBlueprint) this.secondArg, (AtomInterface) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // secondArg is cast to a raw List, so the element types are not checked at this
                // point; thirdArg must be a qb.Function3.
                OuterAccessoryContainerKt.OuterAccessoryContainer((Modifier) this.firstArg, (List) this.secondArg, (qb.Function3) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Page-level call in the Modifier-first form; only the BasicPageViewBlueprint and
                // the qb.Supplier come from the other captured fields.
                BasicPageKt.BasicPage((Modifier) this.firstArg, (BasicPageViewBlueprint) this.secondArg, (qb.Supplier) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Both the ErrorType and the ErrorActionType are passed through as captured; a
                // null in either field passes the cast and reaches ErrorScreen as null.
                ErrorScreenKt.ErrorScreen((Modifier) this.firstArg, (ErrorType) this.secondArg, (ErrorActionType) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Branches 25 and 26 both call into MoreScreenKt: a single MoreItem row with a
                // qb.Function0, or a List with a qb.Function1.
                MoreScreenKt.MoreItemRow((Modifier) this.firstArg, (MoreItem) this.secondArg, (qb.Function0) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                MoreScreenKt.MoreList((Modifier) this.firstArg, (List) this.secondArg, (qb.Function1) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Branches 27 and 28 differ only in the second argument, a Uri for the logo or a
                // String for the title, with a G0.Content third in both.
                NavigationBarKt.NavigationBarLogo((Modifier) this.firstArg, (Uri) this.secondArg, (G0.Content) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                NavigationBarKt.NavigationBarTitle((Modifier) this.firstArg, (String) this.secondArg, (G0.Content) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                // Reached by switchId 29 and by every other unmatched value, including negatives;
                // the captured objects must then be a Modifier, an android.util.Size and a
                // qb.Function1.
                BarcodeReaderScreenKt.CameraPreview((Modifier) this.firstArg, (Size) this.secondArg, (qb.Function1) this.thirdArg, composer, flags);
                return UnitValue.INSTANCE;
            }
        }
    }
}
