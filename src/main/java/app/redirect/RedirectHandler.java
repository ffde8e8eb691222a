/*
 * Bundles five callbacks behind one four-argument function. The kind fixed at construction chooses
 * the behaviour, and the captured target is cast to the type that kind expects. Kinds 0, 1, 2 and
 * the default take an activity, a link, an unused third argument and a transition animation, and
 * answer with a router redirect result. Depending on the kind, they launch a barcode SDK, hand the
 * link back through a fragment result, queue the link, or return it as an activity result. Kind 3
 * instead forwards a photo-frame selection to a view model and returns Unit.
 */
package app.redirect;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import androidx.fragment.app.FragmentKt;

import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.BarcodeSdkHelper;

import li.yapp.rakutenpointcard.YLRakutenPointCardModule;
import li.yapp.sdk.core.presentation.Router;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.core.presentation.view.dialog.YLFragmentBaseBottomSheetDialog;
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation;
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel;
import li.yapp.sdk.core.util.YLGsonUtil;
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell;
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFullScreenActivity;
import li.yapp.sdk.model.gson.YLLink;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

public final class RedirectHandler implements Function4 {
    /**
     * Selects the branch in invoke: 0 to 3 each pick their own case, and any other value falls to
     * the point-card branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required class depends on kind, e.g. kind 2 needs a
     * YLMainViewModel and kind 3 a YLPhotoFrameFragment.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second; neither is checked here, so a target that does
     * not match its kind only fails when invoke runs.
     */
    public RedirectHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Arguments arrive untyped and are cast per branch; a wrong runtime type throws
     * ClassCastException, and a null in a checked parameter throws from the Intrinsics checks.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2, Object arg3) {
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) arg0;
                YLLink link = (YLLink) arg1;
                int stable = YLRakutenPointCardModule.$stable;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(link, "<unused var>");
                FullScreenTransitionAnimation animation = (FullScreenTransitionAnimation) arg3;
                Intrinsics.checkNotNullParameter(animation, "<unused var>");
                YLRakutenPointCardModule yLRakutenPointCardModule = (YLRakutenPointCardModule) this.target;
                // The route code is read through lazyRouteCode's getValue and unboxed from a
                // Number to an int.
                int routeCode = ((Number) yLRakutenPointCardModule.lazyRouteCode.getValue()).intValue();
                String str = yLRakutenPointCardModule.appId;
                // appId must have been set before this redirect runs; when it is null the SDK is
                // not launched and an uninitialized-property exception is thrown instead.
                if (str != null) {
                    // The three empty strings and the "0" are fixed arguments passed as they stand
                    // alongside the route code and app id.
                    BarcodeSdkHelper.launchSdk(activity, routeCode, "", str, "", "0");
                    // Returns the custom success result once the SDK launch call has returned.
                    return Router.RedirectResult.Success.Companion.getCustom();
                }
                Intrinsics.throwUninitializedPropertyAccessException("appId");
                // The preceding call always throws, so this line is never reached; it only ends
                // the branch.
                throw null;
            }
            case 1: {
                Activity activity2 = (Activity) arg0;
                YLLink link2 = (YLLink) arg1;
                Intrinsics.checkNotNullParameter(activity2, "<unused var>");
                Intrinsics.checkNotNullParameter(link2, "link");
                FullScreenTransitionAnimation animation2 = (FullScreenTransitionAnimation) arg3;
                Intrinsics.checkNotNullParameter(animation2, "<unused var>");
                // Packs the link's href and type under EX_TRANSITION_URL and EX_TRANSITION_TYPE so
                // the listener for the request key can read both back.
                Bundle bundle = BundleKt.bundleOf(new Pair[]{new Pair("EX_TRANSITION_URL", link2.getHref()), new Pair("EX_TRANSITION_TYPE", link2.getType())});
                YLFragmentBaseBottomSheetDialog yLFragmentBaseBottomSheetDialog = (YLFragmentBaseBottomSheetDialog) this.target;
                // Posts the bundle under REQUEST_KEY_REDIRECT_TRANSITION and then closes the
                // dialog; no navigation happens in this call, hence the NOP result.
                FragmentKt.setFragmentResult(yLFragmentBaseBottomSheetDialog, "REQUEST_KEY_REDIRECT_TRANSITION", bundle);
                yLFragmentBaseBottomSheetDialog.dismiss();
                return Router.RedirectResult.Success.Companion.getNOP();
            }
            case 2: {
                Activity activity3 = (Activity) arg0;
                YLLink link3 = (YLLink) arg1;
                Intrinsics.checkNotNullParameter(activity3, "activity");
                Intrinsics.checkNotNullParameter(link3, "link");
                FullScreenTransitionAnimation animation3 = (FullScreenTransitionAnimation) arg3;
                Intrinsics.checkNotNullParameter(animation3, "<unused var>");
                // Deferral is only offered inside YLMainActivity; from any other activity the
                // router is told Unsupported.
                if (!(activity3 instanceof YLMainActivity)) {
                    return Router.RedirectResult.Unsupported.INSTANCE;
                }
                YLMainViewModel yLMainViewModel = (YLMainViewModel) this.target;
                // While deferRedirects is false the link is not queued and Unsupported is
                // returned, so queuing happens only when both checks pass.
                if (!yLMainViewModel.deferRedirects) {
                    return Router.RedirectResult.Unsupported.INSTANCE;
                }
                // The link is only stored in pendingRedirectLinks here; NOP reports success
                // without any navigation in this call.
                yLMainViewModel.pendingRedirectLinks.add(link3);
                return Router.RedirectResult.Success.Companion.getNOP();
            }
            case 3: {
                // Arguments are read as int, YLPhotoFrameCell, int, int and passed to
                // onSelectFrame in that same order; a null Integer throws on unboxing before the
                // cell check runs.
                int intValue = ((Integer) arg0).intValue();
                YLPhotoFrameCell cell = (YLPhotoFrameCell) arg1;
                int intValue2 = ((Integer) arg2).intValue();
                int intValue3 = ((Integer) arg3).intValue();
                YLPhotoFrameFragment.Companion companion = YLPhotoFrameFragment.Companion;
                Intrinsics.checkNotNullParameter(cell, "cell");
                ((YLPhotoFrameFragment) this.target).getViewModel().onSelectFrame(intValue, cell, intValue2, intValue3);
                // Returns Unit rather than a redirect result, since this kind is a plain callback.
                return Unit.INSTANCE;
            }
            // Any kind other than 0 to 3 lands here, negative values included.
            default: {
                Activity activity4 = (Activity) arg0;
                YLLink link4 = (YLLink) arg1;
                Intrinsics.checkNotNullParameter(activity4, "<unused var>");
                Intrinsics.checkNotNullParameter(link4, "link");
                FullScreenTransitionAnimation animation4 = (FullScreenTransitionAnimation) arg3;
                Intrinsics.checkNotNullParameter(animation4, "<unused var>");
                YLPointCardFullScreenActivity yLPointCardFullScreenActivity = (YLPointCardFullScreenActivity) this.target;
                // A finishing activity gets Unsupported, and no result is set.
                if (yLPointCardFullScreenActivity.isFinishing()) {
                    return Router.RedirectResult.Unsupported.INSTANCE;
                }
                // The link is sent back as a JSON string under the "link" extra, serialized with
                // the Gson from YLGsonUtil.
                Intent intent = new Intent();
                Gson gson = YLGsonUtil.gson();
                // Serialization goes through the New Relic Gson instrumentation
                intent.putExtra("link", gson == null ? gson.toJson(link4) : GsonInstrumentation.toJson(gson, link4));
                // -1 equals Activity.RESULT_OK; the result is set before finish so the caller
                // receives it together with the link extra.
                yLPointCardFullScreenActivity.setResult(-1, intent);
                yLPointCardFullScreenActivity.finish();
                return Router.RedirectResult.Success.Companion.getNOP();
            }
        }
    }
}
