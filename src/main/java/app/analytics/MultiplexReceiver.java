/*
 * Routes broadcasts to one of several owners from a single BroadcastReceiver: the int kind, fixed
 * at construction, picks a branch in onReceive and target is cast to the type that branch expects,
 * so a kind paired with the wrong target fails with ClassCastException. Branches cover relayed
 * intents, a refresh, install-status mapping, battery plug state, measurement trigger notices,
 * classifying the active network into an int code, posting a handler action, connectivity and
 * radio-power updates, and a messaging sync. The default branch runs the sync once, then
 * unregisters this receiver and drops target; registerConnectivityReceiver is the matching
 * registration for that branch.
 */
package app.analytics;

import messaging.MessagingSyncTask;

import handlers.MessageHandler;
import callbacks.BatteryRunnable;
import tasks.BackgroundTask;
import install.InstallListener;
import util.ClockCallback;
import util.ClockHolder;
import util.VersionHolder;
import playback.ActivityHolder;
import playback.HandlerTask;
import receivers.ReceiverHolder;
import compat.CompatManager;
import compat.Flags;
import compat.Logger;
import compat.TaskQueue;
import app.dispatch.PostedAction;
import broadcast.IntentRelay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.Objects;

public final class MultiplexReceiver extends BroadcastReceiver {
    /**
     * Zero selects the connectivity and radio-power branch in onReceive.
     */
    public static final int KIND_NONE = 0;
    /**
     * Values outside 0 to 7, including the 8 set by the no-arg constructor, fall through to the
     * default messaging-sync branch.
     */
    public final int kind;
    /**
     * Not final because the default branch clears it after starting a sync.
     */
    public Object target;

    public MultiplexReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiplexReceiver(Object target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expects target to be a MessagingSyncTask whose messaging is a FirebaseMessaging; the default
     * branch of onReceive unregisters through the same object, so a receiver registered here
     * handles at most one ready sync.
     */
    public void registerConnectivityReceiver() {
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            LogInstrumentation.d("FirebaseMessaging", "Connectivity change received registered");
        }
        android.content.IntentFilter intentFilter = new android.content.IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        com.google.firebase.messaging.FirebaseMessaging firebaseMessaging = (com.google.firebase.messaging.FirebaseMessaging) ((MessagingSyncTask) this.target).messaging;
        firebaseMessaging.b.registerReceiver(this, intentFilter);
    }

    // The kind chosen at construction decides which owner handles the broadcast.
    @Override
    public final void onReceive(Context context, Intent intent) {
        int networkType;
        // Each case returns on its own; no case falls into the next.
        switch (this.kind) {
            case 7:
                // A null intent is ignored in this branch, unlike kinds 5, 4 and 0, which call
                // getAction directly and would throw on null.
                if (intent != null) {
                    IntentRelay intentRelay = (IntentRelay) this.target;
                    intentRelay.handleIntent(intent);
                    return;
                }
                return;
            // The intent's contents are not read; any delivery triggers the refresh.
            case 6:
                ((ReceiverHolder) this.target).refresh();
                return;
            case 5:
                String action = intent.getAction();
                Bundle extras = intent.getExtras();
                // Only the install-status action with extras proceeds; a missing install.status
                // key also ends without notifying.
                if ("com.google.android.play.core.install.ACTION_INSTALL_STATUS".equals(action) && extras != null) {
                    if (extras.containsKey("install.status")) {
                        int installStatus = extras.getInt("install.status");
                        InstallListener installListener = (InstallListener) this.target;
                        // Statuses 1, 2 and 3 map to ACCEPTED, 4 to COMPLETED and 6 to CANCELLED;
                        // any other value such as 5 is dropped, e.g. status 2 notifies ACCEPTED.
                        if (installStatus != 1 && installStatus != 2 && installStatus != 3) {
                            if (installStatus != 4) {
                                if (installStatus == 6) {
                                    installListener.notifyStatus(com.google.ar.core.E_2.CANCELLED);
                                    return;
                                }
                                return;
                            }
                            installListener.notifyStatus(com.google.ar.core.E_2.COMPLETED);
                            return;
                        }
                        installListener.notifyStatus(com.google.ar.core.E_2.ACCEPTED);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    boolean unplugged = false;
                    // An absent plugged extra defaults to -1 and 0 is also treated as unplugged,
                    // so only a positive value counts as plugged; the flag is then posted, not
                    // handled here, to the holder's Handler in a BatteryRunnable built with code
                    // 3.
                    if (intent.getIntExtra("plugged", -1) <= 0) {
                        unplugged = true;
                    }
                    ((Handler) ((ActivityHolder) this.target).handler).post(new BatteryRunnable(this, unplugged, 3));
                    return;
                }
                return;
            case 3:
                // Every exit in this branch passes the logger, or the task queue, through
                // CompatManager.checkInitialized before using it.
                CompatManager compatManager = (CompatManager) this.target;
                if (intent == null) {
                    Logger nullIntentLogger = compatManager.logger;
                    CompatManager.checkInitialized(nullIntentLogger);
                    nullIntentLogger.warnings.log("App receiver called with null intent");
                    return;
                }
                String measurementAction = intent.getAction();
                if (measurementAction == null) {
                    Logger nullActionLogger = compatManager.logger;
                    CompatManager.checkInitialized(nullActionLogger);
                    nullActionLogger.warnings.log("App receiver called with null action");
                    return;
                } else if (!measurementAction.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    Logger unknownActionLogger = compatManager.logger;
                    CompatManager.checkInitialized(unknownActionLogger);
                    unknownActionLogger.warnings.log("App receiver called with unknown action");
                    return;
                } else {
                    N3_2.a();
                    // With the triggers flag off, a valid trigger broadcast is consumed silently
                    // with nothing logged or queued.
                    if (compatManager.settings.isEnabled(null, Flags.TRIGGERS_ENABLED)) {
                        Logger triggerLogger = compatManager.logger;
                        CompatManager.checkInitialized(triggerLogger);
                        triggerLogger.infos.log("App receiver notified triggers are available");
                        TaskQueue taskQueue = compatManager.taskQueue;
                        CompatManager.checkInitialized(taskQueue);
                        // The target is assigned before post so it is already in place when the
                        // queue receives the task.
                        BackgroundTask backgroundTask = new BackgroundTask(15);
                        backgroundTask.target = compatManager;
                        taskQueue.post(backgroundTask);
                        return;
                    }
                    return;
                }
            case 1:
                // Maps the active network to a network type code; 0 when it cannot be determined.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Stays 0 when no ConnectivityManager is available or the lookup throws
                // SecurityException; no connected network gives 1.
                networkType = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // Outer cases are ConnectivityManager types: 0, 4 and 5 are the mobile
                            // types, refined by the TelephonyManager subtype below; 1 is Wi-Fi, 6
                            // WiMAX, 9 Ethernet, and any other type gives 8.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    // Subtypes 1 and 2 (GPRS, EDGE) give 3, most other legacy
                                    // cellular subtypes give 4, 13 (LTE) gives 5, 18 (IWLAN) gives
                                    // 2; e.g. a mobile network on LTE yields 5.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 (NR) maps to 9 only on API 29 or later;
                                            // on older releases it keeps the initial 0.
                                            if (VersionHolder.sdkInt >= 29) {
                                                networkType = 9;
                                            }
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException e) {
                        networkType = 0;
                    }
                }
                ClockHolder clockHolder = (ClockHolder) this.target;
                // Only code 5 on API 31 or later goes through the telephony callback; every other
                // result is applied to the holder directly.
                if (VersionHolder.sdkInt < 31 || networkType != 5) {
                    ClockHolder.applyState(clockHolder, networkType);
                    return;
                }
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    Objects.requireNonNull(telephonyManager);
                    ClockCallback clockCallback = new ClockCallback(clockHolder);
                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), clockCallback);
                    telephonyManager.unregisterTelephonyCallback(clockCallback);
                    return;
                } catch (RuntimeException e) {
                    ClockHolder.applyState(clockHolder, 5);
                    return;
                }
            case 2:
                // The broadcast's contents are ignored; it only posts a PostedAction built with
                // code 24 to the holder's handler.
                HandlerTask handlerTask = (HandlerTask) this.target;
                ((Handler) handlerTask.handler).post(new PostedAction(handlerTask, 24));
                return;
            case 0:
                String connectivityAction = intent.getAction();
                // Only the connectivity-change and radio-powered actions are handled; any other
                // action returns without effect.
                if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(connectivityAction)) {
                    // Radio-powered broadcasts carrying the G6.b0 extra are skipped.
                    if ("com.google.analytics.RADIO_POWERED".equals(connectivityAction) && !intent.hasExtra("G6.b0")) {
                        RadioMonitor poller = (RadioMonitor) this.target;
                        // Holding the monitor's lock, a pending message 1 with the same token is
                        // removed before a new one is sent, so repeated broadcasts leave at most
                        // one such message queued.
                        synchronized (poller) {
                            if (!poller.isActive()) {
                                D1_2 dispatcher = poller.dispatcher;
                                Handler handler = (MessageHandler) dispatcher.Y;
                                Object token = RadioMonitor.DISPATCH_TOKEN;
                                handler.removeMessages(1, token);
                                handler.sendMessage(((MessageHandler) dispatcher.Y).obtainMessage(1, token));
                            }
                        }
                        return;
                    }
                    return;
                }
                Bundle connectivityExtras = intent.getExtras();
                // Without extras the broadcast is read as noConnectivity false, so update is told
                // the network is connected.
                Boolean noConnectivity = connectivityExtras != null ? Boolean.valueOf(intent.getExtras().getBoolean("noConnectivity")) : Boolean.FALSE;
                RadioMonitor radioMonitor = (RadioMonitor) this.target;
                boolean noConnectivityValue = noConnectivity.booleanValue();
                synchronized (radioMonitor) {
                    // The current state is passed back unchanged; only the connected flag, the
                    // inverse of noConnectivity, comes from the broadcast.
                    radioMonitor.update(radioMonitor.state, !noConnectivityValue);
                }
                return;
            default:
                MessagingSyncTask messagingSyncTask = (MessagingSyncTask) this.target;
                // A null or not-ready target ignores the broadcast and leaves the receiver
                // registered for the next one.
                if (messagingSyncTask != null && messagingSyncTask.isReady()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        LogInstrumentation.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    MessagingSyncTask pendingTask = (MessagingSyncTask) this.target;
                    FirebaseMessaging messaging = (FirebaseMessaging) pendingTask.messaging;
                    // getClass forces a NullPointerException here if messaging is null, before the
                    // static call.
                    messaging.getClass();
                    FirebaseMessaging.b(pendingTask, 0L);
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) ((MessagingSyncTask) this.target).messaging;
                    firebaseMessaging.b.unregisterReceiver(this);
                    // Clearing target makes the check above fail on any later delivery, so the
                    // sync starts once per registration.
                    this.target = null;
                    return;
                }
                return;
        }
    }

    /**
     * Leaves target null, so the default branch ignores broadcasts until a target is assigned.
     */
    public MultiplexReceiver() {
        this.kind = 8;
    }
}
