/*
 * Drives the web view from WebView page events by posting state to the activity's BarcodeViewModel
 * and redirecting some URLs. On page start and finish it posts Boolean values to refreshLiveData
 * and HIDE or SHOW maps keyed by ProgressVisibilityEnum to resultLiveData. URLs that
 * isOfflineAndValid accepts only get a refreshLiveData post. When any other page finishes, it
 * injects a messageToNative bridge, sends an r_initialise_ccb event through messageToWeb, and
 * stores the URL in barcodeToken. Load and HTTP errors may call CyviVikActivity.c or f.
 * onPageStarted, onPageFinished and onReceivedError throw when cyviVikViewModel is unset, and the
 * other two callbacks throw on some paths.
 */
package app.cyvivik.viewmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model.ProgressVisibilityEnum;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkConstants;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.WebAppInterface;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.ext.StringExtensionKt;
import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity;

public final class CyviVikViewClient extends WebViewClient {
    public final CyviVikActivity activity;

    public CyviVikViewClient(CyviVikActivity cyviVikActivity) {
        this.activity = cyviVikActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        CyviVikActivity cyviVikActivity = this.activity;
        BarcodeViewModel barcodeViewModel = cyviVikActivity.cyviVikViewModel;
        if (barcodeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
            throw null;
        } else if (barcodeViewModel.isOfflineAndValid(url)) {
            if (url != null) {
                BarcodeViewModel barcodeViewModel2 = cyviVikActivity.cyviVikViewModel;
                if (barcodeViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                    throw null;
                }
                barcodeViewModel2.refreshLiveData.postValue(Boolean.FALSE);
                return;
            }
            return;
        } else {
            if (webView != null) {
                // Defines messageToNative in the page as a forwarder to Android.messageToNative.
                // The page's call reaches native code only if an object is exposed to the page
                // under the name Android.
                webView.loadUrl("javascript:function messageToNative(message){Android.messageToNative(message);}");
            }
            // Serializes an Event with name r_initialise_ccb and empty Parameters through Gson.
            // The JSON text is then placed directly into the script as the argument of the page's
            // messageToWeb.
            String json = GsonInstrumentation.toJson(new Gson(), new WebAppInterface.Event("r_initialise_ccb", new WebAppInterface.Parameters()));
            // A null webView throws here. The loadUrl above was already skipped for null.
            Intrinsics.checkNotNull(webView);
            webView.evaluateJavascript("messageToWeb(" + json + ")", null);
            // The visibility posts need a URL. With a null URL, only barcodeToken is updated, and
            // it is set to null.
            if (url != null) {
                CyviVikActivity cyviVikActivity2 = this.activity;
                BarcodeViewModel barcodeViewModel3 = cyviVikActivity2.cyviVikViewModel;
                if (barcodeViewModel3 != null) {
                    if (StringExtensionKt.validateProgressBarVisibility(url)) {
                        barcodeViewModel3.refreshLiveData.postValue(Boolean.FALSE);
                    } else {
                        barcodeViewModel3.refreshLiveData.postValue(Boolean.FALSE);
                    }
                    BarcodeViewModel barcodeViewModel4 = cyviVikActivity2.cyviVikViewModel;
                    if (barcodeViewModel4 != null) {
                        // Precedence: a hide-bar URL posts HIDE even if it also matches the header
                        // case. SHOW is posted only for header-case URLs, and every remaining URL
                        // posts HIDE as well.
                        if (StringExtensionKt.validateHideNativeBarUrl(url)) {
                            barcodeViewModel4.resultLiveData.postValue(MapsKt.hashMapOf(new Pair[]{new Pair(ProgressVisibilityEnum.HIDE, url)}));
                        } else if (StringExtensionKt.validateShowHeaderCase(url)) {
                            barcodeViewModel4.resultLiveData.postValue(MapsKt.hashMapOf(new Pair[]{new Pair(ProgressVisibilityEnum.SHOW, url)}));
                        } else {
                            barcodeViewModel4.resultLiveData.postValue(MapsKt.hashMapOf(new Pair[]{new Pair(ProgressVisibilityEnum.HIDE, url)}));
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                    throw null;
                }
            }
            BarcodeViewModel barcodeViewModel5 = this.activity.cyviVikViewModel;
            if (barcodeViewModel5 != null) {
                // Set on every page finish outside the offline branch, null URLs included, so it
                // always holds the last such URL.
                barcodeViewModel5.barcodeToken = url;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                throw null;
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        BarcodeViewModel barcodeViewModel = this.activity.cyviVikViewModel;
        if (barcodeViewModel != null) {
            // Offline-valid URLs post true to refreshLiveData and skip the hide-bar and progress
            // checks below.
            if (barcodeViewModel.isOfflineAndValid(url)) {
                if (url != null) {
                    barcodeViewModel.refreshLiveData.postValue(Boolean.TRUE);
                    return;
                }
                return;
            } else if (url != null) {
                // Only HIDE can be posted on start. SHOW is posted only in onPageFinished.
                if (StringExtensionKt.validateHideNativeBarUrl(url)) {
                    barcodeViewModel.resultLiveData.postValue(MapsKt.hashMapOf(new Pair[]{new Pair(ProgressVisibilityEnum.HIDE, url)}));
                }
                // A URL passing validateProgressBarVisibility posts false, and any other posts
                // true. onPageFinished later posts false in both cases.
                if (StringExtensionKt.validateProgressBarVisibility(url)) {
                    barcodeViewModel.refreshLiveData.postValue(Boolean.FALSE);
                } else {
                    barcodeViewModel.refreshLiveData.postValue(Boolean.TRUE);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
            throw null;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        CyviVikActivity cyviVikActivity = this.activity;
        BarcodeViewModel barcodeViewModel = cyviVikActivity.cyviVikViewModel;
        if (barcodeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
            throw null;
        }
        // A null request becomes the text "null" through String.valueOf, and that text then goes
        // through the same URL checks.
        String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        // Only these four error codes, on a URL that validateShowSorryCase accepts, lead to
        // CyviVikActivity.c. A null error never does.
        if ((webResourceError != null && webResourceError.getErrorCode() == -13) || (webResourceError != null && webResourceError.getErrorCode() == -8) || (webResourceError != null && webResourceError.getErrorCode() == -2) || (webResourceError != null && webResourceError.getErrorCode() == -14)) {
            if (StringExtensionKt.validateShowSorryCase(url)) {
                cyviVikActivity.c(webView);
            }
        }
        // Checked independently of the sorry page, so a single error can trigger both the sorry
        // page and CyviVikActivity.f.
        BarcodeViewModel barcodeViewModel2 = this.activity.cyviVikViewModel;
        if (barcodeViewModel2 != null) {
            if (barcodeViewModel2.isOfflineAndValid(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null))) {
                CyviVikActivity.f(this.activity, webView);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
            throw null;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // A null response yields a null status, which is looked up in M0 like any other value.
        Integer statusCode = webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null;
        CyviVikActivity cyviVikActivity = this.activity;
        // Statuses outside the activity's M0 collection are ignored before the view model is even
        // read, so they never throw.
        if (!CollectionsKt.contains(cyviVikActivity.M0, statusCode)) {
            return;
        }
        String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        if (cyviVikActivity.cyviVikViewModel != null) {
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
            // A missing or empty extension becomes "" before validateExtension sees it.
            if (TextUtils.isEmpty(fileExtensionFromUrl)) {
                fileExtensionFromUrl = "";
            }
            // c is called only when both the URL and its extension pass validation. Otherwise the
            // HTTP error causes no action here.
            if (StringExtensionKt.validateUrl(url) && StringExtensionKt.validateExtension(String.valueOf(fileExtensionFromUrl))) {
                cyviVikActivity.c(webView);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
        throw null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        // Checks run in the order local, check URL, maintenance, and the first match decides. A
        // URL matching none of them returns false, so the web view loads it itself.
        if (StringExtensionKt.validateLocalUrl(url)) {
            CyviVikActivity cyviVikActivity = this.activity;
            String localUrl = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            // Returns true whether or not an activity resolves the VIEW intent. A local URL with
            // no handler is therefore neither opened nor loaded.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(localUrl));
            if (intent.resolveActivity(cyviVikActivity.getPackageManager()) != null) {
                cyviVikActivity.startActivity(intent);
                return true;
            }
            return true;
        } else if (StringExtensionKt.validateOTBCheckUrl(url)) {
            BarcodeViewModel barcodeViewModel = this.activity.cyviVikViewModel;
            if (barcodeViewModel != null) {
                // Both branches return false, so the WebView always loads the check URL.
                // The handle's "data" is set only when the URL differs from dataState's current
                // value.
                if (!Intrinsics.areEqual(barcodeViewModel.dataState.getValue(), url)) {
                    barcodeViewModel.savedStateHandle.set("data", url);
                    return false;
                }
                return false;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
            throw null;
        } else if (StringExtensionKt.validateMaintenanceUrl(url)) {
            CyviVikActivity cyviVikActivity2 = this.activity;
            String maintenanceUrl = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            if (cyviVikActivity2.cyviVikViewModel != null) {
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(maintenanceUrl);
                if (TextUtils.isEmpty(fileExtensionFromUrl)) {
                    fileExtensionFromUrl = "";
                }
                // A maintenance URL that fails either validation still returns true and is not
                // loaded. One that passes is replaced by the maintenance page.
                if (StringExtensionKt.validateUrl(maintenanceUrl) && StringExtensionKt.validateExtension(String.valueOf(fileExtensionFromUrl))) {
                    if (cyviVikActivity2.cyviVikViewModel != null) {
                        if (webView != null) {
                            // The path is appended directly to getMAINTENANCE_URL(), with no
                            // separator added.
                            webView.loadUrl(NetworkConstants.INSTANCE.getMAINTENANCE_URL() + "maintenance/webbcd/");
                        }
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
                    throw null;
                }
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cyviVikViewModel");
            throw null;
        } else {
            return false;
        }
    }
}
