/*
 * Runs one deferred action chosen by the integer action code, using two untyped object slots that
 * each case casts to the types it needs. The cases cover unrelated work: completing futures and
 * task continuations, removing text watchers and location callbacks, evaluating tags and loading
 * preview containers, aggregating latency events, handling billing and IPC timeouts, connecting
 * measurement services, and the whole measurement start-up sequence in initializeMeasurement. The
 * constructor fixes which case runs, and the objects placed in the slots must match that case's
 * casts, otherwise run fails with ClassCastException. Some cases hand this same instance on again
 * (preview loading while still initializing, delayed tasks seen on the main thread), so one
 * instance can run more than once with the same operands.
 */
package futures;

import app.analytics.AnalyticsClient;
import app.analytics.AnalyticsService;
import app.analytics.EventLogTask;
import app.analytics.FrameCallback;
import app.analytics.MultiplexReceiver;
import app.analytics.RemoteServiceConnection;
import app.analytics.ServiceCall;
import app.analytics.TagEvent;
import app.analytics.TagEventProcessor;
import app.analytics.TagManagerLoader;
import app.analytics.TagManagerServiceConnection;
import app.analytics.TaskRunner;
import app.analytics.ValueUtils;

import app.compat.AppIdentity;
import app.compat.AppInfo;
import app.compat.ConsentSettings;
import app.compat.ConsentType;
import app.compat.ConsentValue;
import app.compat.ControllerRunnable;
import app.compat.ControllerTask;
import app.compat.DelayedTask;
import app.compat.DmaConsent;
import app.compat.EventCallback;
import app.compat.Flag;
import app.compat.HealthMonitor;
import app.compat.LifecycleComponent;
import app.compat.LogChannel;
import app.compat.Logger;
import app.compat.MeasurementConfig;
import app.compat.MeasurementController;
import app.compat.MeasurementFlags;
import app.compat.MeasurementPreferences;
import app.compat.MeasurementRuntime;
import app.compat.MeasurementService;
import app.compat.MeasurementUtils;
import app.compat.MetadataComponent;
import app.compat.RemoteServiceClient;
import app.compat.ResourceNames;
import app.compat.SafeValue;
import app.compat.Scheduler;
import app.compat.ScopedComponent;
import app.compat.SessionTracker;
import app.compat.TaskQueue;
import app.compat.TcfPreferenceListener;

import app.ui.ValueConsumer;

import app.versions.AggregatedEventKey;
import app.versions.AggregatedStats;
import app.versions.AggregatedStatsBuilder;
import app.versions.EventName;
import app.versions.KeyView;
import app.versions.LatencyStats;
import app.versions.ModelType;
import app.versions.MultiValueMap;
import app.versions.RandomAccessWrappedList;
import app.versions.ResultFactory;
import app.versions.TypedHolder;

import billing.BillingConnection;
import billing.BillingLogs;
import billing.BillingOutcome;
import billing.BillingOutcomes;

import cache.BucketCache;

import callbacks.ResultCallback;

import collections.WrappedList;

import common.Assertions;

import concurrent.ObservableFuture;

import coroutines.ResumableContinuation;
import coroutines.TaskDispatcher;

import eventlog.LoggedEvent;

import events.EventBuilder;

import exec.ImmediateExecutor;

import executors.BackgroundExecutor;

import inapp.InAppMessageResponse;

import ipc.IpcRequest;
import ipc.MessengerConnection;

import listeners.PurchaseListener;

import location.LocationClient;
import location.LocationRequestHolder;

import looper.LooperUtils;

import nodes.NodeWrapper;

import options.DetectorOptions;

import platform.AppInfoProvider;
import platform.DeviceChecks;

import proxy.MeasurementProxy;

import records.EventRecord;

import runtime.EventRuntime;

import state.ValueHolder;

import stats.LatencyStatsBuilder;

import tasks.ContinuationTask;
import tasks.DefaultExecutors;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.ResultListener;
import tasks.TaskCompletion;
import tasks.TaskContinuation;
import tasks.TaskImpl;
import tasks.TaskListener;

import textfield.DropdownIconDelegate;
import textfield.DropdownTextWatcher;
import textfield.EditTextIconDelegate;
import textfield.EditTextWatcher;
import textfield.IconDelegateHolder;

import threading.WorkerChecks;

import upload.EventUploader;

import values.LongPreference;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.lifecycle.J0_2;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.mlkit.common.MlKitException;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.RandomAccess;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import li.yapp.sdk.core.data.LocationRepository$requestLocationUpdates$1$callback$1;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #action},
 * on the two objects it holds.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken by run and toString; being final, an instance always performs the
     * same action, and any code without its own case reaches the default branch, which treats
     * first as a TaskDispatcher and second as a ResumableContinuation.
     */
    public final int action;
    /**
     * Primary operand whose type depends on action, for example an ObservableFuture in cases 0, 3
     * and 25, a TagEvent in case 5, a Callable in case 8 and a MeasurementController in case 13.
     */
    public Object first;
    /**
     * Secondary operand, usually the object that receives the result or is acted on; case 0 and
     * toString treat it as a PendingResult.
     */
    public Object second;

    /**
     * Leaves both operands null, so whoever builds this must assign first (a
     * MeasurementController) and second (the new instance id String) before run, or case 13 fails
     * with NullPointerException.
     */
    public ActionRunnable() {
        action = 13;
    }

    /**
     * General form: the action code must be paired with operands whose runtime types match that
     * case's casts.
     */
    public ActionRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    /**
     * Same as the three-argument form but takes the operands in reverse order; the boolean is
     * never read and only keeps the two signatures distinct.
     */
    public ActionRunnable(int action, Object second, Object first, boolean reversed) {
        this.action = action;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes action 7: the holder's aggregated events are summarised, and the response supplies the
     * detector options used to pick the model type.
     */
    public ActionRunnable(TypedHolder holder, InAppMessageResponse response) {
        action = 7;
        EventName defaultEvent = EventName.UNKNOWN_EVENT;
        first = holder;
        second = response;
    }

    /**
     * Performs the full start-up of a measurement runtime on its worker thread: builds and
     * registers components, seeds utilities, opens preferences, resolves app identity, applies
     * default consent, and prepares uploading; each step reads state left by the earlier ones.
     */
    private final void initializeMeasurement() {
        // The runtime comes from second and the bucket cache from first; the worker-thread check
        // runs first because every component initialised below asserts the same thread.
        MeasurementRuntime runtime = (MeasurementRuntime) second;
        Scheduler scheduler = runtime.scheduler;
        MeasurementRuntime.checkReady(scheduler);
        scheduler.checkOnWorkerThread();
        // Lifecycle, identity, metadata and service-client components are created and stored on
        // the runtime before anything else, because the later steps read runtime.identity and
        // runtime.serviceClient back from the runtime.
        LifecycleComponent lifecycleComponent = new LifecycleComponent(runtime);
        lifecycleComponent.register();
        runtime.lifecycleComponent = lifecycleComponent;
        BucketCache cache = (BucketCache) first;
        // The cache version becomes the identity's config version while the instance id and its
        // timestamp start cleared; the instance id is later replaced through case 13.
        long version = cache.version;
        AppIdentity identity = new AppIdentity(runtime);
        identity.instanceIdTimestamp = 0L;
        identity.instanceId = null;
        identity.configVersion = version;
        identity.initialize();
        runtime.identity = identity;
        MetadataComponent metadataComponent = new MetadataComponent(runtime);
        metadataComponent.initialize();
        runtime.metadataComponent = metadataComponent;
        RemoteServiceClient serviceClient = new RemoteServiceClient(runtime);
        serviceClient.initialize();
        runtime.serviceClient = serviceClient;
        MeasurementUtils utils = runtime.utils;
        // Each init block below refuses a second call with IllegalStateException and on success
        // increments the runtime's initializedCount; that counter is compared with componentCount
        // further down to report components that never finished.
        if (utils.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.checkOnWorkerThread();
        // A zero seed is retried once; if SecureRandom yields zero twice, for example nextLong()
        // returning 0 and then 0, the warning is logged and randomSeed still ends up holding 0.
        Random random = new SecureRandom();
        long nextLong = random.nextLong();
        if (nextLong == 0L) {
            nextLong = random.nextLong();
            if (nextLong == 0L) {
                utils.getLogger().internalWarning.log("Utils falling back to Random for random id");
            }
        }
        utils.randomSeed.set(nextLong);
        ((MeasurementRuntime) utils.runtime).initializedCount.incrementAndGet();
        utils.initialized = true;
        MeasurementPreferences preferences = runtime.preferences;
        if (preferences.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Opens the measurement preferences file and reads has_been_opened in the same expression;
        // only when it reads false is the flag written back as true, so a fresh file reports
        // hasBeenOpened false and later starts report true.
        if (!(preferences.hasBeenOpened = (preferences.sharedPreferences = ((MeasurementRuntime) preferences.runtime).context
                .getSharedPreferences("com.google.android.gms.measurement.prefs", 0))
                .getBoolean("has_been_opened", false))) {
            SharedPreferences.Editor openedEditor = preferences.sharedPreferences.edit();
            openedEditor.putBoolean("has_been_opened", true);
            openedEditor.apply();
        }
        // The flag duration is clamped at zero, yet checkArgument then demands a positive value,
        // so a flag of 0 or below is rejected here rather than producing a monitor with no
        // duration.
        long max = Math.max(0L, ((Long) MeasurementFlags.healthMonitorDuration.get(null)).longValue());
        HealthMonitor healthMonitor = new HealthMonitor();
        healthMonitor.preferences = preferences;
        Assertions.checkNotEmpty("health_monitor");
        Assertions.checkArgument(max > 0L);
        // All three keys share the health_monitor prefix checked just above; the monitor stores
        // its start time, count and value under them in the same preferences.
        healthMonitor.startKey = "health_monitor:start";
        healthMonitor.countKey = "health_monitor:count";
        healthMonitor.valueKey = "health_monitor:value";
        healthMonitor.maxDuration = max;
        preferences.healthMonitor = healthMonitor;
        ((MeasurementRuntime) preferences.runtime).initializedCount.incrementAndGet();
        preferences.initialized = true;
        // Identity initialisation resolves package, installer, version, app ids, safelisted events
        // and the platform flag, all through the owning runtime's context.
        AppIdentity appIdentity = runtime.identity;
        if (appIdentity.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementRuntime owner = (MeasurementRuntime) appIdentity.runtime;
        Context context = owner.context;
        String resourcePackage = owner.resourcePackage;
        String packageName = context.getPackageName();
        Context appContext = owner.context;
        PackageManager packageManager = appContext.getPackageManager();
        String emptyId = "";
        String versionName = "Unknown";
        // These defaults stay in place when the PackageManager is missing or the package lookup
        // throws: version name "Unknown" and Integer.MIN_VALUE as the version code.
        int versionCode = Integer.MIN_VALUE;
        String installer;
        // Without a PackageManager the installer becomes "unknown", the package info step is
        // skipped entirely, and platformFlag is later forced to 0.
        if (packageManager == null) {
            Logger identityLogger = appIdentity.getLogger();
            installer = "unknown";
            SafeValue appId = Logger.safeAppId(packageName);
            identityLogger.error.logValue(appId, "PackageManager is null, app identity information might be inaccurate. appId");
        } else {
            // An IllegalArgumentException from the installer lookup is logged and recorded as
            // installer "unknown", so start-up continues instead of failing.
            try {
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e1) {
                Logger identityLogger = appIdentity.getLogger();
                SafeValue appId = Logger.safeAppId(packageName);
                identityLogger.error.logValue(appId, "Error retrieving app installer package name. appId");
                installer = "unknown";
            }
            // Installer values are normalised: null becomes "manual_install",
            // "com.android.vending" becomes the empty string, and any other package name is kept
            // as returned.
            if (installer == null) {
                installer = "manual_install";
            } else if ("com.android.vending".equals(installer)) {
                installer = "";
            }
            String appName = "Unknown";
            try {
                // Version name and code are only overwritten when getPackageInfo returns non-null;
                // an empty application label falls back to "Unknown", and appName itself is only
                // written to the error log.
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        appName = applicationLabel.toString();
                    } else {
                        appName = "Unknown";
                    }
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e1) {
                Logger identityLogger = appIdentity.getLogger();
                SafeValue appId = Logger.safeAppId(packageName);
                identityLogger.error.logValues("Error retrieving package info. appId, appName", appId, appName);
            }
        }
        appIdentity.packageName = packageName;
        appIdentity.installerPackage = installer;
        appIdentity.versionName = versionName;
        appIdentity.versionCode = versionCode;
        // The package timestamp starts at zero on every initialisation.
        appIdentity.packageTimestamp = 0L;
        String appIdOverride = owner.appIdOverride;
        // The override id applies only when it is non-empty and the origin is exactly "am"; an
        // override with any other origin leaves useOverride at 0.
        int useOverride = !TextUtils.isEmpty(appIdOverride) && "am".equals(owner.origin) ? 1 : 0;
        // Only state 0 counts as enabled below; every other state just chooses a log message and
        // level, and an unlisted state also logs an internal error.
        int collectionState = owner.getCollectionState();
        switch (collectionState) {
            case 0:
                appIdentity.getLogger().verbose.log("App measurement collection enabled");
                break;
            case 1:
                appIdentity.getLogger().info.log("App measurement deactivated via the manifest");
                break;
            case 2:
                appIdentity.getLogger().verbose.log("App measurement deactivated via the init parameters");
                break;
            case 3:
                appIdentity.getLogger().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                break;
            case 4:
                appIdentity.getLogger().info.log("App measurement disabled via the manifest");
                break;
            case 5:
                appIdentity.getLogger().verbose.log("App measurement disabled via the init parameters");
                break;
            case 6:
                appIdentity.getLogger().warning
                        .log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                break;
            case 7:
                appIdentity.getLogger().info.log("App measurement disabled via the global data collection setting");
                break;
            case 8:
                appIdentity.getLogger().info.log("App measurement disabled due to denied storage consent");
                break;
            default:
                appIdentity.getLogger().info.log("App measurement disabled");
                appIdentity.getLogger().internalError.log("Invalid scion state in identity");
                break;
        }
        int enabled = collectionState == 0 ? 1 : 0;
        // Both ids start empty, then the override may fill the admob id; the resource lookup that
        // follows can replace either one.
        appIdentity.googleAppId = "";
        appIdentity.admobAppId = "";
        if (useOverride != 0) {
            appIdentity.admobAppId = appIdOverride;
        }
        try {
            Resources resources = appContext.getResources();
            // The resource package is the configured one when non-empty, else the context's
            // default; identifier 0 means no such resource, and a NotFoundException is treated the
            // same way, leaving the id null.
            int identifier = resources.getIdentifier("google_app_id", "string",
                    !TextUtils.isEmpty(resourcePackage) ? resourcePackage : ResourceNames.defaultPackage(appContext));
            String googleAppId;
            if (identifier != 0) {
                try {
                    googleAppId = resources.getString(identifier);
                } catch (Resources.NotFoundException e1) {
                    googleAppId = null;
                }
            } else {
                googleAppId = null;
            }
            // A missing google_app_id is stored as the empty string; only when it is present is
            // admob_app_id looked up, and that result replaces any override even when it is null.
            appIdentity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : emptyId;
            if (!TextUtils.isEmpty(googleAppId)) {
                Resources admobResources = appContext.getResources();
                int admobIdentifier = admobResources.getIdentifier("admob_app_id", "string",
                        TextUtils.isEmpty(resourcePackage) ? ResourceNames.defaultPackage(appContext) : resourcePackage);
                String admobId;
                if (admobIdentifier != 0) {
                    try {
                        admobId = admobResources.getString(admobIdentifier);
                    } catch (Resources.NotFoundException e1) {
                        admobId = null;
                    }
                } else {
                    admobId = null;
                }
                appIdentity.admobAppId = admobId;
            }
            // The enabled message names the google app id, falling back to the admob id when the
            // google id is empty.
            if (enabled != 0) {
                appIdentity.getLogger().verbose
                        .logValues("App measurement enabled for app package, google app id", appIdentity.packageName,
                        TextUtils.isEmpty(appIdentity.googleAppId) ? appIdentity.admobAppId : appIdentity.googleAppId);
            }
        } catch (IllegalStateException e1) {
            // An IllegalStateException anywhere in the resource lookups is logged with the package
            // id and leaves whatever ids were set before it.
            Logger identityLogger = appIdentity.getLogger();
            SafeValue appId = Logger.safeAppId(packageName);
            identityLogger.error.logValues("Fetching Google App Id failed with exception. appId", appId, e1);
        }
        // The safelist starts null and is assigned below only if the metadata names a string-array
        // resource whose entries all pass name validation.
        appIdentity.safelistedEvents = null;
        MeasurementConfig ownerConfig = owner.config;
        ownerConfig.getClass();
        Assertions.checkNotEmpty("analytics.safelisted_events");
        // The metadata entry holds a resource id, which is resolved to a string array; a null
        // bundle, a missing key or a missing resource all leave the safelist null.
        BaseBundle metadata = ownerConfig.getMetadata();
        Integer safelistResource;
        if (metadata == null) {
            ownerConfig.getLogger().error.log("Failed to load metadata: Metadata bundle is null");
            safelistResource = null;
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            safelistResource = metadata.getInt("analytics.safelisted_events");
        } else {
            safelistResource = null;
        }
        List safelist;
        if (safelistResource != null) {
            try {
                String[] stringArray = ((MeasurementRuntime) ownerConfig.runtime).context.getResources().getStringArray(safelistResource);
                if (stringArray != null) {
                    safelist = Arrays.asList(stringArray);
                } else {
                    safelist = null;
                }
            } catch (Resources.NotFoundException e1) {
                ownerConfig.getLogger().error.logValue(e1, "Failed to load string array from metadata: resource not found");
                safelist = null;
            }
        } else {
            safelist = null;
        }
        // Labelled blocks decide the outcome: a null list falls through and stores null, an empty
        // list logs a warning and keeps null, a list whose names all validate exits allValid and
        // is stored, and the first invalid name exits applySafelist so none of the list is kept,
        // e.g. ["purchase", "a b"] stores nothing if "a b" fails isValidName.
        applySafelist: {
            allValid: {
                if (safelist != null) {
                    if (safelist.isEmpty()) {
                        appIdentity.getLogger().warning.log("Safelisted event list is empty. Ignoring");
                        break applySafelist;
                    }
                    Iterator iterator = safelist.iterator();
                    String eventName;
                    do {
                        if (!iterator.hasNext()) {
                            break allValid;
                        }
                        eventName = (String) iterator.next();
                    } while (appIdentity.getUtils().isValidName("safelisted event", eventName));
                    break applySafelist;
                }
            }
            appIdentity.safelistedEvents = safelist;
        }
        // The platform flag is computed only when a PackageManager exists; otherwise it is 0.
        if (packageManager != null) {
            appIdentity.platformFlag = DeviceChecks.check(appContext) ? 1 : 0;
        } else {
            appIdentity.platformFlag = 0;
        }
        // Counting the identity here makes the later componentCount comparison include it.
        owner.initializedCount.incrementAndGet();
        appIdentity.initialized = true;
        Logger logger = runtime.logger;
        MeasurementRuntime.checkReady(logger);
        // Logs the constant version number, then the adb hint for enabling verbose tags;
        // checkReady precedes each logger use, matching the rest of this method.
        Long sdkVersion = 97001L;
        LogChannel info = logger.info;
        info.logValue(sdkVersion, "App measurement initialized, version");
        MeasurementRuntime.checkReady(logger);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        // Debug-mode hints are logged only without an app id override; the message depends on
        // whether the configured debug app setting matches this package.
        String debugPackage = identity.getAppPackageName();
        boolean noOverride = TextUtils.isEmpty(runtime.appIdOverride);
        MeasurementConfig config = runtime.config;
        if (noOverride) {
            if (utils.matchesDebugApp(debugPackage, config.debugAppSetting)) {
                MeasurementRuntime.checkReady(logger);
                info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
                MeasurementRuntime.checkReady(logger);
                info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                        + debugPackage);
            }
        }
        MeasurementRuntime.checkReady(logger);
        logger.debug.log("Debug-level message logging enabled");
        // Every component that finished increments initializedCount, so a shortfall is logged with
        // both values, e.g. componentCount 6 and 5 increments logs expected 6 and actual 5;
        // start-up continues either way.
        int componentCount = runtime.componentCount;
        AtomicInteger initializedCount = runtime.initializedCount;
        if (componentCount != initializedCount.get()) {
            MeasurementRuntime.checkReady(logger);
            Integer expected = runtime.componentCount;
            Integer actual = initializedCount.get();
            logger.error.logValues("Not all components initialized", expected, actual);
        }
        // Marked complete even when the counts differ, so later code does not wait on a missing
        // component.
        runtime.componentsInitialized = true;
        // The init parameters held by the cache may be null; every consent step below that reads
        // their launch bundle checks for null first.
        Z_2 initParameters = (Z_2) cache.initParameters;
        Scheduler workerScheduler = runtime.scheduler;
        MeasurementRuntime.checkReady(workerScheduler);
        workerScheduler.checkOnWorkerThread();
        N3_2.a();
        // The triggers receiver is registered only when the triggers flag is on and the feature
        // version is exactly 1; the final registerReceiver argument is 2 on SDK 33 and above and 0
        // below.
        if (config.isEnabled(null, MeasurementFlags.triggersFlag)) {
            MeasurementRuntime.checkAvailable(utils);
            utils.checkOnWorkerThread();
            if (utils.getFeatureVersion() == 1L) {
                utils.checkOnWorkerThread();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                MeasurementRuntime utilsRuntime = (MeasurementRuntime) utils.runtime;
                MultiplexReceiver receiver = new MultiplexReceiver(utilsRuntime, 3);
                Context receiverContext = utilsRuntime.context;
                if (Build.VERSION.SDK_INT >= 33) {
                    receiverContext.registerReceiver(receiver, filter, null, null, 2);
                } else {
                    receiverContext.registerReceiver(receiver, filter, null, null, 0);
                }
                utils.getLogger().debug.log("Registered app receiver");
            }
        }
        MeasurementRuntime.checkAvailable(preferences);
        // Stored consent is read from preferences and its source is kept; the defaults computed
        // below are compared against that source before they may replace it.
        ConsentSettings storedConsent = preferences.getConsent();
        L2_2.a();
        Flag consentFlag = MeasurementFlags.consentFlag;
        boolean useConsentValues = config.isEnabled(null, consentFlag);
        ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        long startTimestamp = runtime.startTimestamp;
        MeasurementController controller = runtime.controller;
        int consentSource = storedConsent.source;
        ConsentSettings defaultConsent;
        // When the consent flag is on, the manifest defaults are read as ConsentValue with
        // UNINITIALIZED meaning absent; otherwise they are read as nullable Booleans with null
        // meaning absent, and both paths then follow the same three-way choice.
        if (useConsentValues) {
            ConsentValue adStorage = config.getConsentSetting("google_analytics_default_allow_ad_storage", false);
            ConsentValue analyticsStorageValue = config.getConsentSetting("google_analytics_default_allow_analytics_storage", false);
            // Manifest defaults win when at least one of the two is set and preferences accept
            // source -10; they become a ConsentSettings with that source, e.g. ad storage set and
            // analytics unset yields a map holding one set and one UNINITIALIZED value.
            if ((adStorage != uninitialized || analyticsStorageValue != uninitialized) && preferences.canApplyConsent(-10)) {
                EnumMap map = new EnumMap<>(ConsentType.class);
                map.put(ConsentType.AD_STORAGE, adStorage);
                map.put(analyticsStorage, analyticsStorageValue);
                defaultConsent = new ConsentSettings(map, -10);
            } else if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())
                    && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                MeasurementRuntime.checkRegistered(controller);
                controller.setConsent(new ConsentSettings(null, null, -10), startTimestamp, false);
                defaultConsent = null;
            } else {
                Bundle launchParameters;
                // The launch bundle is used only when there is no GMP app id, init parameters and
                // their bundle exist, source 30 is accepted, and the parsed settings hold at least
                // one value; any failed test leaves defaultConsent null.
                if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) || initParameters == null || (launchParameters = initParameters.e0) == null || !preferences.canApplyConsent(30)
                        || !(defaultConsent = ConsentSettings.fromBundle(30, launchParameters)).hasValues()) {
                    defaultConsent = null;
                }
            }
        } else {
            Boolean adStorageSetting = config.getBooleanMetadata("google_analytics_default_allow_ad_storage");
            Boolean analyticsStorageSetting = config.getBooleanMetadata("google_analytics_default_allow_analytics_storage");
            if ((adStorageSetting != null || analyticsStorageSetting != null) && preferences.canApplyConsent(-10)) {
                // Same rule as the flagged path, with null Booleans meaning absent.
                defaultConsent = new ConsentSettings(adStorageSetting, analyticsStorageSetting, -10);
            } else if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())
                    && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                MeasurementRuntime.checkRegistered(controller);
                controller.setConsent(new ConsentSettings(null, null, -10), startTimestamp, false);
                defaultConsent = null;
            } else {
                Bundle launchParameters;
                if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) || initParameters == null || (launchParameters = initParameters.e0) == null || !preferences.canApplyConsent(30)
                        || !(defaultConsent = ConsentSettings.fromBundle(30, launchParameters)).hasValues()) {
                    defaultConsent = null;
                }
            }
        }
        // A chosen default is written through setConsent, honouring the override flag; with no
        // default the stored consent is kept, and either way applyConsent receives the settings
        // that are now in force.
        if (defaultConsent != null) {
            MeasurementRuntime.checkRegistered(controller);
            controller.setConsent(defaultConsent, startTimestamp, config.isEnabled(null, MeasurementFlags.consentOverrideFlag));
        } else {
            defaultConsent = storedConsent;
        }
        MeasurementRuntime.checkRegistered(controller);
        controller.applyConsent(defaultConsent);
        preferences.checkOnWorkerThread();
        // The stored DMA consent's source decides, through canOverride, whether a manifest or
        // launch default may replace it.
        int dmaSource = DmaConsent.parse(preferences.getPreferences().getString("dma_consent_settings", null)).source;
        L2_2.a();
        dmaConsent: {
            if (config.isEnabled(null, consentFlag)) {
                // The manifest ad personalization value is only logged here; it is not written as
                // DMA consent in this method.
                ConsentValue adPersonalization = config.getConsentSetting("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalization != uninitialized) {
                    MeasurementRuntime.checkReady(logger);
                    logger.verbose.logValue(adPersonalization, "Default ad personalization consent from Manifest");
                }
                ConsentValue adUserData = config.getConsentSetting("google_analytics_default_allow_ad_user_data", true);
                // A manifest ad user data default replaces the stored DMA consent when canOverride
                // allows source -10 over the stored source; it then skips the remaining DMA steps
                // by leaving the dmaConsent block.
                if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                    MeasurementRuntime.checkRegistered(controller);
                    EnumMap map = new EnumMap<>(ConsentType.class);
                    map.put(ConsentType.AD_USER_DATA, adUserData);
                    controller.setDmaConsent(new DmaConsent(map, -10, null, null), config.isEnabled(null, MeasurementFlags.consentOverrideFlag));
                    break dmaConsent;
                }
            } else {
                Boolean adUserDataSetting = config.getBooleanMetadata("google_analytics_default_allow_ad_user_data");
                if (adUserDataSetting != null && ConsentSettings.canOverride(-10, dmaSource)) {
                    MeasurementRuntime.checkRegistered(controller);
                    controller.setDmaConsent(new DmaConsent(adUserDataSetting, -10, null, null), config.isEnabled(null, MeasurementFlags.consentOverrideFlag));
                    break dmaConsent;
                }
            }
            // Without a usable manifest default, a non-empty GMP app id with stored DMA source 0
            // or 30 resets DMA consent to all-null values with source -10.
            if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                MeasurementRuntime.checkRegistered(controller);
                controller.setDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), config.isEnabled(null, MeasurementFlags.consentOverrideFlag));
            } else {
                fromLaunchParameters: {
                    // Otherwise, with no GMP app id, the launch bundle supplies DMA consent at
                    // source 30 only if canOverride allows it and at least one parsed value is not
                    // UNINITIALIZED; when all values are UNINITIALIZED the loop leaves the block
                    // without calling the controller.
                    if (TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && initParameters != null) {
                        Bundle launchParameters = initParameters.e0;
                        if (launchParameters != null && ConsentSettings.canOverride(30, dmaSource)) {
                            DmaConsent launchConsent = DmaConsent.fromBundle(30, launchParameters);
                            Iterator iterator = launchConsent.consentValues.values().iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break fromLaunchParameters;
                                }
                            } while ((ConsentValue) iterator.next() == uninitialized);
                            MeasurementRuntime.checkRegistered(controller);
                            controller.setDmaConsent(launchConsent, config.isEnabled(null, MeasurementFlags.consentOverrideFlag));
                        }
                    }
                }
                // With no GMP app id and no stored ad personalization value, a launch bundle that
                // yields allowPersonalizedAds is written as the allow_personalized_ads user
                // property using its string form, "true" or "false".
                if (TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && initParameters != null) {
                    Bundle launchParameters = initParameters.e0;
                    if (launchParameters != null && preferences.adPersonalization.get() == null) {
                        Boolean allowPersonalizedAds = DmaConsent.allowPersonalizedAds(launchParameters);
                        if (allowPersonalizedAds != null) {
                            MeasurementRuntime.checkRegistered(controller);
                            String value = allowPersonalizedAds.toString();
                            controller.setUserProperty(initParameters.c0, "allow_personalized_ads", value, false);
                        }
                    }
                }
            }
        }
        // TCF handling is on by default: only an explicit false in metadata disables it.
        Boolean tcfEnabled = config.getBooleanMetadata("google_analytics_tcf_data_enabled");
        if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
            MeasurementRuntime.checkReady(logger);
            logger.debug.log("TCF client enabled.");
            MeasurementRuntime.checkRegistered(controller);
            controller.checkOnWorkerThread();
            controller.getLogger().debug.log("Register tcfPrefChangeListener.");
            // The listener and its task are created once and kept on the controller, so later
            // starts reuse the same listener when registering it with the default preferences.
            if (controller.tcfListener == null) {
                MeasurementRuntime controllerRuntime = (MeasurementRuntime) controller.runtime;
                controller.tcfTask = new ControllerTask(controller, controllerRuntime, 1);
                TcfPreferenceListener tcfListener = new TcfPreferenceListener();
                tcfListener.controller = controller;
                controller.tcfListener = tcfListener;
            }
            controller.getPreferenceStore().getDefaultPreferences().registerOnSharedPreferenceChangeListener(controller.tcfListener);
            MeasurementRuntime.checkRegistered(controller);
            // Current TCF preferences are processed right away instead of waiting for the first
            // change callback.
            controller.processTcfPreferences();
        }
        // First open time is persisted only while it is still 0, so it keeps the timestamp of the
        // first start unless the app id change path below resets it.
        LongPreference firstOpenTime = preferences.firstOpenTime;
        if (firstOpenTime.get() == 0L) {
            MeasurementRuntime.checkReady(logger);
            Long firstOpen = startTimestamp;
            logger.verbose.logValue(firstOpen, "Persisting first open");
            firstOpenTime.set(startTimestamp);
        }
        MeasurementRuntime.checkRegistered(controller);
        // A pending deferred value on an active node wrapper is cleared from the host runtime's
        // preferences.
        NodeWrapper nodeWrapper = controller.nodeWrapper;
        if (nodeWrapper.isActive() && nodeWrapper.hasPending()) {
            MeasurementPreferences hostPreferences = ((MeasurementRuntime) nodeWrapper.host).preferences;
            MeasurementRuntime.checkAvailable(hostPreferences);
            hostPreferences.deferredValue.set(null);
        }
        upload: {
            // When uploading is impossible but measurement is enabled, each likely cause is logged
            // (missing INTERNET or ACCESS_NETWORK_STATE permission, receiver or service not
            // enabled) before the general error; instant apps and configs that skip component
            // checks skip the receiver and service checks.
            if (!runtime.canUpload()) {
                if (runtime.isEnabled()) {
                    MeasurementRuntime.checkAvailable(utils);
                    if (!utils.hasPermission("android.permission.INTERNET")) {
                        MeasurementRuntime.checkReady(logger);
                        logger.error.log("App is missing INTERNET permission");
                    }
                    if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        MeasurementRuntime.checkReady(logger);
                        logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                    }
                    Context runtimeContext = runtime.context;
                    if (!AppInfoProvider.from(runtimeContext).isInstantApp() && !config.skipsComponentChecks()) {
                        if (!MeasurementUtils.isReceiverEnabled(runtimeContext)) {
                            MeasurementRuntime.checkReady(logger);
                            logger.error.log("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!MeasurementUtils.isServiceEnabled(runtimeContext)) {
                            MeasurementRuntime.checkReady(logger);
                            logger.error.log("AppMeasurementService not registered/enabled");
                        }
                    }
                    MeasurementRuntime.checkReady(logger);
                    logger.error.log("Uploading is not possible. App measurement disabled");
                }
            } else {
                // Upload setup needs a GMP app id or, failing that, an admob app id; the
                // appIdCheck block skips the stored-id comparison when both are empty.
                boolean noGmpAppId = TextUtils.isEmpty(runtime.getIdentity().getGmpAppId());
                ValueHolder appInstanceId = preferences.appInstanceId;
                appIdCheck: {
                    if (noGmpAppId) {
                        AppIdentity checkIdentity = runtime.getIdentity();
                        checkIdentity.checkInitialized();
                        if (TextUtils.isEmpty(checkIdentity.admobAppId)) {
                            break appIdCheck;
                        }
                    }
                    runtime.verifyReady();
                    String gmpAppId = runtime.getIdentity().getGmpAppId();
                    preferences.checkOnWorkerThread();
                    String storedGmpAppId = preferences.getPreferences().getString("gmp_app_id", null);
                    AppIdentity currentIdentity = runtime.getIdentity();
                    currentIdentity.checkInitialized();
                    String currentAdmobAppId = currentIdentity.admobAppId;
                    preferences.checkOnWorkerThread();
                    // A change in either stored id against the current ids triggers a reset; for
                    // example a stored gmp_app_id that differs from the current one clears all
                    // preferences, resets the data store and service connection, restarts first
                    // open time and drops the app instance id.
                    if (MeasurementUtils.appIdChanged(gmpAppId, storedGmpAppId, currentAdmobAppId, preferences.getPreferences().getString("admob_app_id", null))) {
                        MeasurementRuntime.checkReady(logger);
                        logger.info.log("Rechecking which service to use due to a GMP App Id change");
                        preferences.checkOnWorkerThread();
                        preferences.checkOnWorkerThread();
                        Boolean measurementEnabled;
                        // measurement_enabled is read before the clear and written back
                        // afterwards, so the user's collection choice survives the reset while
                        // every other key is removed.
                        if (preferences.getPreferences().contains("measurement_enabled")) {
                            measurementEnabled = preferences.getPreferences().getBoolean("measurement_enabled", true);
                        } else {
                            measurementEnabled = null;
                        }
                        SharedPreferences.Editor clearEditor = preferences.getPreferences().edit();
                        clearEditor.clear();
                        clearEditor.apply();
                        if (measurementEnabled != null) {
                            preferences.checkOnWorkerThread();
                            SharedPreferences.Editor restoreEditor = preferences.getPreferences().edit();
                            restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                            restoreEditor.apply();
                        }
                        runtime.getDataStore().reset();
                        runtime.serviceClient.disconnect();
                        runtime.serviceClient.resetConnection();
                        firstOpenTime.set(startTimestamp);
                        appInstanceId.set(null);
                    }
                    // The current ids are written back whether or not they changed, so the next
                    // start compares against these values.
                    String newGmpAppId = runtime.getIdentity().getGmpAppId();
                    preferences.checkOnWorkerThread();
                    SharedPreferences.Editor gmpEditor = preferences.getPreferences().edit();
                    gmpEditor.putString("gmp_app_id", newGmpAppId);
                    gmpEditor.apply();
                    AppIdentity latestIdentity = runtime.getIdentity();
                    latestIdentity.checkInitialized();
                    String newAdmobAppId = latestIdentity.admobAppId;
                    preferences.checkOnWorkerThread();
                    SharedPreferences.Editor admobEditor = preferences.getPreferences().edit();
                    admobEditor.putString("admob_app_id", newAdmobAppId);
                    admobEditor.apply();
                }
                // Without granted analytics storage consent the stored app instance id is dropped
                // before it is restored into the controller.
                if (!preferences.getConsent().isGranted(analyticsStorage)) {
                    appInstanceId.set(null);
                }
                MeasurementRuntime.checkRegistered(controller);
                controller.restoreAppInstanceId(appInstanceId.get());
                MeasurementRuntime.checkAvailable(utils);
                int hasRemoteConfig = 0;
                // Presence of the remote config class is probed through the app's class loader;
                // when it is absent, any stored feature rollouts are cleared with a warning.
                try {
                    ((MeasurementRuntime) utils.runtime).context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    hasRemoteConfig = 1;
                } catch (ClassNotFoundException e1) {
                    // Remote Config is not bundled with the app.
                }
                if (hasRemoteConfig == 0) {
                    ValueHolder featureRollouts = preferences.featureRollouts;
                    if (!TextUtils.isEmpty(featureRollouts.get())) {
                        MeasurementRuntime.checkReady(logger);
                        logger.internalWarning.log("Remote config removed with active feature rollouts");
                        featureRollouts.set(null);
                    }
                }
                // With neither a GMP nor an admob app id, the rest of upload setup is skipped.
                if (TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())) {
                    AppIdentity uploadIdentity = runtime.getIdentity();
                    uploadIdentity.checkInitialized();
                    if (TextUtils.isEmpty(uploadIdentity.admobAppId)) {
                        break upload;
                    }
                }
                boolean enabledNow = runtime.isEnabled();
                SharedPreferences storedPreferences = preferences.sharedPreferences;
                // The deferred collection flag is written only when no value is stored yet and
                // metadata does not mark collection deactivated; it records the opposite of the
                // current enabled state.
                if (storedPreferences == null ? true : !storedPreferences.contains("deferred_analytics_collection")) {
                    Boolean deactivated = config.getBooleanMetadata("firebase_analytics_collection_deactivated");
                    if ((deactivated != null && deactivated.booleanValue() ? 1 : 0) == 0) {
                        preferences.setDeferredCollection(!enabledNow);
                    }
                }
                if (enabledNow) {
                    MeasurementRuntime.checkRegistered(controller);
                    controller.onEnabled();
                }
                // The engagement timer starts and an app instance id fetch is requested with a
                // fresh holder before the service call is queued.
                SessionTracker sessionTracker = runtime.sessionTracker;
                MeasurementRuntime.checkRegistered(sessionTracker);
                sessionTracker.engagementTimer.start();
                runtime.getServiceClient().fetchAppInstanceId(new AtomicReference<>());
                RemoteServiceClient client = runtime.getServiceClient();
                Bundle defaultParameters = preferences.defaultParameters.getBundle();
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppInfo appInfo = client.createAppInfo(false);
                // The service call carries app info built with false and the default event
                // parameters from preferences; runWhenConnected holds it until the remote service
                // is connected.
                client.runWhenConnected(new ServiceCall(client, appInfo, defaultParameters, 11));
            }
        }
        N3_2.a();
        // A second triggers check starts a separate thread running the controller runnable, again
        // only when the flag is on and the feature version is exactly 1.
        if (config.isEnabled(null, MeasurementFlags.triggersFlag)) {
            MeasurementRuntime.checkAvailable(utils);
            utils.checkOnWorkerThread();
            if ((utils.getFeatureVersion() == 1L ? 1 : 0) != 0) {
                MeasurementRuntime.checkRegistered(controller);
                ControllerRunnable controllerRunnable = new ControllerRunnable(0);
                controllerRunnable.target = controller;
                new Thread(controllerRunnable).start();
            }
        }
        // Set last, so the flag is true only after every step above has completed without
        // throwing.
        preferences.initializedFlag.set(true);
    }

    @Override
    public final void run() {
        // Used for the boolean results computed in the switch.
        boolean trueFlag = true;
        switch (action) {
            case 0:
                {
                    // Waits for the future in first and hands the outcome to the PendingResult in
                    // second; an ExecutionException is unwrapped to its cause when it has one, and
                    // any RuntimeException or Error also fails the result instead of escaping.
                    PendingResult pendingResult = (PendingResult) second;
                    Object result;
                    try {
                        result = FutureResults.awaitResult((ObservableFuture) first);
                    } catch (ExecutionException e1) {
                        Throwable cause = e1.getCause();
                        if (cause == null) {
                            pendingResult.fail(e1);
                            return;
                        }
                        pendingResult.fail(cause);
                        return;
                    } catch (RuntimeException | Error e1) {
                        pendingResult.fail(e1);
                        return;
                    }
                    pendingResult.complete(result);
                    return;
                }
            case 1:
                {
                    // Detaches the EditText watcher that belongs to the icon delegate held in
                    // second.
                    EditTextWatcher watcher = ((EditTextIconDelegate) ((IconDelegateHolder) second).delegate).textWatcher;
                    ((EditText) first).removeTextChangedListener(watcher);
                    return;
                }
            case 2:
                {
                    // Same as the case above, for an AutoCompleteTextView and its dropdown
                    // watcher.
                    DropdownTextWatcher watcher = ((DropdownIconDelegate) ((IconDelegateHolder) second).delegate).textWatcher;
                    ((AutoCompleteTextView) first).removeTextChangedListener(watcher);
                    return;
                }
            case 3:
                try {
                    // Waits without interruption, passes a success to the callback, turns
                    // cancellation of the input into cancel(false) on the callback future, and
                    // passes an ExecutionException's cause to onFailure; a null callback just
                    // drops the outcome, and finally always releases the input future reference.
                    AbstractCallbackFuture future = (CallbackFuture) second;
                    Object result = FutureResults.awaitUninterruptibly((ObservableFuture) first);
                    ResultCallback callback = future.callback;
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (CancellationException e1) {
                    ((CallbackFuture) second).cancel(false);
                } catch (ExecutionException e1) {
                    AbstractCallbackFuture future = (CallbackFuture) second;
                    Throwable cause = e1.getCause();
                    ResultCallback callback = future.callback;
                    if (callback != null) {
                        callback.onFailure(cause);
                    }
                } finally {
                    ((CallbackFuture) second).inputFuture = null;
                }
                return;
            case 4:
                {
                    // Runs only when the client is not already connected, so a late connection
                    // after a timeout installs the service, logs at level 3, and signals the task
                    // runner's frame callback.
                    RemoteServiceConnection connection = (RemoteServiceConnection) first;
                    if (!((AnalyticsClient) connection.owner).isConnected()) {
                        ((AnalyticsClient) connection.owner).log(3, "Connected to service after a timeout", null, null, null);
                        WorkerChecks.checkWorkerThread();
                        AnalyticsService service = (AnalyticsService) second;
                        AnalyticsClient client = (AnalyticsClient) connection.owner;
                        client.service = service;
                        client.onConnected();
                        TaskRunner taskRunner = client.getTaskRunner();
                        WorkerChecks.checkWorkerThread();
                        ((FrameCallback) taskRunner.callback).onServiceReady();
                    }
                    return;
                }
            case 5:
                // The processor state picks what happens to the event: state 2 evaluates it now,
                // state 1 queues it until the container loads, state 3 (container failed) logs
                // passthrough events directly with origin "app" and discards the rest, and any
                // other state does nothing.
                if (((TagEventProcessor) second).state == 2) {
                    ValueUtils.logVerbose("Evaluating tags for event ".concat(String.valueOf(((TagEvent) first).name)));
                    ((TagEventProcessor) second).evaluator.evaluate((TagEvent) first);
                } else if (((TagEventProcessor) second).state == 1) {
                    ((TagEventProcessor) second).pendingEvents.add((TagEvent) first);
                    ValueUtils.logVerbose("Added event " + ((TagEvent) first).name + " to pending queue.");
                } else if (((TagEventProcessor) second).state == 3) {
                    ValueUtils.logVerbose("Failed to evaluate tags for event " + ((TagEvent) first).name + " (container failed to load)");
                    TagEvent event = (TagEvent) first;
                    if (event.passthrough) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            MeasurementProxy proxy = ((TagEventProcessor) second).measurementProxy;
                            String eventName = event.name;
                            Bundle parameters = event.parameters;
                            // The event's own timestamp in milliseconds is passed with its
                            // parameters, and a RemoteException is logged with the processor
                            // context instead of propagating.
                            proxy.logEvent(event.timestamp.getTime(), parameters, "app", eventName);
                            ValueUtils.logVerbose("Logged passthrough event " + ((TagEvent) first).name + " to Firebase.");
                        } catch (RemoteException e1) {
                            ValueUtils.logErrorWithContext("Error logging event with measurement proxy:", e1, ((TagEventProcessor) second).context);
                        }
                    } else {
                        ValueUtils.logVerbose("Discarded non-passthrough event ".concat(String.valueOf(event.name)));
                    }
                }
                return;
            case 6:
                {
                    // Preview loading runs under the loader lock; the container is loaded only
                    // after the lock is released, when the labelled block is left with loadState
                    // set to 1.
                    ValueUtils.logVerbose("Preview requested to uri ".concat(String.valueOf((Uri) first)));
                    Object lock;
                    lock = ((TagManagerLoader) second).lock;
                    TagManagerLoader loader;
                    loadPreview: {
                        synchronized (lock) {
                            TagManagerLoader currentLoader = (TagManagerLoader) second;
                            // loadState 2 means initialisation is still running, so this runnable
                            // is added to deferredTasks and the same preview is attempted again
                            // later.
                            if (currentLoader.loadState != 2) {
                                String containerId = (String) currentLoader.getContainerInfo().first;
                                // Any missing prerequisite ends the preview with a log: no
                                // container id, a rejected preview uri, an uninitialised loader,
                                // or a service that cannot be connected or reset.
                                if (containerId == null) {
                                    ValueUtils.logWarning("Preview failed (no container found)");
                                    return;
                                }
                                if (!((TagManagerLoader) second).previewManager.setPreviewUri((Uri) first, containerId)) {
                                    ValueUtils.logWarning("Cannot preview the app with the uri: " + (Uri) first
                                            + ". Launching current version instead.");
                                    return;
                                }
                                if (!((TagManagerLoader) second).initialized) {
                                    ValueUtils.logVerbose("Deferring container loading for preview uri: " + (Uri) first
                                            + "(Tag Manager has not been initialized).");
                                    return;
                                }
                                ValueUtils.logInfo("Starting to load preview container: ".concat(String.valueOf((Uri) first)));
                                TagManagerServiceConnection connection = ((TagManagerLoader) second).serviceConnection;
                                if (connection.ensureConnected()) {
                                    try {
                                        if (false) {
                                            throw (RemoteException) null;
                                        }
                                        connection.service.reset();
                                    } catch (RemoteException e1) {
                                        ValueUtils.logError("Error in resetting service", e1);
                                        ValueUtils.logWarning("Failed to reset TagManager service for preview");
                                        return;
                                    }
                                    ((TagManagerLoader) second).initialized = false;
                                    loader = (TagManagerLoader) second;
                                    loader.loadState = 1;
                                    break loadPreview;
                                }
                                ValueUtils.logWarning("Failed to reset TagManager service for preview");
                                return;
                            }
                            ValueUtils.logVerbose("Still initializing. Defer preview container loading.");
                            ((TagManagerLoader) second).deferredTasks.add(this);
                            return;
                        }
                    }
                    loader.loadContainer();
                    return;
                }
            case 7:
                {
                    // Summarises the latencies collected for on-device barcode detection, logging
                    // one aggregated event per key and then removing the whole entry so the next
                    // run starts empty.
                    TypedHolder holder = (TypedHolder) first;
                    HashMap aggregatedEvents = holder.aggregatedEvents;
                    EventName eventName = EventName.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                    MultiValueMap latencies = (MultiValueMap) aggregatedEvents.get(eventName);
                    if (latencies != null) {
                        for (Object key : (KeyView) latencies.keys()) {
                            Collection collection;
                            List list;
                            // A missing collection for a key yields an empty list; the list is
                            // wrapped as a view of the map entry, and copying it into an ArrayList
                            // lets the sort run without reordering the stored values.
                            ArrayList sortedLatencies = new ArrayList<>((list = (List) (collection = (collection = (Collection) latencies.map.get(key))
                                    == null ? new ArrayList(3) : collection)) instanceof RandomAccess
                                    ? new RandomAccessWrappedList(latencies, key, list, null) : new WrappedList(latencies, key, list, null));
                            Collections.sort(sortedLatencies);
                            LatencyStatsBuilder statsBuilder = new LatencyStatsBuilder();
                            long total = 0L;
                            // The mean is the integer sum divided by the count, e.g. latencies 10,
                            // 20 and 30 give total 60 and mean 20; the 0x7fffffffffffffff mask
                            // clears the sign bit of each statistic, as the count mask does for
                            // the int.
                            for (Long latency : (ArrayList<Long>) sortedLatencies) {
                                total = latency + total;
                            }
                            statsBuilder.mean = total / sortedLatencies.size() & 0x7fffffffffffffffL;
                            // Percentiles are taken from the sorted copy, so max is the 100th and
                            // min the 0th percentile of the same list.
                            statsBuilder.max = TypedHolder.percentile(sortedLatencies, 100.0) & 0x7fffffffffffffffL;
                            statsBuilder.p75 = TypedHolder.percentile(sortedLatencies, 75.0) & 0x7fffffffffffffffL;
                            statsBuilder.p50 = TypedHolder.percentile(sortedLatencies, 50.0) & 0x7fffffffffffffffL;
                            statsBuilder.p25 = TypedHolder.percentile(sortedLatencies, 25.0) & 0x7fffffffffffffffL;
                            statsBuilder.min = 0x7fffffffffffffffL & TypedHolder.percentile(sortedLatencies, 0.0);
                            LatencyStats stats = new LatencyStats(statsBuilder);
                            int size = sortedLatencies.size();
                            InAppMessageResponse response = (InAppMessageResponse) second;
                            AggregatedEventKey eventKey = (AggregatedEventKey) key;
                            EventBuilder eventBuilder = new EventBuilder();
                            // The model type comes from the detector options: thick when
                            // useThickClient is set, otherwise thin.
                            eventBuilder.modelType = ((DetectorOptions) response.options).useThickClient ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
                            AggregatedStatsBuilder aggregatedBuilder = new AggregatedStatsBuilder();
                            aggregatedBuilder.count = size & 0x7fffffff;
                            aggregatedBuilder.key = eventKey;
                            aggregatedBuilder.stats = stats;
                            eventBuilder.aggregatedStats = new AggregatedStats(aggregatedBuilder);
                            LoggedEvent loggedEvent = new LoggedEvent(eventBuilder, 0);
                            String holderVersion = holder.getVersion();
                            // Logging happens on the background executor, one task per key, each
                            // carrying the holder's version.
                            BackgroundExecutor.INSTANCE.execute(new EventLogTask(holder, loggedEvent, eventName, holderVersion));
                        }
                        aggregatedEvents.remove(eventName);
                    }
                    return;
                }
            case 8:
                {
                    // Runs the callable on the current thread; an MlKitException is passed to the
                    // completion as it is, any other Exception is wrapped in one with an internal
                    // error message, and only a normal return sets the result.
                    Callable callable = (Callable) first;
                    TaskCompletion completion = (TaskCompletion) second;
                    Object result;
                    try {
                        result = callable.call();
                    } catch (MlKitException e1) {
                        completion.setException(e1);
                        return;
                    } catch (Exception e1) {
                        completion.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", e1));
                        return;
                    }
                    completion.setResult(result);
                    return;
                }
            case 9:
                {
                    ValueHolder holder = (ValueHolder) first;
                    // getAndSet both claims the runner and checks that no other thread held it, so
                    // a concurrent second run fails checkState.
                    Assertions.checkState((Thread) ((AtomicReference) holder.runningThread).getAndSet(Thread.currentThread()) != null ? false : trueFlag);
                    Runnable runnable = (Runnable) second;
                    // Whether the task returns or throws, the running thread is cleared before
                    // runNext so the next queued task can claim the runner; a failure during that
                    // cleanup is attached as suppressed to the task's own exception, which is
                    // rethrown.
                    try {
                        runnable.run();
                    } catch (Throwable e1) {
                        try {
                            ((AtomicReference) holder.runningThread).set(null);
                            holder.runNext();
                        } catch (Throwable e2) {
                            e1.addSuppressed(e2);
                        }
                        throw e1;
                    }
                    ((AtomicReference) holder.runningThread).set(null);
                    holder.runNext();
                    return;
                }
            case 10:
                {
                    ((ScopedComponent) first).ensureReady();
                    if (LooperUtils.isMainThread()) {
                        ((ScopedComponent) first).getScheduler().post(this);
                    } else {
                        // A zero scheduledTime means nothing is pending; it is read and cleared
                        // before dispatch, so a second run with the same task finds 0 and skips
                        // dispatch.
                        boolean scheduled = ((DelayedTask) second).scheduledTime == 0L ? false : trueFlag;
                        ((DelayedTask) second).scheduledTime = 0L;
                        if (scheduled) {
                            ((DelayedTask) second).dispatch();
                        }
                    }
                    return;
                }
            case 11:
                initializeMeasurement();
                return;
            case 12:
                {
                    // Sets the event callback from first on the controller reached through the
                    // service in second.
                    MeasurementController controller = ((AppMeasurementDynamiteService) second).a.controller;
                    MeasurementRuntime.checkRegistered(controller);
                    controller.setEventCallback((EventCallback) first);
                    return;
                }
            case 13:
                {
                    // Stores the new instance id and resets the identity only when an earlier id
                    // existed and differs, e.g. null to "x" or "x" to "x" stores without reset,
                    // while "x" to "y" resets.
                    MeasurementRuntime runtime = (MeasurementRuntime) ((MeasurementController) first).runtime;
                    AppIdentity identity = runtime.getIdentity();
                    String currentId = identity.instanceId;
                    String newId = (String) second;
                    boolean changed = currentId == null || currentId.equals(newId) ? false : trueFlag;
                    identity.instanceId = newId;
                    if (changed) {
                        runtime.getIdentity().resetIdentity();
                    }
                    return;
                }
            case 14:
                ((MeasurementController) second).setMeasurementEnabled((Boolean) first, true);
                return;
            case 15:
                // The connection's lock covers clearing the connecting flag and installing the
                // service, so only one of them runs at a time; if the client already has a service
                // the new one is ignored.
                synchronized ((RemoteServiceConnection) second) {
                    ((RemoteServiceConnection) second).connecting = false;
                    if (!((RemoteServiceClient) ((RemoteServiceConnection) second).owner).isConnected()) {
                        ((RemoteServiceClient) ((RemoteServiceConnection) second).owner).getLogger().debug.log("Connected to remote service");
                        RemoteServiceClient client = (RemoteServiceClient) ((RemoteServiceConnection) second).owner;
                        MeasurementService service = (MeasurementService) first;
                        client.checkOnWorkerThread();
                        client.service = service;
                        // Pending requests are flushed only after the service is installed and the
                        // connected hook has run.
                        client.onServiceConnected();
                        client.flushPending();
                    }
                }
                return;
            case 16:
                {
                    // The pending list is created on first use, and the new task is appended
                    // before processPending runs, all on the worker thread.
                    TaskQueue queue = (TaskQueue) first;
                    queue.ensureInitialized();
                    queue.getScheduler().checkOnWorkerThread();
                    if (queue.pendingTasks == null) {
                        queue.pendingTasks = new ArrayList<>();
                    }
                    queue.pendingTasks.add((Runnable) second);
                    queue.processPending();
                    return;
                }
            case 17:
                ((ValueConsumer) first).accept(second);
                return;
            case 18:
                {
                    // Both operands are cast before the call, so a mismatched pair fails here with
                    // ClassCastException.
                    J0_2 observer = (J0_2) second;
                    ((androidx.lifecycle.D_2) first).b(observer);
                    return;
                }
            case 19:
                {
                    // Applies the continuation to the finished task in first; a
                    // RuntimeExecutionException is unwrapped when its cause is an Exception, other
                    // exceptions fail the result task directly, and a null returned task fails
                    // with NullPointerException.
                    ContinuationTask task = (ContinuationTask) second;
                    TaskImpl next;
                    try {
                        next = (TaskImpl) task.continuation.apply((TaskImpl) first);
                    } catch (RuntimeExecutionException e1) {
                        if (e1.getCause() instanceof Exception) {
                            task.resultTask.setException((Exception) e1.getCause());
                            return;
                        }
                        task.resultTask.setException(e1);
                        return;
                    } catch (Exception e1) {
                        task.resultTask.setException(e1);
                        return;
                    }
                    if (next == null) {
                        task.onFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        // The returned task gets the continuation as success, failure and general
                        // listener on the immediate executor, and flushListeners fires them at
                        // once if that task has already finished.
                        ImmediateExecutor executor = DefaultExecutors.immediate;
                        next.addSuccessListener(executor, task);
                        next.addFailureListener(executor, task);
                        ListenerEntry entry = new ListenerEntry(executor, (TaskListener) task);
                        next.listenerQueue.add(entry);
                        next.flushListeners();
                    }
                    return;
                }
            case 20:
                // Runs under the entry's target lock; a null listener means nothing is notified,
                // otherwise the task in first must hold an exception, or checkNotNull fails.
                synchronized (((ListenerEntry) second).target) {
                    FailureListener listener = (FailureListener) ((ListenerEntry) second).listener;
                    if (listener != null) {
                        Exception exception = ((TaskImpl) first).getException();
                        Assertions.checkNotNull(exception);
                        listener.onFailure(exception);
                    }
                }
                return;
            case 21:
                {
                    // Same chaining as the continuation case, but the continuation receives the
                    // task's result; a CancellationException turns into onCanceled instead of a
                    // failure.
                    ListenerEntry entry = (ListenerEntry) second;
                    TaskImpl next;
                    try {
                        next = ((TaskContinuation) entry.target).then(((TaskImpl) first).getResult());
                    } catch (RuntimeExecutionException e1) {
                        if (e1.getCause() instanceof Exception) {
                            entry.onFailure((Exception) e1.getCause());
                            return;
                        }
                        entry.onFailure(e1);
                        return;
                    } catch (CancellationException e1) {
                        entry.onCanceled();
                        return;
                    } catch (Exception e1) {
                        entry.onFailure(e1);
                        return;
                    }
                    if (next == null) {
                        entry.onFailure(new NullPointerException("Continuation returned null"));
                        return;
                    }
                    ImmediateExecutor executor = DefaultExecutors.immediate;
                    next.addSuccessListener(executor, entry);
                    next.addFailureListener(executor, entry);
                    ListenerEntry nextEntry = new ListenerEntry(executor, (TaskListener) entry);
                    next.listenerQueue.add(nextEntry);
                    next.flushListeners();
                    return;
                }
            case 22:
                {
                    // Reports a service timeout: a log entry is built with codes 24 and 9 and the
                    // timeout outcome, then the listener receives that outcome and a second value
                    // read just before the call.
                    BillingConnection connection = (BillingConnection) first;
                    connection.getClass();
                    BillingOutcome timeoutOutcome = BillingOutcomes.serviceTimeout;
                    connection.logEvent(BillingLogs.create(24, 9, timeoutOutcome));
                    com.google.android.gms.internal.play_billing.c_2 listFactory = com.google.android.gms.internal.play_billing.e_2.Y;
                    com.google.android.gms.internal.play_billing.h_2 emptyList = com.google.android.gms.internal.play_billing.h_2.c0;
                    ((ResultListener) second).onResult(timeoutOutcome, emptyList);
                    return;
                }
            case 23:
                {
                    BillingConnection connection = (BillingConnection) first;
                    BillingOutcome outcome = (BillingOutcome) second;
                    // The outcome goes to the purchase listener with null as the second argument;
                    // when no listener is set only a log line is written.
                    if ((PurchaseListener) connection.broadcastManager.listener != null) {
                        ((PurchaseListener) connection.broadcastManager.listener).onUpdate(outcome, null);
                    } else {
                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            case 24:
                {
                    // Acts as a watchdog: a future still running is cancelled with interruption
                    // and the optional fallback runnable in second runs; a future already done or
                    // cancelled is left alone.
                    Future future = (Future) first;
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                "Async task is taking too long, cancel it!");
                        Runnable runnable = (Runnable) second;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    return;
                }
            case 25:
                {
                    // Resumes the continuation with the future's value; on any Throwable its cause
                    // is used when present, a CancellationException cancels the continuation, and
                    // every other failure resumes it with a failure result.
                    ResumableContinuation continuation = (ResumableContinuation) second;
                    try {
                        continuation.resumeWith(((ObservableFuture) first).get());
                    } catch (Throwable e1) {
                        Throwable cause = e1.getCause();
                        if (cause == null) {
                            cause = e1;
                        }
                        if (e1 instanceof CancellationException) {
                            continuation.cancel(cause);
                        } else {
                            continuation.resumeWith(ResultFactory.failure(cause));
                        }
                    }
                    return;
                }
            case 26:
                {
                    MessengerConnection connection = (MessengerConnection) first;
                    // Times out the request only if it is still registered under the connection
                    // lock; an already answered request is gone from the map and nothing happens.
                    int requestId = ((IpcRequest) second).requestId;
                    synchronized (connection) {
                        IpcRequest request = (IpcRequest) connection.pendingRequests.get(requestId);
                        if (request != null) {
                            LogInstrumentation.w("MessengerIpcClient", "Timing out request: " + requestId);
                            // The request is removed before it fails, and releaseIfIdle then gives
                            // the connection a chance to close once nothing is pending.
                            connection.pendingRequests.remove(requestId);
                            request.fail(new zzt("Timed out waiting for response", null));
                            connection.releaseIfIdle();
                        }
                    }
                    return;
                }
            case 27:
                {
                    EventRuntime eventRuntime = EventRuntime.getInstance();
                    int uploaderVersion = EventUploader.version;
                    // The single record is wrapped in an array and persisted only after the event
                    // runtime instance has been initialised.
                    EventRecord[] records = {(EventRecord) first};
                    eventRuntime.ensureInitialized();
                    ((EventUploader) second).store.persist(records);
                    return;
                }
            case 28:
                {
                    // Stops location updates for the callback held by the request holder; with no
                    // callback stored nothing is removed.
                    LocationRequestHolder requestHolder = (LocationRequestHolder) first;
                    LocationClient locationClient = (LocationClient) second;
                    LocationRepository$requestLocationUpdates$1$callback$1 callback = (LocationRepository$requestLocationUpdates$1$callback$1) requestHolder.callback;
                    if (callback != null) {
                        locationClient.removeLocationUpdates(callback);
                    }
                    return;
                }
            default:
                ((ResumableContinuation) second).dispatchTo((TaskDispatcher) first);
                return;
        }
    }

    /**
     * Action 0 includes the pending result in the text so it can be identified in logs; every
     * other action uses the default Object form.
     */
    @Override
    public String toString() {
        switch (action) {
            case 0:
                return ActionRunnable.class.getSimpleName() + "," + (PendingResult) second;
            default:
                return super.toString();
        }
    }
}
