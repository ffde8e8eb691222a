/*
 * Serves as a shared base whose kind number records which constructor built it and what payload
 * holds: a CameraContext, TrackerContext, CameraDevice, CameraManager, Operation, or a HashMap,
 * ArrayDeque or ArrayList. Most instance methods cast payload to the one type they need, so each
 * works only when payload has that type, and a non-null mismatch throws ClassCastException. The
 * warn, error, debug and verbose helpers all route into log. log prints to the Android log and,
 * for priority 5 and up with a tracker client, also queues a capped entry in a ready session's
 * event buffer. toString and the int constructor branch on kind.
 */
package app.camera;

import app.device.CameraCallbacks;

import app.analytics.DiagnosticLogger;
import app.analytics.LogFormat;
import app.analytics.LogSettings;
import app.analytics.TrackerContext;
import app.analytics.TrackerHandle;
import app.analytics.TrackerSession;

import app.util.CharTable;

import app.compat.CameraContext;
import app.compat.LifecycleOwner;
import app.compat.MapperContext;
import app.compat.PlayerHolder;
import app.compat.PrimaryRecord;
import app.compat.SessionRecord;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.Assertions;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.Operation;

import app.runtime.SourceInfo;
import app.runtime.ValueSource;

import app.animation.Tracked;

import app.settings.CameraOptions;

import app.layout.LayoutTypes;

import app.time.Clock;

import app.provider.ValueProvider;

import app.segments.Segment;

import app.pool.PoolItem;

import app.config.AppConfig;

public abstract class StateHolder implements PlayerHolder, Tracked {
    /**
     * Role code fixed at construction: 1 tracker context, 4 camera context, 9 operation, 10 camera
     * device, 11 camera manager, or the caller's value in the int and two-argument constructors.
     */
    public final int kind;
    /**
     * Typed only as Object; methods cast it, so its runtime type must match the methods a caller
     * uses.
     */
    public final Object payload;
    public StateHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public StateHolder(CameraContext cameraContext) {
        this.kind = 4;
        Assertions.checkNotNull(cameraContext);
        this.payload = cameraContext;
    }

    public StateHolder(CameraDevice cameraDevice, CameraCallbacks cameraCallbacks) {
        this.kind = 10;
        // Calling getClass fails fast with NullPointerException when cameraDevice is null.
        cameraDevice.getClass();
        this.payload = cameraDevice;
    }

    public StateHolder(Context context, CameraOptions options) {
        this.kind = 11;
        // Looks up the camera system service by its string name; the cast assumes the returned
        // service is a CameraManager.
        Object systemService = context.getSystemService("camera");
        this.payload = (CameraManager) systemService;
    }

    public StateHolder(Operation operation) {
        this.kind = 9;
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.payload = operation;
    }

    public StateHolder(TrackerContext trackerContext) {
        this.kind = 1;
        Assertions.checkNotNull(trackerContext);
        this.payload = trackerContext;
    }

    /**
     * Creates an empty collection payload chosen by listType. Kind 2 gets the HashMap that
     * getOrCreate locks, and kind 8 gets a deque sized for addToPool's 20-item limit. Every other
     * value, such as 5, gets an ArrayList for getValues, isStatic and toString.
     */
    public StateHolder(int listType) {
        this.kind = listType;
        switch (listType) {
            case 2:
                this.payload = new HashMap();
                return;
            case 8:
                // Reading the table makes sure CharTable is initialized.
                char[] chars = CharTable.CHARS;
                this.payload = new ArrayDeque(20);
                return;
            default:
                this.payload = new ArrayList();
                return;
        }
    }

    /**
     * Maps null to the empty string, so formatLogMessage skips that part, and renders everything
     * else as text.
     */
    public static String toDisplayString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        if (!(obj instanceof Boolean)) {
            if (obj instanceof Throwable) {
                return obj.toString();
            }
            return obj.toString();
        }
        return obj == Boolean.TRUE ? "true" : "false";
    }

    /**
     * Joins the non-empty parts, putting ': ' after a non-empty prefix and ', ' between values.
     * E.g. ("Open", 3, null, "x") gives "Open: 3, x", while an empty prefix with the single value
     * "a" gives just "a".
     */
    public static String formatLogMessage(String str, Object obj, Object obj2, Serializable serializable) {
        String displayString = toDisplayString(obj);
        String displayString2 = toDisplayString(obj2);
        String displayString3 = toDisplayString(serializable);
        StringBuilder sb2 = new StringBuilder();
        String str2 = "";
        if (!TextUtils.isEmpty(str)) {
            sb2.append(str);
            str2 = ": ";
        }
        if (!TextUtils.isEmpty(displayString)) {
            sb2.append(str2);
            sb2.append(displayString);
            str2 = ", ";
        }
        if (!TextUtils.isEmpty(displayString2)) {
            sb2.append(str2);
            sb2.append(displayString2);
            str2 = ", ";
        }
        if (!TextUtils.isEmpty(displayString3)) {
            sb2.append(str2);
            sb2.append(displayString3);
        }
        return sb2.toString();
    }

    /**
     * Supplies the value for a key missing from the kind 2 map; getOrCreate calls it while holding
     * the map's lock.
     */
    public abstract Object createValue(Object key);

    /**
     * Looks up or builds a value under the map's own lock, so concurrent callers create each key
     * at most once. containsKey is used instead of a null check, so a stored null is returned
     * without calling createValue again.
     */
    public Object getOrCreate(Object key) {
        Object obj;
        synchronized (((HashMap) this.payload)) {
            if (((HashMap) this.payload).containsKey(key)) {
                obj = ((HashMap) this.payload).get(key);
            } else {
                Object obj2 = createValue(key);
                ((HashMap) this.payload).put(key, obj2);
                obj = obj2;
            }
        }
        return obj;
    }

    public void warnWithDetail(String str, Object obj, Serializable serializable) {
        log(5, str, obj, serializable, null);
    }

    public void verboseWithValue(Object obj, String str) {
        log(2, str, obj, null, null);
    }

    public void onSourceChanged(SourceInfo sourceInfo, Object obj) {
    }

    /**
     * Writes priority i (Android Log levels, e.g. 5 warn, 6 error) to the Android log under the
     * shared tag when that level is loggable; without a tracker client, that is all it does.
     */
    public void log(int i, String str, Object obj, Object obj2, Serializable serializable) {
        StateHolder clientForLog;
        TrackerSession activeSession = null;
        // Logging needs a TrackerContext or null payload; null takes the plain Android path only.
        TrackerContext trackerContext = (TrackerContext) this.payload;
        if (trackerContext == null) {
            clientForLog = null;
        } else {
            clientForLog = trackerContext.stateHolder;
        }
        if (clientForLog == null) {
            LogSettings logSettings = LogSettings.shared;
            String str2 = (String) logSettings.getTag();
            if (Log.isLoggable(str2, i)) {
                Log.println(i, str2, formatLogMessage(str, obj, obj2, serializable));
                return;
            }
            return;
        }
        String str3 = (String) LogSettings.shared.getTag();
        if (Log.isLoggable(str3, i)) {
            Log.println(i, str3, formatLogMessage(str, obj, obj2, serializable));
        }
        // Priority 5 and above is also recorded for the tracker; the lock on the client serializes
        // entry building and buffering across threads logging to the same client.
        if (i >= 5) {
            synchronized (clientForLog) {
                Assertions.checkNotNull(str);
                // 'C' or 'c' marker, depending on the config
                int marker;
                if (((TrackerContext) clientForLog.payload).processConfig.isPrimary()) {
                    marker = 67;
                } else {
                    marker = 99;
                }
                // Entry is '3', a level letter picked by priority from the table (5 gives 'W', 6
                // gives 'E'), the marker, the format version, a colon and the message built from
                // sanitized values.
                String entry = "3" + "01VDIWEA?".charAt(i) + (char) marker + LogFormat.VERSION + ":"
                        + formatLogMessage(str, DiagnosticLogger.sanitize(obj), DiagnosticLogger.sanitize(obj2), DiagnosticLogger.sanitize(serializable));
                // Caps the stored entry at 1024 characters; the Android log line printed above is
                // not cut.
                if (entry.length() > 1024) {
                    entry = entry.substring(0, 1024);
                }
                TrackerSession session = ((TrackerContext) clientForLog.payload).session;
                // Entries are dropped, not queued, when there is no session or it is not yet
                // ready.
                if (session != null && session.ready) {
                    activeSession = session;
                }
                if (activeSession != null) {
                    activeSession.eventBuffer.add(entry);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Kind 5 prints its list as e.g. values=[a, b], or an empty string when the list is empty;
        // other kinds fall back to Object.toString.
        switch (this.kind) {
            case 5:
                StringBuilder sb2 = new StringBuilder();
                List list = (List) this.payload;
                if (!list.isEmpty()) {
                    sb2.append("values=");
                    sb2.append(Arrays.toString(list.toArray()));
                }
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Walks the child tree depth-first and stops at the first ValueSource equal to value. A source
     * with null children matches anything, an empty child list matches nothing, and a child of any
     * other type throws IllegalStateException. E.g. a source whose only child is a SourceInfo
     * holding v matches v through the recursive call.
     */
    public boolean matchesSource(SourceInfo targetSource, Object value) {
        ArrayList arrayList = targetSource.children;
        if (arrayList == null) {
            return true;
        }
        int length = arrayList.size();
        for (int i = 0; i < length; i++) {
            Object obj = arrayList.get(i);
            if (obj instanceof ValueSource) {
                if (Intrinsics.areEqual(obj, value)) {
                    return true;
                }
            } else if (obj instanceof SourceInfo) {
                if (matchesSource((SourceInfo) obj, value)) {
                    return true;
                }
            } else {
                throw new IllegalStateException(("Unexpected child source info " + obj).toString());
            }
        }
        return false;
    }

    public void warnWithCause(String str, Serializable serializable) {
        log(5, str, serializable, null, null);
    }

    public void debug(Object value, String str) {
        log(3, str, value, null, null);
    }

    /**
     * Only for list kinds; it returns the payload list itself, so changes made through it show up
     * in isStatic and toString.
     */
    @Override
    public List getValues() {
        return (List) this.payload;
    }

    public abstract com.google.crypto.tink.shaded.protobuf.a_2 transform(com.google.crypto.tink.shaded.protobuf.a_2 val2);

    public abstract com.google.crypto.tink.shaded.protobuf.a_2 deserialize(com.google.crypto.tink.shaded.protobuf.h_2 serialized);

    public abstract void ensureValid(com.google.crypto.tink.shaded.protobuf.a_2 val2) throws GeneralSecurityException;

    /**
     * This and the following camera accessors need a CameraContext payload, as the kind 4
     * constructor stores.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        LifecycleOwner lifecycleOwner = ((CameraContext) this.payload).lifecycleOwner;
        CameraContext.checkInitialized(lifecycleOwner);
        return lifecycleOwner;
    }

    @Override
    public MapperContext getEventLog() {
        MapperContext mapperContext = ((CameraContext) this.payload).eventLog;
        CameraContext.checkInitialized(mapperContext);
        return mapperContext;
    }

    /**
     * Unlike the lifecycle owner and event log, the context, scheduler and clock are returned
     * without an initialization check.
     */
    @Override
    public Context getContext() {
        return ((CameraContext) this.payload).context;
    }

    @Override
    public ValueProvider getScheduler() {
        return ((CameraContext) this.payload).valueProvider;
    }

    @Override
    public Clock getClock() {
        return ((CameraContext) this.payload).clock;
    }

    public void error(String str) {
        log(6, str, null, null, null);
    }

    public void errorWithCause(String str, Serializable serializable) {
        log(6, str, serializable, null, null);
    }

    public void verbose(String str) {
        log(2, str, null, null, null);
    }

    public void warn(String str) {
        log(5, str, null, null, null);
    }

    /**
     * Keeps at most 20 pooled items; further offers are dropped silently, and ArrayDeque rejects a
     * null item with NullPointerException.
     */
    public void addToPool(PoolItem segment) {
        ArrayDeque arrayDeque = (ArrayDeque) this.payload;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(segment);
        }
    }

    /**
     * True for an empty list or a single static segment; two or more segments are never static,
     * whatever each reports. The cast to Segment happens only in the one-element case.
     */
    @Override
    public boolean isStatic() {
        List segments = (List) this.payload;
        return segments.isEmpty() || (segments.size() == 1 && ((Segment) segments.get(0)).isStatic());
    }

    public PrimaryRecord getPrimaryRecord() {
        PrimaryRecord captureFlow = ((CameraContext) this.payload).primaryRecord;
        CameraContext.checkNotNull(captureFlow);
        return captureFlow;
    }

    public SessionRecord getSessionRecord() {
        SessionRecord captureFlow = ((CameraContext) this.payload).sessionRecord;
        CameraContext.checkNotNull(captureFlow);
        return captureFlow;
    }

    /**
     * The tracker accessors below need a TrackerContext payload, as stored by the kind 1
     * constructor.
     */
    public AppConfig getConfig() {
        AppConfig config = ((TrackerContext) this.payload).config;
        Assertions.checkNotNull(config);
        return config;
    }

    public TrackerHandle getHost() {
        TrackerHandle plus = ((TrackerContext) this.payload).host;
        TrackerContext.checkNotNull(plus);
        return plus;
    }

    /**
     * Disposes the camera context's event log; the final payload still points to the same context
     * afterward.
     */
    public void dispose() {
        CameraContext cameraContext = (CameraContext) this.payload;
        MapperContext mapperContext = cameraContext.eventLog;
        CameraContext.checkInitialized(mapperContext);
        mapperContext.dispose();
    }

    /**
     * Base result is an immutable empty set.
     */
    public Set getUnavailablePhysicalCameras() throws CameraAccessExceptionCompat {
        return Collections.emptySet();
    }

    /**
     * Compares the fragment root view's layout type, 0 when there is no view, with the operation's
     * type. Equal types match, and so does any pair where neither is 2. E.g. 1 and 3 match, 2 and
     * 1 do not, and 2 and 2 do.
     */
    public boolean isSameLayoutType() {
        Operation operation = (Operation) this.payload;
        View view = operation.fragment.rootView;
        int fragmentChangeType = view != null ? LayoutTypes.layoutTypeOf(view) : 0;
        int type = operation.type;
        return fragmentChangeType == type || (fragmentChangeType != 2 && type != 2);
    }

    public DiagnosticLogger getClient() {
        DiagnosticLogger result = ((TrackerContext) this.payload).stateHolder;
        TrackerContext.checkNotNull(result);
        return result;
    }

    /**
     * Base result is an immutable empty map, so callers cannot add to it.
     */
    public Map getExtras() {
        return Collections.emptyMap();
    }

    public TrackerSession getSession() {
        TrackerSession recording = ((TrackerContext) this.payload).session;
        TrackerContext.checkNotNull(recording);
        return recording;
    }

}
