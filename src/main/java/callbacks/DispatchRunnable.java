/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores a target object
 * and an integer selector, and run() casts the target to the type that selector expects and
 * performs one action on it. A mismatched pair makes the cast in run() throw ClassCastException.
 * Selectors 0 to 28 each have their own case, and any other value closes the target as a
 * CameraDevice. Selector 21 calls the private helper buildEmojiMetadata, which loads a font,
 * builds an o_2 from it and reports success or failure to the object held in the target's h field.
 */
package callbacks;

import E2.u_2;

import K6.J7_2;
import K6.O6;

import L2.E_2;
import L2.p_2;

import L6.d4_2;
import L6.f4_2;

import T4.A_2;
import T4.B_2;
import T4.x_2;

import X5.j;

import Y1.h_2;

import a3.k_2;

import app.weldetor.view.CallbackAdapter;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.j0_2;
import androidx.viewpager2.widget.ViewPager2;

import c.i_2;
import c.m_2;

import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.harvest.HarvestTimer;

import f1.t_2;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import li.yapp.sdk.core.presentation.view.AtomFeedTabFragment;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.databinding.ActivityAuthBinding;
import li.yapp.sdk.databinding.FragmentPhotoFrameBinding;
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeVerticalFragment;
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeVerticalFragment$reloadData$2$timerTask$1;
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment;
import li.yapp.sdk.features.photoframe.presentation.view.customview.AutoFitTextureView;
import li.yapp.sdk.features.photoframe.presentation.viewmodel.YLPhotoFrameViewModel;
import li.yapp.sdk.features.shop.presentation.view.dialog.ShopListFragmentDialog;
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment;

import n2.l_2;

import rb.Intrinsics;

import s2.S_2;
import s2.W_2;
import s2.h0_2;

import t.r_2;

import app.ui.callbacks.TaskRunnable;

import z8.o_2;

public final class DispatchRunnable implements Runnable {
    /**
     * Selector chosen at construction and never changed, so one instance always performs the same
     * action each time it runs.
     */
    public final int type;
    /**
     * Object the action works on; its runtime type must match what the selected case casts it to.
     */
    public final Object target;

    public DispatchRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Runs for selector 21. It returns at once if h is null. Otherwise it calls c() for a font
     * result and accepts only status 0. It builds a typeface and a memory-mapped buffer, wraps
     * both in a new o_2 and passes that to b on the object in h. Any Throwable along the way goes
     * to a on that object instead. The target's b() is then called on either path.
     */
    private final void buildEmojiMetadata() {
        l_2 loader = (l_2) this.target;
        // h is read under the lock on d, both here and at each delivery below.
        synchronized (loader.d) {
            if (loader.h == null) {
                return;
            }
        }
        try {
            h_2 fontInfo = loader.c();
            int resultCode = fontInfo.e;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            // Any status other than 0, including 2, throws here; the catch below turns it into a
            // failure delivery carrying the status in its message.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            o_2 metadataRepo;
            try {
                // Nested trace sections: each begin is paired with an endSection in a finally, so
                // both close even when building the typeface, buffer or o_2 throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                loader.c.getClass();
                Typeface typeface = T1.d_2.a(loader.a, new h_2[]{fontInfo}, 0);
                MappedByteBuffer buffer = O6.a(loader.a, fontInfo.a);
                // Either null result becomes an exception, so the failure path runs instead of an
                // o_2 being built from missing data.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new o_2(typeface, f4_2.a(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // h is read again under the lock before delivery; if it is null by now, the built o_2
            // is not passed anywhere.
            synchronized (loader.d) {
                d4_2 callback = loader.h;
                if (callback != null) {
                    callback.b(metadataRepo);
                }
            }
            // On success b() is called here. If the delivery or this call throws, the catch block
            // reports that to a and calls b() itself.
            loader.b();
        } catch (Throwable th) {
            synchronized (loader.d) {
                d4_2 failureCallback = loader.h;
                if (failureCallback != null) {
                    failureCallback.a(th);
                }
            }
            loader.b();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        // Each case casts the target to its own type. The cases share no state beyond the target
        // itself.
        switch (this.type) {
            case 0:
                ShopListFragmentDialog.Companion companion = ShopListFragmentDialog.Companion;
                ((ShopListFragmentDialog) obj).dismiss();
                return;
            // Delivers a stored outcome to listeners. A non-null value goes to every listener in
            // a; otherwise the error goes to every listener in b. Each list is copied while
            // holding the task's lock, so a listener that adds or removes listeners inside
            // onResult does not disturb the loop. When d is null nothing happens.
            case 1:
                B_2 task = (B_2) obj;
                A_2 result = task.d;
                if (result != null) {
                    Object value = result.a;
                    if (value != null) {
                        synchronized (task) {
                            Iterator it = new ArrayList(task.a).iterator();
                            while (it.hasNext()) {
                                ((x_2) it.next()).onResult(value);
                            }
                        }
                        return;
                    }
                    Throwable error = result.b;
                    synchronized (task) {
                        ArrayList arrayList = new ArrayList(task.b);
                        // An error with no listener in b is logged rather than dropped without
                        // trace.
                        if (arrayList.isEmpty()) {
                            g5.b_2.c("Lottie encountered an error but no failure listener was added:", error);
                            return;
                        }
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            ((x_2) it2.next()).onResult(error);
                        }
                        return;
                    }
                }
                return;
            case 2:
                YLAuthActivity.Companion companion2 = YLAuthActivity.Companion;
                YLAuthActivity.GLSupport.INSTANCE.setSurfaceTexture((SurfaceTexture) obj);
                return;
            // Creates a SurfaceTexture on a new texture id from GLSupport and gives a new Surface
            // over it to the player through Z, L, S and H(-1, -1). It then calls P(true) and
            // queues a TaskRunnable on the multimedia view with the texture and the player's P
            // format. Each player step checks the player field for null again.
            case 3:
                YLAuthActivity.Companion companion3 = YLAuthActivity.Companion;
                SurfaceTexture surfaceTexture = new SurfaceTexture(YLAuthActivity.GLSupport.INSTANCE.createVideoTextureId());
                YLAuthActivity yLAuthActivity = (YLAuthActivity) this.target;
                p_2 player = yLAuthActivity.player;
                if (player != null) {
                    Surface surface = new Surface(surfaceTexture);
                    E_2 playerImpl = (E_2) player;
                    playerImpl.Z();
                    playerImpl.L();
                    playerImpl.S(surface);
                    playerImpl.H(-1, -1);
                }
                p_2 player2 = yLAuthActivity.player;
                if (player2 != null) {
                    ((E_2) player2).P(true);
                }
                p_2 player3 = yLAuthActivity.player;
                // videoFormat stays null when there is no player; the queued task receives it
                // either way.
                u_2 videoFormat;
                if (player3 != null) {
                    E_2 playerImpl3 = (E_2) player3;
                    playerImpl3.Z();
                    videoFormat = playerImpl3.P;
                } else {
                    videoFormat = null;
                }
                ActivityAuthBinding activityAuthBinding = yLAuthActivity.binding;
                if (activityAuthBinding != null) {
                    activityAuthBinding.multimedia.queueEvent(new TaskRunnable(0, surfaceTexture, videoFormat));
                    return;
                } else {
                    // A null binding makes Intrinsics.l throw, so the texture is created but never
                    // queued.
                    Intrinsics.l("binding");
                    throw null;
                }
            case 4:
                YLAuthActivity.Companion companion4 = YLAuthActivity.Companion;
                YLAuthActivity.GLSupport.INSTANCE.setImage((Bitmap) obj);
                return;
            case 5:
                // Passes o0 and p0 of the u_2 as the two arguments of setVideoSize.
                YLAuthActivity.GLSupport.INSTANCE.setVideoSize(((u_2) obj).o0, ((u_2) obj).p0);
                return;
            case 6:
                j source = (j) obj;
                source.getClass();
                ((Y5.j) source.d).f(new CallbackAdapter(source, 9));
                return;
            case 7:
                // Tears down the surface pair. If a Surface exists, every listener in b0 first
                // gets S(null) on its X. Then the SurfaceTexture and the Surface are released and
                // both fields are cleared, so a repeated run finds nulls and does nothing.
                k_2 surfaceView = (k_2) obj;
                Surface viewSurface = surfaceView.i0;
                if (viewSurface != null) {
                    for (L2.B_2 surfaceListener : (CopyOnWriteArrayList<L2.B_2>) surfaceView.b0) {
                        surfaceListener.X.S(null);
                    }
                }
                SurfaceTexture viewSurfaceTexture = surfaceView.h0;
                if (viewSurfaceTexture != null) {
                    viewSurfaceTexture.release();
                }
                if (viewSurface != null) {
                    viewSurface.release();
                }
                surfaceView.h0 = null;
                surfaceView.i0 = null;
                return;
            case 8:
                // If Y is 0, it sets Z and emits ON_PAUSE. Then, if X is 0 and Z is set, whether
                // now or earlier, it emits ON_STOP and sets b0. For example, Y=0 and X=0 emit
                // ON_PAUSE and then ON_STOP; Y=1 with Z unset emits nothing.
                j0_2 lifecycleOwner = (j0_2) obj;
                int resumedCount = lifecycleOwner.Y;
                Q_2 registry = lifecycleOwner.d0;
                if (resumedCount == 0) {
                    lifecycleOwner.Z = true;
                    registry.e(androidx.lifecycle.B_2.ON_PAUSE);
                }
                if (lifecycleOwner.X == 0 && lifecycleOwner.Z) {
                    registry.e(androidx.lifecycle.B_2.ON_STOP);
                    lifecycleOwner.b0 = true;
                    return;
                }
                return;
            case 9:
                i_2 holder = (i_2) obj;
                // Runs the pending runnable at most once, because Y is cleared after it runs. If
                // run() throws, Y is left set.
                Runnable runnable = holder.Y;
                if (runnable != null) {
                    runnable.run();
                    holder.Y = null;
                    return;
                }
                return;
            case 10:
                m_2.a((m_2) obj);
                return;
            case 11:
                NewRelic.a((String) obj);
                return;
            case 12:
                HarvestTimer.a((HarvestTimer) obj);
                return;
            case 13:
                // Clears u1, then replays the stored event o1 through D only while it is still a
                // hover exit (masked action 10, MotionEvent.ACTION_HOVER_EXIT). Any other action
                // throws. Intrinsics.b rejects a null o1 first.
                t_2 hostView = (t_2) obj;
                hostView.u1 = false;
                MotionEvent motionEvent = hostView.o1;
                Intrinsics.b(motionEvent);
                if (motionEvent.getActionMasked() == 10) {
                    hostView.D(motionEvent);
                    return;
                }
                throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
            case 14:
                // Runs d.p(true) and then e(), each in its own trace section closed in a finally.
                // L is cleared only after both return, so it stays set if either throws.
                f1.B_2 delegate = (f1.B_2) obj;
                Trace.beginSection("measureAndLayout");
                try {
                    delegate.d.p(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    delegate.e();
                } finally {
                    Trace.endSection();
                }
                delegate.L = false;
                return;
            case 15:
                int initTrigger = YLHomeVerticalFragment$reloadData$2$timerTask$1.initTrigger;
                YLHomeVerticalFragment._access$showNext((YLHomeVerticalFragment) obj);
                return;
            case 16:
                ja.h_2 messageView = (ja.h_2) obj;
                Intrinsics.e(messageView, "");
                messageView.c(false);
                return;
            case 17:
                AtomFeedTabFragment.Companion companion5 = AtomFeedTabFragment.Companion;
                View view = ((AtomFeedTabFragment) obj).getView();
                // getView() returns null before the fragment's view exists or after it is
                // destroyed, and the layout request is then skipped.
                if (view != null) {
                    view.requestLayout();
                    return;
                }
                return;
            case 18:
                YLMainActivity mainActivity = (YLMainActivity) obj;
                mainActivity.getInitialContentHandler().onInitialContentPlaced(mainActivity);
                return;
            case 19:
                YLCustomDetailFragment.Companion customDetailCompanion = YLCustomDetailFragment.Companion;
                ((ViewPager2) obj).setUserInputEnabled(true);
                return;
            case 20:
                ma.h_2 inAppView = (ma.h_2) obj;
                Intrinsics.e(inAppView, "");
                // Attaches at most once: it returns when the view is already attached or when e0
                // is already set.
                if (inAppView.isAttachedToWindow() || inAppView.e0) {
                    return;
                }
                try {
                    // e0 is set before b(), so another dispatch arriving during or after the
                    // attach returns early.
                    inAppView.e0 = true;
                    inAppView.b();
                    return;
                } catch (Exception attachException) {
                    String attachMessage = "Failed to attach window: " + attachException.getMessage();
                    List loggers = ea.b_2.a;
                    Intrinsics.e(attachMessage, "message");
                    ea.b_2.d(4, "Karte.IAMView", attachMessage, attachException);
                    // On failure e0 is reset so a later dispatch can try again, and the view is
                    // removed from d0. If that removal also fails, the error is logged and
                    // swallowed.
                    inAppView.e0 = false;
                    try {
                        inAppView.d0.removeView(inAppView);
                        return;
                    } catch (Exception detachException) {
                        String detachMessage = "Failed to detach from window: " + detachException.getMessage();
                        Intrinsics.e(detachMessage, "message");
                        ea.b_2.d(4, "Karte.IAMView", detachMessage, detachException);
                        return;
                    }
                }
            case 21:
                buildEmojiMetadata();
                return;
            case 22:
                YLPhotoFrameFragment.Companion companion6 = YLPhotoFrameFragment.Companion;
                YLPhotoFrameFragment yLPhotoFrameFragment = (YLPhotoFrameFragment) obj;
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the aspect
                // ratio is set as width then height; otherwise the two are swapped. A 1920x1080
                // previewSize gives 1920,1080 in landscape and 1080,1920 in portrait. binding must
                // be non-null and previewSize set, or Intrinsics throws.
                if (yLPhotoFrameFragment.getResources().getConfiguration().orientation == 2) {
                    FragmentPhotoFrameBinding fragmentPhotoFrameBinding = yLPhotoFrameFragment.binding;
                    Intrinsics.b(fragmentPhotoFrameBinding);
                    AutoFitTextureView autoFitTextureView = fragmentPhotoFrameBinding.cameraPreview;
                    Size size = yLPhotoFrameFragment.previewSize;
                    if (size == null) {
                        Intrinsics.l("previewSize");
                        throw null;
                    }
                    int width = size.getWidth();
                    Size size2 = yLPhotoFrameFragment.previewSize;
                    if (size2 != null) {
                        autoFitTextureView.setAspectRatio(width, size2.getHeight());
                        return;
                    } else {
                        Intrinsics.l("previewSize");
                        throw null;
                    }
                }
                FragmentPhotoFrameBinding fragmentPhotoFrameBinding2 = yLPhotoFrameFragment.binding;
                Intrinsics.b(fragmentPhotoFrameBinding2);
                AutoFitTextureView autoFitTextureView2 = fragmentPhotoFrameBinding2.cameraPreview;
                Size size3 = yLPhotoFrameFragment.previewSize;
                if (size3 == null) {
                    Intrinsics.l("previewSize");
                    throw null;
                }
                int height = size3.getHeight();
                Size size4 = yLPhotoFrameFragment.previewSize;
                if (size4 != null) {
                    autoFitTextureView2.setAspectRatio(height, size4.getWidth());
                    return;
                } else {
                    Intrinsics.l("previewSize");
                    throw null;
                }
            case 23:
                ((YLPhotoFrameViewModel) obj).clickEnabled = true;
                return;
            case 24:
                s0.e_2.a((s0.e_2) obj);
                return;
            case 25:
                h0_2.a(4, (ArrayList) obj);
                return;
            case 26:
                s2.B_2 fragment = (s2.B_2) obj;
                // Passes b0 to x on S0.d0 and then clears it, so a repeated run passes null.
                fragment.S0.d0.x(fragment.b0);
                fragment.b0 = null;
                return;
            case 27:
                for (S_2 backStackListener : (ArrayList<S_2>) ((W_2) obj).o) {
                    backStackListener.onBackStackChangeCancelled();
                }
                return;
            case 28:
                // Clears s0 and r0, logs the state and branches on the ordinal of F0. For ordinals
                // 1 and 4 it passes k0.isEmpty() to J7_2.f and calls u(). For ordinal 6 with a
                // nonzero i0 it logs the error and calls f0.b(), and with i0 of 0 it calls
                // J(false). Any other ordinal is only logged.
                t.u_2 camera = (t.u_2) obj;
                camera.s0 = false;
                camera.r0 = false;
                camera.t("OpenCameraConfigAndClose is done, state: ".concat(r_2.h(camera.F0)));
                int stateOrdinal = r_2.g(camera.F0);
                if (stateOrdinal != 1 && stateOrdinal != 4) {
                    if (stateOrdinal == 6) {
                        int errorCode = camera.i0;
                        if (errorCode != 0) {
                            camera.t("OpenCameraConfigAndClose in error: ".concat(t.u_2.v(errorCode)));
                            camera.f0.b();
                            return;
                        } else {
                            camera.J(false);
                            return;
                        }
                    }
                    camera.t("OpenCameraConfigAndClose finished while in state: ".concat(r_2.h(camera.F0)));
                    return;
                }
                J7_2.f(null, camera.k0.isEmpty());
                camera.u();
                return;
            // Every selector not matched above, negatives included, ends here, so the target must
            // be a CameraDevice or this cast throws.
            default:
                ((CameraDevice) obj).close();
                return;
        }
    }
}
