/*
 * A dialog click handler that hands its work to a coroutine. For any button it launches
 * WeldetorDialogActionLambda with the fragment, host activity and text in the scope of the
 * fragment's view lifecycle. The dialog and which arguments are not read.
 */
package app.weldetor.view;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class WeldetorDialogClickListener implements DialogInterface.OnClickListener {

    public final YLWeldetorFragment fragment;

    public final FragmentActivity host;

    public final String text;

    public WeldetorDialogClickListener(YLWeldetorFragment fragment, FragmentActivity host, String text) {
        this.fragment = fragment;
        this.host = host;
        this.text = text;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        YLWeldetorFragment.Companion companion = YLWeldetorFragment.Companion;
        YLWeldetorFragment weldetorFragment = this.fragment;
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so a
        // click that arrives after the view is gone fails here instead of launching.
        LifecycleOwner viewLifecycleOwner = weldetorFragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Binding the job to the view lifecycle scope cancels it when that lifecycle is destroyed;
        // null is passed as the lambda's continuation, and the launch starts with the default
        // start mode.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeldetorDialogActionLambda(weldetorFragment, this.host, this.text, null));
    }
}
