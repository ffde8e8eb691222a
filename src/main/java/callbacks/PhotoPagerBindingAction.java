/*
 * Applies one observed value to the photo pager dialog's view binding, with the selector given at
 * construction picking which views change. Selector 0 sets the indicator container's visibility
 * and 1 sets the indicator's background color. Selector 2 tints the left and right arrows and the
 * close button and colors the indicator text. Any other value sets the indicator text from a
 * String. Every path reads dialog.binding again and throws through Intrinsics.l when it is null,
 * and invoke always returns Unit.
 */
package callbacks;

import ab.Unit;

import android.widget.ImageView;

import li.yapp.sdk.core.presentation.extension.ImageViewExtKt;
import li.yapp.sdk.core.presentation.view.customview.YLAnimationImageButton;
import li.yapp.sdk.databinding.DialogImagePagerBinding;
import li.yapp.sdk.features.shop.presentation.view.dialog.YLPhotoPagerDialog;

import qb.Function1;

import rb.Intrinsics;

public final class PhotoPagerBindingAction implements Function1 {
    /**
     * Selector fixed per instance, choosing the case in invoke.
     */
    public final int type;
    public final YLPhotoPagerDialog dialog;

    public PhotoPagerBindingAction(YLPhotoPagerDialog yLPhotoPagerDialog, int type) {
        this.type = type;
        this.dialog = yLPhotoPagerDialog;
    }

    @Override // qb.Function1
    public final Object invoke(Object obj) {
        DialogImagePagerBinding dialogImagePagerBinding;
        switch (this.type) {
            case 0:
                dialogImagePagerBinding = this.dialog.binding;
                if (dialogImagePagerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                // Unboxing a null Integer here throws NullPointerException, while cases 1 and 2
                // reject null through Intrinsics.b instead.
                dialogImagePagerBinding.indicatorContainer.setVisibility((Integer) obj);
                break;
            case 1:
                Integer color = (Integer) obj;
                dialogImagePagerBinding = this.dialog.binding;
                if (dialogImagePagerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                Intrinsics.b(color);
                dialogImagePagerBinding.indicator.setBackgroundColor(color.intValue());
                break;
            case 2:
                Integer num = (Integer) obj;
                dialogImagePagerBinding = this.dialog.binding;
                if (dialogImagePagerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                ImageView imageView = dialogImagePagerBinding.indicatorLeft;
                Intrinsics.d(imageView, "indicatorLeft");
                Intrinsics.b(num);
                ImageViewExtKt.setTint(imageView, num);
                // binding is read again before each view rather than cached, so every access
                // repeats the null check.
                DialogImagePagerBinding dialogImagePagerBinding2 = this.dialog.binding;
                if (dialogImagePagerBinding2 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                dialogImagePagerBinding2.indicatorText.setTextColor(num.intValue());
                dialogImagePagerBinding = this.dialog.binding;
                if (dialogImagePagerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                ImageView imageView2 = dialogImagePagerBinding.indicatorRight;
                Intrinsics.d(imageView2, "indicatorRight");
                ImageViewExtKt.setTint(imageView2, num);
                DialogImagePagerBinding dialogImagePagerBinding3 = this.dialog.binding;
                if (dialogImagePagerBinding3 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                YLAnimationImageButton yLAnimationImageButton = dialogImagePagerBinding3.close;
                Intrinsics.d(yLAnimationImageButton, "close");
                ImageViewExtKt.setTint(yLAnimationImageButton, num);
                break;
            default:
                dialogImagePagerBinding = this.dialog.binding;
                if (dialogImagePagerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                dialogImagePagerBinding.indicatorText.setText((String) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
