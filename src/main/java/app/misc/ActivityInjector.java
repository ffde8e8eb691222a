/*
 * Calls inject() on the stored activity when callback a fires, with $id fixing which activity
 * class that target is cast to. Id 5 works differently: it installs an AppCompat activity's
 * delegate in its LayoutInflater, consumes saved state and then calls the delegate's c method. The
 * activity argument passed to a is ignored, and only the target captured at construction is used.
 */
package app.misc;

import android.view.LayoutInflater;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

import li.yapp.sdk.YLSplashActivity;
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity;
import li.yapp.sdk.core.presentation.view.NoNavigationBarActivity;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.features.ar.presentation.view.YLARCoreActivity;
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity;
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity;
import li.yapp.sdk.features.news.presentation.view.YLPrSearchActivity;
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameActivity;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFullScreenActivity;

import s2.E_2;

public final class ActivityInjector implements e.a_2 {
    /**
     * Must match the class of target, because each id names one activity class and a mismatch
     * throws ClassCastException inside a.
     */
    public final int $id;
    public final E_2 target;

    public ActivityInjector(E_2 activity, int id) {
        this.$id = id;
        this.target = activity;
    }

    @Override
    public final void a(ComponentActivity activity) {
        switch (this.$id) {
            case 0:
                ((YLSplashActivity) this.target).inject();
                return;
            case 1:
                ((YLWelcomeActivity) this.target).inject();
                return;
            case 2:
                ((YLAuthActivity) this.target).inject();
                return;
            case 3:
                ((YLBarcodeReaderActivity) this.target).inject();
                return;
            case 4:
                ((YLPrSearchActivity) this.target).inject();
                return;
            case 5:
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.target;
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                AppCompatDelegateImpl delegateImpl = (AppCompatDelegateImpl) delegate;
                LayoutInflater from = LayoutInflater.from(delegateImpl.mContext);
                // A LayoutInflater accepts a factory only once and throws IllegalStateException on
                // a second set, so the delegate is installed only while no factory is present.
                if (from.getFactory() == null) {
                    from.setFactory2(delegateImpl);
                } else {
                    from.getFactory2();
                }
                // Removes any state saved under androidx:appcompat from the registry, since
                // consumeRestoredStateForKey hands it out once and then drops it; the returned
                // value is not used here.
                appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.c();
                return;
            case 6:
                ((FullScreenFragmentActivity) this.target).inject();
                return;
            case 7:
                ((NoNavigationBarActivity) this.target).inject();
                return;
            case 8:
                ((YLMainActivity) this.target).inject();
                return;
            case 9:
                ((YLARCoreActivity) this.target).inject();
                return;
            case 10:
                ((YLBookReaderActivity) this.target).inject();
                return;
            case 11:
                ((YLPdfJsReaderActivity) this.target).inject();
                return;
            case 12:
                ((YLPhotoFrameActivity) this.target).inject();
                return;
            // Every id not matched above, including any above 12 or below 0, is treated as a
            // YLPointCardFullScreenActivity.
            default:
                ((YLPointCardFullScreenActivity) this.target).inject();
                return;
        }
    }
}
