/*
 * Turns a Result.FailureType into a response on CyviVikActivity: either CyviVikActivity.f on the
 * web view, or text shown through d. For any type other than NETWORK_ERROR, the text depends on
 * the current network state rather than on the type. NetworkMonitor reporting a connection gives
 * the server-error text, and no connection gives the no-internet text. Null input does nothing.
 * webView, networkMonitor and progressBar must be set for the branch that reads them.
 */
package app.cyvivik.viewmodel;

import android.view.View;
import android.webkit.WebView;

import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkMonitor;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result;
import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity;

import li.yapp.app7C057045.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FailureMessageHandler extends Lambda implements Function1 {
    public final CyviVikActivity activity;

    public FailureMessageHandler(CyviVikActivity cyviVikActivity) {
        super(1);
        this.activity = cyviVikActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Result.FailureType failureType = (Result.FailureType) obj;
        if (failureType != null) {
            CyviVikActivity cyviVikActivity = this.activity;
            // Network errors go to CyviVikActivity.f on the web view, the same call
            // onReceivedError makes for offline URLs.
            if (failureType == Result.FailureType.NETWORK_ERROR) {
                WebView webView = cyviVikActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                CyviVikActivity.f(cyviVikActivity, webView);
            } else {
                NetworkMonitor networkMonitor = cyviVikActivity.networkMonitor;
                if (networkMonitor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkMonitor");
                    throw null;
                } else if (networkMonitor.isNetworkConnected()) {
                    View view = cyviVikActivity.progressBar;
                    if (view != null) {
                        // In both message branches the bar is set GONE (8) before d is called.
                        view.setVisibility(8);
                        String string = cyviVikActivity.getString(R.string.message_server_error);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.message_server_error)");
                        cyviVikActivity.d(string);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                } else {
                    View view2 = cyviVikActivity.progressBar;
                    if (view2 != null) {
                        view2.setVisibility(8);
                        String string2 = cyviVikActivity.getString(R.string.message_no_internet);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.message_no_internet)");
                        cyviVikActivity.d(string2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
