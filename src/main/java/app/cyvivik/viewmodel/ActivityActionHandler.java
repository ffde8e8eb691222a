/*
 * Adapts CyviVikActivity to one-argument callbacks, and the constructor's kind picks which of
 * seven reactions invoke runs. Each branch casts its argument to the type it expects and does
 * nothing for null. Otherwise it starts work on the activity's BarcodeViewModel, shows a message,
 * loads a URL, toggles the progress bar, or sets the title. The activity fields a branch reads
 * (cyviVikViewModel, webView, progressBar, txtTitle) must already be set, or that branch throws an
 * UninitializedPropertyAccessException naming the field. Every branch that returns normally
 * returns Unit.
 */
package app.cyvivik.viewmodel;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import java.util.HashMap;

import jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model.ProgressVisibilityEnum;
import jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model.TermsEnum;
import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity;

import li.yapp.app7C057045.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActivityActionHandler extends Lambda implements Function1 {
    /**
     * Values 0 to 5 have their own cases, and any other value falls to the default branch. That
     * branch casts to TermsEnum, so an unexpected kind given a Boolean, String or map throws
     * ClassCastException.
     */
    public final int kind;
    public final CyviVikActivity activity;

    public ActivityActionHandler(CyviVikActivity cyviVikActivity, int i) {
        // Arity 1 for the Lambda base, matching Function1's single argument.
        super(1);
        this.kind = i;
        this.activity = cyviVikActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts before its null check, so an argument of the wrong type throws
        // ClassCastException even where null would have been ignored.
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Only nullness is tested here, so true and false both start the token load.
                if (bool != null) {
                    BarcodeViewModel barcodeViewModel = this.activity.cyviVikViewModel;
                    if (barcodeViewModel != null) {
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        // Launched on the view model's scope, as in case 3, but on the IO
                        // dispatcher.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(barcodeViewModel), dispatcher, CoroutineStart.DEFAULT, new LoadAuthTokenCoroutine(barcodeViewModel, null));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                        throw null;
                    }
                }
                break;
            case 1:
                String str = (String) obj;
                if (str != null) {
                    CyviVikActivity cyviVikActivity = this.activity;
                    // d gets the string unchanged. It is the same method FailureMessageHandler
                    // calls with the server-error and no-internet strings.
                    cyviVikActivity.d(str);
                }
                break;
            case 2:
                String str2 = (String) obj;
                if (str2 != null) {
                    WebView webView = this.activity.webView;
                    if (webView != null) {
                        // The URL is loaded exactly as given, with no check in this class.
                        webView.loadUrl(str2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                }
                break;
            case 3:
                Boolean bool2 = (Boolean) obj;
                if (bool2 != null) {
                    BarcodeViewModel barcodeViewModel2 = this.activity.cyviVikViewModel;
                    if (barcodeViewModel2 != null) {
                        // EmptyCoroutineContext adds nothing, so the launch keeps viewModelScope's
                        // own dispatcher instead of switching to IO as case 0 does. The final 0 is
                        // passed through to ViewModelCoroutine as is.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(barcodeViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelCoroutine(barcodeViewModel2, null, 0));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                        throw null;
                    }
                }
                break;
            case 4:
                Boolean bool3 = (Boolean) obj;
                if (bool3 != null) {
                    // true makes the bar VISIBLE (0), and false makes it GONE (8), which also
                    // frees its layout space.
                    if (bool3.booleanValue()) {
                        View view = this.activity.progressBar;
                        if (view != null) {
                            view.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                            throw null;
                        }
                    } else {
                        View view2 = this.activity.progressBar;
                        if (view2 != null) {
                            view2.setVisibility(8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                            throw null;
                        }
                    }
                }
                break;
            case 5:
                HashMap hashMap = (HashMap) obj;
                if (hashMap != null) {
                    // HIDE wins whenever it is present, even if SHOW is also a key. A map with
                    // neither key still reaches the SHOW call: get returns null, and
                    // String.valueOf turns it into the text "null", which is passed with 0.
                    if (hashMap.containsKey(ProgressVisibilityEnum.HIDE)) {
                        // e takes the visibility constant first and the map value's string form
                        // second.
                        CyviVikActivity.e(this.activity, 8, String.valueOf(hashMap.get(ProgressVisibilityEnum.HIDE)));
                        break;
                    } else {
                        CyviVikActivity.e(this.activity, 0, String.valueOf(hashMap.get(ProgressVisibilityEnum.SHOW)));
                        break;
                    }
                }
                break;
            default:
                TermsEnum termsEnum = (TermsEnum) obj;
                if (termsEnum != null) {
                    // Only TERMS selects R.string.terms. Every other TermsEnum value sets
                    // R.string.title.
                    if (termsEnum == TermsEnum.TERMS) {
                        TextView textView = this.activity.txtTitle;
                        if (textView != null) {
                            textView.setText(this.activity.getString(R.string.terms));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("txtTitle");
                            throw null;
                        }
                    } else {
                        TextView textView2 = this.activity.txtTitle;
                        if (textView2 != null) {
                            textView2.setText(this.activity.getString(R.string.title));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("txtTitle");
                            throw null;
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
