package app.cyvivik.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.s0_2;

import app.state.SavedStateStore;
import app.util.Intrinsics;

import java.util.LinkedHashMap;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.repository.NetworkRepositoryImplementation;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkMonitor;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.SharedPreferenceHelper;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.ext.StringExtensionKt;

public final class BarcodeViewModel extends ViewModel {
    public final SharedPreferenceHelper preferences;
    public final Application application;
    public final NetworkMonitor networkMonitor;
    public final SavedStateHandle savedStateHandle;
    public final c0_2 navigationLiveData;
    public final c0_2 dialogLiveData;
    public final c0_2 offlineLiveData;
    public final s0_2 dataState;
    public final c0_2 refreshLiveData;
    public final c0_2 resultLiveData;
    public final c0_2 messageLiveData;
    public final c0_2 loadingLiveData;
    public final c0_2 errorLiveData;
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
        super();
        this.preferences = sharedPreferenceHelper;
        this.application = application;
        this.networkMonitor = networkMonitor;
        this.savedStateHandle = savedStateHandle;
        this.offlineLiveData = new c0_2();
        this.loadingLiveData = new c0_2();
        this.errorLiveData = new c0_2();
        SavedStateStore topic = savedStateHandle.b;
        // If "data" is already in topic's liveDataValues, construction fails, so one key is never
        // served both ways.
        if (((LinkedHashMap) topic.liveDataValues).containsKey("data")) {
            throw new IllegalArgumentException("StateFlow and LiveData are mutually exclusive for the same key. Please use either 'getMutableStateFlow' or 'getLiveData' for key 'data', but not both.");
        } else {
            // Reuse the saved-state live data for "data", creating it from the stored value if needed.
            LinkedHashMap stateFlowValues = savedStateHandle.a;
            Object value = stateFlowValues.get("data");
            // Only one holder exists per key. A later view model on the same handle reuses the
            // stored object and so shares its state.
            if (value == null) {
                // The holder starts from the value stored under "data" if there is one, otherwise
                // empty.
                if (((LinkedHashMap) topic.stateFlowValues).containsKey("data")) {
                    s0_2 mutableData = new s0_2(
                            ((LinkedHashMap) topic.stateFlowValues).get("data"));
                    mutableData.l = "data";
                    mutableData.m = savedStateHandle;
                    value = mutableData;
                } else {
                    s0_2 mutableData = new s0_2();
                    mutableData.l = "data";
                    mutableData.m = savedStateHandle;
                    value = mutableData;
                }
                stateFlowValues.put("data", value);
            }
            this.dataState = (s0_2) value;

            this.navigationLiveData = new c0_2();
            this.dialogLiveData = new c0_2();
            this.refreshLiveData = new c0_2();
            this.resultLiveData = new c0_2();
            this.messageLiveData = new c0_2();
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
