package app.cyvivik.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.repository.NetworkRepositoryImplementation;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.DateUtil;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkMonitor;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.SharedPreferenceHelper;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.ext.StringExtensionKt;

public final class BarcodeViewModel extends ViewModel {
    public final SharedPreferenceHelper preferences;
    public final Application application;
    public final NetworkMonitor networkMonitor;
    public final SavedStateHandle savedStateHandle;
    public final MutableLiveData navigationLiveData;
    public final MutableLiveData dialogLiveData;
    public final MutableLiveData offlineLiveData;
    public final MutableLiveData dataState;
    public final MutableLiveData refreshLiveData;
    public final MutableLiveData resultLiveData;
    public final MutableLiveData messageLiveData;
    public final MutableLiveData loadingLiveData;
    public final MutableLiveData errorLiveData;
    public NetworkRepositoryImplementation repository;
    public String message;
    public int pageState;
    public int selectedIndex;
    public String title;
    public String description;
    public String sorryDocument;
    public String barcodeToken;
    public String barcodeNumber;
    public String storeId;
    public String sessionId;

    public BarcodeViewModel(SharedPreferenceHelper sharedPreferenceHelper, Application application,
                            NetworkMonitor networkMonitor, SavedStateHandle savedStateHandle) {
        // Each null argument is rejected before any field is set; the message names the parameter,
        // "handle" for savedStateHandle.
        Intrinsics.checkNotNullParameter(sharedPreferenceHelper, "sharedPreferenceHelper");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
        Intrinsics.checkNotNullParameter(savedStateHandle, "handle");
        this.preferences = sharedPreferenceHelper;
        this.application = application;
        this.networkMonitor = networkMonitor;
        this.savedStateHandle = savedStateHandle;
        this.offlineLiveData = new MutableLiveData();
        this.loadingLiveData = new MutableLiveData();
        this.errorLiveData = new MutableLiveData();
        // The saved-state live data of "data" (the last point-balance check URL); one holder
        // exists per key, so a later view model on the same handle shares its state. A key
        // already served as a StateFlow makes this throw IllegalArgumentException.
        this.dataState = savedStateHandle.getLiveData("data");
        {
            this.navigationLiveData = new MutableLiveData();
            this.dialogLiveData = new MutableLiveData();
            this.refreshLiveData = new MutableLiveData();
            this.resultLiveData = new MutableLiveData();
            this.messageLiveData = new MutableLiveData();
            // These strings start empty rather than null; barcodeToken, barcodeNumber, storeId and
            // sessionId stay null until assigned.
            this.message = "";
            this.pageState = -1;
            this.title = "";
            this.description = "";
            this.sorryDocument = "";
        }
    }

    /**
     * Starts the screen's requests of the partner's server for the member clientUserId of the
     * client clientId, as the app appId (its key and version) on the installation installId: the
     * sorry and error documents (errorLiveData), and the config, whose device id leads to the
     * token (loadingLiveData) and then to the barcode page (navigationLiveData). The fields keep
     * what the token and login requests send: pageState the client id, message the member id,
     * storeId the installation id, barcodeNumber the device id and sessionId the token.
     */
    public final void start(int clientId, String clientUserId, String appId, String appKey, String appVer, String installId) {
        this.pageState = clientId;
        this.message = clientUserId;
        this.storeId = installId;
        this.repository = new NetworkRepositoryImplementation(this.preferences, this.networkMonitor, new DateUtil(), this.application, appVer, appId, appKey);
        this.errorLiveData.setValue(Boolean.TRUE);
        launch(new ViewModelCoroutine(this, null, 1));
    }

    /** Runs the coroutine in the view model's scope. */
    final void launch(Function2 coroutine) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }

    /**
     * True only when there is no network connection and the text passes validateOnPageEvents.
     * String.valueOf turns null into "null", so a null argument is checked as that text.
     */
    public final boolean isOfflineAndValid(String ok) {
        NetworkMonitor networkMonitor = this.networkMonitor;
        // With a connection present, the validation is short-circuited and never runs.
        return !networkMonitor.isNetworkConnected()
                && StringExtensionKt.validateOnPageEvents(String.valueOf(ok));
    }
}
