/*
 * A general-purpose holder that stores a kind number and two untyped fields, `first` and `second`.
 * Each constructor picks the kind and fills the two fields with the objects that one group of
 * methods expects. Those methods cast the fields to fixed types without checking, so calling a
 * method on an instance built for another kind fails with ClassCastException. One group works from
 * a record map, a long-keyed store and an int array with an item list: the kind 13 constructor
 * builds the map and store, while the int array is created lazily by ensureCapacity. Other groups
 * cover a parent/child bounds check, a ViewPager insets listener, an extension loader, script
 * handler maps, node queues, trigger retries and a lazily filled flag cache.
 */
package app.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.viewpager.widget.ViewPager;

import anim.ItemBounds;
import animation.FinalState;
import animation.StopReason;
import api.ClientSettings;
import app.ui.adapter.LicenseResources;
import app.ui.adapter.LicensesClient;
import cache.GservicesCache;
import callback.FontCallback;
import client.ApiDescriptor;
import collection.ArrayBackedMap;
import collection.ContainerMarkers;
import collection.LongArrayStore;
import event.EventFrame;
import extractor.ExtractorHandle;
import extractor.FlagQuery;
import fonts.CallbackExecutor;
import fonts.FailureRunnable;
import fonts.FontFetchResult;
import graphics.EdgeInsets;
import host.HostContext;
import insets.InsetsBuilder;
import insets.InsetsBuilderApi30;
import insets.InsetsListener;
import insets.InsetsSnapshot;
import insets.ViewInsets;
import loader.ExtensionLoader;
import modifier.ModifierElementNode;
import node.DelegatingModifierNode;
import node.LayoutPhase;
import node.NodeUtils;
import node.PositionAwareNode;
import node.SortedNodeSet;
import node.UiNode;
import queue.NodeQueue;
import script.EvalScope;
import state.StateFactory;
import task.CallbackTask;
import util.IndexBuffer;
import vector.ObjectVector;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.H2_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.android.gms.internal.measurement.zzgf;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Holds two values whose meaning depends on the kind tag.
public final class TypedHolder implements MeasurementEventInterceptor, InsetsListener, com.google.android.gms.internal.clearcut.f_2 {
    /**
     * Filled by getInstance on its first call with a kind 4 holder, then returned unchanged by
     * every later call.
     */
    public static TypedHolder instance;
    /**
     * The type stored here depends on the constructor used; for kind 27 and the default kinds it
     * is the only field filled.
     */
    public Object first;
    public int kind;
    /**
     * Null for kinds 27 and 97-style constructors that never assign it; methods reading it must be
     * called only on a kind that filled it.
     */
    public Object second;
    /**
     * Takes the second value before the first, the reverse of the four-argument constructor below,
     * whose boolean only selects that overload.
     */
    public TypedHolder(int kind, Object secondValue, Object firstValue) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }
    public TypedHolder(int kind, Object firstValue, Object secondValue, boolean unused) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }
    /**
     * Leaves both fields null; the Object-and-kind constructor delegates here and fills them
     * afterwards.
     */
    public TypedHolder(int kind, boolean unused) {
        this.kind = kind;
    }
    public TypedHolder(ServiceHandle handle) {
        this.kind = 3;
        this.second = handle;
    }
    /**
     * Stores the application context of the host rather than the host itself; getInstance fills
     * `first` right after.
     */
    public TypedHolder(HostContext host) {
        this.kind = 4;
        this.second = host.getApplicationContext();
    }
    /**
     * An identity-based set, so members are compared by reference and two equal but distinct
     * objects can both be held.
     */
    public TypedHolder(androidx.room.r_2 database) {
        this.kind = 14;
        this.first = database;
        Set set = Collections.newSetFromMap(new IdentityHashMap<>());
        this.second = set;
    }
    /**
     * Builds empty containers matching the kind; for example kind 27 allocates only a 16-slot node
     * vector in `first` and leaves `second` null, and any kind not listed gets a false-initialised
     * state in `first` only.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                // The record map and long-keyed store read by addToPostLayout, popInfo,
                // clearPreFlag and clearInfo.
                this.first = new ArrayBackedMap(0);
                this.second = new LongArrayStore(null);
                return;
            case 15:
                this.first = new IndexBuffer(0);
                this.second = new IndexBuffer(0);
                return;
            case 21:
                this.first = new TreeMap<>();
                this.second = new TreeMap<>();
                return;
            case 24:
                this.first = new ConcurrentHashMap<>(16, 0.75F, 10);
                this.second = new ReferenceQueue<>();
                return;
            case 25:
                // The two queues used by updateQueues and hasPendingNodes.
                this.first = new NodeQueue(2);
                this.second = new NodeQueue(2);
                return;
            case 27:
                this.first = new ObjectVector(new UiNode[16]);
                return;
            case 29:
                this.first = new ObjectVector(new Reference[16]);
                this.second = new ReferenceQueue<>();
                return;
            default:
                this.first = StateFactory.newState(Boolean.FALSE);
                return;
        }
    }
    /**
     * Kind 12: the flags object in `second` is shared by findFirstVisibleView and isInBounds,
     * which overwrite its bounds and b on every check, so it only ever reflects the latest check.
     */
    public TypedHolder(androidx.recyclerview.widget.R0_2 callback) {
        this.kind = 12;
        this.first = callback;
        androidx.recyclerview.widget.Q0_2 boundFlags = new androidx.recyclerview.widget.Q0_2();
        boundFlags.b = 0;
        this.second = boundFlags;
    }
    public TypedHolder(Object value, int kind) {
        // Any kind other than 28 is stored as 8; for example passing 5 yields kind 8 with a false
        // state in `first` and a state wrapping value in `second`.
        this(kind == 28 ? kind : 8, false);
        switch (kind) {
            case 28:
                this.first = value;
                // Kind 28 keeps the value together with the thread that built the holder.
                this.second = Thread.currentThread();
                return;
            default:
                this.first = StateFactory.newState(Boolean.FALSE);
                this.second = StateFactory.newState(value);
                StateFactory.newState(value);
                return;
        }
    }
    /**
     * Kind 16: both bounds are converted to EdgeInsets, and toString prints them as lower and
     * upper.
     */
    public TypedHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 16;
        this.first = EdgeInsets.fromPlatform(bounds.getLowerBound());
        this.second = EdgeInsets.fromPlatform(bounds.getUpperBound());
    }
    /**
     * The Rect is a scratch buffer reused by every applyWindowInsets call rather than allocated
     * per call.
     */
    public TypedHolder(ViewPager viewPager) {
        this.first = new Rect();
        this.kind = 19;
        this.second = viewPager;
    }
    public TypedHolder(ExtensionLoader loader) {
        this.kind = 17;
        this.first = loader;
        // Becomes true once loading the class fails with ClassNotFoundException, so
        // createExtractor stops trying.
        this.second = new AtomicBoolean(false);
    }
    // Walks the modifier nodes flagged (0x100) for position callbacks, then recurses into the children.
    public static void dispatchPositioned(UiNode node) {
        LayoutPhase phase = node.layoutDelegate.state;
        LayoutPhase idle = LayoutPhase.Idle;
        int index = 0;
        // Modifiers are dispatched only for a node that is idle, has no pending measure or layout,
        // is not deactivated and is attached; children are still visited below either way.
        if (phase == idle && !node.isMeasurePending() && !node.isLayoutPending() && !node.deactivated && node.isAttached()) {
            ModifierElementNode current = (ModifierElementNode) node.nodeChain.head;
            // The head's aggregate set covers the whole chain, so when the bit is clear there the
            // chain walk is skipped entirely.
            if ((current.aggregateKindSet & 0x100) != 0) {
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 0x100) != 0) {
                        ModifierElementNode target = current;
                        ObjectVector pending = null;
                        // Walks delegates without recursion: a single matching delegate replaces
                        // target in place, while two or more matches are all pushed onto pending
                        // and drained one by one through popNext.
                        while (target != null) {
                            if (target instanceof PositionAwareNode) {
                                PositionAwareNode aware = (PositionAwareNode) target;
                                // The same bit value, 256, is passed so the coordinator for this
                                // node kind is the one handed to onPositioned.
                                aware.onPositioned(NodeUtils.requireCoordinator(aware, 256));
                            } else if ((target.kindSet & 0x100) != 0 && target instanceof DelegatingModifierNode) {
                                ModifierElementNode delegate = ((DelegatingModifierNode) target).firstDelegate;
                                int matches = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x100) != 0) {
                                        // With delegates A and C carrying the bit, A first becomes
                                        // target, then on C both A and C go to pending and target
                                        // becomes null.
                                        if (++matches == 1) {
                                            target = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new ObjectVector(new ModifierElementNode[16]);
                                            }
                                            if (target != null) {
                                                pending.add(target);
                                                target = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                // Exactly one match continues the loop with that delegate as
                                // target; zero or several matches fall through to take the next
                                // pending node.
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            target = NodeUtils.popNext(pending);
                        }
                    }
                    // Once nothing below the current node carries the bit, the rest of the chain
                    // is not visited.
                    if ((current.aggregateKindSet & 0x100) == 0) {
                        break;
                    }
                }
            }
        }
        // Cleared even when the node's own modifiers were skipped by the checks above.
        node.needsPositionedDispatch = false;
        ObjectVector children = node.children();
        Object[] items = children.items;
        int size = children.size;
        for (; index < size; index++) {
            dispatchPositioned((UiNode) items[index]);
        }
    }
    /**
     * Later calls return the first instance and ignore the host they are given.
     */
    public static TypedHolder getInstance(HostContext host) {
        if (instance == null) {
            TypedHolder holder = new TypedHolder(host);
            instance = holder;
            Object api = LicensesClient.API;
            ClientSettings settings = ClientSettings.DEFAULT;
            Context context = (Context) holder.second;
            ApiDescriptor clientApi = LicensesClient.API;
            // The client is built from the application context stored in `second` by the kind 4
            // constructor, so that constructor must run first.
            holder.first = new LicensesClient(context, clientApi, null, settings);
        }
        return instance;
    }
    /**
     * When the package is not installed, logs a warning and returns this app's own resources and
     * package name instead of failing.
     */
    public static LicenseResources loadResourcesFor(Context context, String packageName) {
        try {
            return new LicenseResources(context.getPackageManager().getResourcesForApplication(packageName), packageName);
        } catch (PackageManager.NameNotFoundException e) {
            LogInstrumentation.w("OssLicenses", "Unable to get resources for " + packageName + ", using local resources.");
            return new LicenseResources(context.getResources(), context.getPackageName());
        }
    }
    @Override
    public final InsetsSnapshot applyWindowInsets(View view, InsetsSnapshot insets) {
        InsetsSnapshot applied = ViewInsets.applyToView(view, insets);
        if (!applied.impl.isConsumed()) {
            int systemLeft = applied.left();
            Rect rect = (Rect) this.first;
            rect.left = systemLeft;
            rect.top = applied.top();
            rect.right = applied.right();
            rect.bottom = applied.bottom();
            ViewPager viewPager = (ViewPager) this.second;
            int childCount = viewPager.getChildCount();
            for (int index = 0; index < childCount; index++) {
                InsetsSnapshot childInsets = ViewInsets.dispatchToView(viewPager.getChildAt(index), applied);
                rect.left = Math.min(childInsets.left(), rect.left);
                rect.top = Math.min(childInsets.top(), rect.top);
                rect.right = Math.min(childInsets.right(), rect.right);
                rect.bottom = Math.min(childInsets.bottom(), rect.bottom);
            }
            int left = rect.left;
            int top = rect.top;
            int right = rect.right;
            int bottom = rect.bottom;
            // API 30 and later use the builder subclass; older versions use the base builder.
            InsetsBuilder builder = Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30(applied) : new InsetsBuilder(applied);
            builder.setSystemInsets(EdgeInsets.of(left, top, right, bottom));
            return builder.build();
        }
        return applied;
    }
    @Override
    public final Object a() {
        com.google.android.gms.internal.clearcut.c_2 flag = (com.google.android.gms.internal.clearcut.c_2) this.first;
        com.google.android.gms.internal.clearcut.a_2 source = (com.google.android.gms.internal.clearcut.a_2) this.second;
        // Throws NullPointerException here if `second` is null, before any lookup starts.
        source.getClass();
        Map values = (com.google.android.gms.internal.clearcut.c_2.d() ? ((Boolean) com.google.android.gms.internal.clearcut.c_2.b(new FlagQuery("gms:phenotype:phenotype_flag:debug_disable_caching"))).booleanValue() : false) ? source.a() : source.e;
        if (values == null) {
            // Checks e again under the lock so that concurrent callers find the same map and
            // source.a() is called once to fill it.
            synchronized (source.d) {
                values = source.e;
                if (values == null) {
                    HashMap loaded = source.a();
                    values = loaded;
                    source.e = loaded;
                }
            }
        }
        if (values == null) {
            // A null map is replaced by an empty one, so the lookup returns null instead of
            // throwing.
            values = Collections.emptyMap();
        }
        String key = flag.b;
        return (String) values.get(key);
    }
    @Override
    public final void interceptEvent(long timestamp, Bundle params, String origin, String name) {
        try {
            ((com.google.android.gms.internal.measurement.T_2) this.first).n(timestamp, params, origin, name);
        } catch (RemoteException e) {
            MeasurementService service = ((AppMeasurementDynamiteService) this.second).a;
            if (service != null) {
                MeasurementLogger logger = service.logger;
                // The logger is initialised before it is used to write the warning.
                MeasurementService.ensureInitialized(logger);
                logger.warnings.logThrowable(e, "Event interceptor threw exception");
            }
        }
    }
    /**
     * Resets every slot of the int array to -1, keeping its length, and drops the list held in
     * `second`.
     */
    public final void clearCodecs() {
        int[] data = (int[]) this.first;
        if (data != null) {
            Arrays.fill(data, -1);
        }
        this.second = null;
    }
    /**
     * Scans the long-keyed store from its end for this exact holder (reference comparison), and
     * marks only the first slot found as deleted. Instead of shifting entries, it sets
     * needsCompaction. It then removes the holder's record from the map, clears its fields and
     * passes it to S0_2.d.c; an unknown holder changes nothing.
     */
    public final void clearInfo(androidx.recyclerview.widget.H0_2 holder) {
        LongArrayStore oldHolders = (LongArrayStore) this.second;
        int index = oldHolders.size() - 1;
        while (index >= 0) {
            if (holder != oldHolders.valueAt(index)) {
                index--;
                continue;
            }
            Object[] values = oldHolders.values;
            Object current = values[index];
            Object deleted = ContainerMarkers.DELETED;
            if (current != deleted) {
                values[index] = deleted;
                oldHolders.needsCompaction = true;
            }
            break;
        }
        androidx.recyclerview.widget.S0_2 record = (androidx.recyclerview.widget.S0_2) ((ArrayBackedMap) this.first).remove(holder);
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            androidx.recyclerview.widget.S0_2.d.c(record);
        }
    }
    public final void clearPreFlag(androidx.recyclerview.widget.H0_2 holder) {
        androidx.recyclerview.widget.S0_2 record = (androidx.recyclerview.widget.S0_2) ((ArrayBackedMap) this.first).get(holder);
        if (record == null) {
            return;
        }
        // Clears only bit 1 of the record's flags, since -2 is every bit but the lowest; a holder
        // without a record is ignored.
        record.a &= -2;
    }
    /**
     * A null array is created with max(index, 10) + 1 slots, so index 3 gives 11 slots. An
     * existing array is doubled until its length exceeds index, so with length 11 and index 30 it
     * becomes 22 and then 44. Old values are copied over, and new slots are set to -1.
     */
    public final void ensureCapacity(int index) {
        int[] data = (int[]) this.first;
        if (data == null) {
            int[] created = new int[Math.max(index, 10) + 1];
            this.first = created;
            Arrays.fill(created, -1);
        } else if (index >= data.length) {
            int length = data.length;
            while (length <= index) {
                length *= 2;
            }
            int[] grown = new int[length];
            this.first = grown;
            System.arraycopy(data, 0, grown, 0, data.length);
            int[] current = (int[]) this.first;
            Arrays.fill(current, data.length, current.length, -1);
        }
    }
    /**
     * Steps from fromIndex towards toIndex, excluding toIndex, in either direction. It returns at
     * once the first child that passes preferredFlags. Failing that, it returns the last child
     * that passed acceptableFlags, because each later match overwrites the earlier one. For
     * example, walking 0 to 3 with children 0 and 2 acceptable and none preferred returns child 2.
     * A zero flag set skips that test.
     */
    public final View findFirstVisibleView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        androidx.recyclerview.widget.R0_2 callback = (androidx.recyclerview.widget.R0_2) this.first;
        int parentStart = callback.k();
        int parentEnd = callback.o();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        while (fromIndex != toIndex) {
            View child = callback.t(fromIndex);
            int childStart = callback.g(child);
            int childEnd = callback.u(child);
            androidx.recyclerview.widget.Q0_2 boundFlags = (androidx.recyclerview.widget.Q0_2) this.second;
            boundFlags.c = parentStart;
            boundFlags.d = parentEnd;
            boundFlags.e = childStart;
            boundFlags.f = childEnd;
            if (preferredFlags != 0) {
                boundFlags.b = preferredFlags;
                if (boundFlags.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.b = acceptableFlags;
                if (boundFlags.a()) {
                    acceptable = child;
                }
            }
            fromIndex += step;
        }
        return acceptable;
    }
    public final ExtractorHandle createExtractor(Object... args) {
        Constructor constructor;
        // Locking on the flag object means concurrent calls load the constructor one at a time.
        synchronized (((AtomicBoolean) this.second)) {
            if (((AtomicBoolean) this.second).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtensionLoader) this.first).loadConstructor();
                } catch (ClassNotFoundException missing) {
                    ((AtomicBoolean) this.second).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // The instance is created outside the lock, so a slow constructor does not block other
            // callers from loading.
            return (ExtractorHandle) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }
    /**
     * Gets the holder's record, or creates one with S0_2.a() and stores it in the map. It then
     * stores info as the post-layout value and sets bit 8, which popInfo with flag 8 reads back.
     */
    public final void addToPostLayout(androidx.recyclerview.widget.H0_2 holder, ItemBounds info) {
        ArrayBackedMap records = (ArrayBackedMap) this.first;
        androidx.recyclerview.widget.S0_2 record = (androidx.recyclerview.widget.S0_2) records.get(holder);
        if (record == null) {
            record = androidx.recyclerview.widget.S0_2.a();
            records.put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }
    public final boolean hasPendingNodes() {
        // True when either queue still holds nodes; false only when both are empty.
        return !(((SortedNodeSet) ((NodeQueue) this.second).nodes).isEmpty() && ((SortedNodeSet) ((NodeQueue) this.first).nodes).isEmpty());
    }
    /**
     * Maps each entry's string form to this handler; if a name repeats, the handler indexed last
     * wins, and evaluateCall dispatches that name to it.
     */
    public final void indexEntries(com.google.android.gms.internal.measurement.s_2 handler) {
        for (com.google.android.gms.internal.measurement.D_2 entry : (ArrayList<com.google.android.gms.internal.measurement.D_2>) handler.a) {
            String name = entry.toString();
            ((HashMap) this.first).put(name, handler);
        }
    }
    /**
     * Runs the same parent/child comparison as one step of findFirstVisibleView, but with the
     * fixed flag set 24579 and no search.
     */
    public final boolean isInBounds(View view) {
        androidx.recyclerview.widget.R0_2 callback = (androidx.recyclerview.widget.R0_2) this.first;
        int parentStart = callback.k();
        int parentEnd = callback.o();
        int childStart = callback.g(view);
        int childEnd = callback.u(view);
        androidx.recyclerview.widget.Q0_2 boundFlags = (androidx.recyclerview.widget.Q0_2) this.second;
        boundFlags.c = parentStart;
        boundFlags.d = parentEnd;
        boundFlags.e = childStart;
        boundFlags.f = childEnd;
        boundFlags.b = 24579;
        return boundFlags.a();
    }
    /**
     * Does nothing when the array is null or position lies beyond it. Otherwise it grows the array
     * to cover the end and shifts the tail right by count, so the last count entries fall off. The
     * opened gap is filled with -1, and items at or after position move up by count. For example,
     * position 2 and count 3 empty slots 2 to 4 and move the old slot 2 to slot 5.
     */
    public final void offsetForAddition(int position, int count) {
        int[] data = (int[]) this.first;
        if (data != null && position < data.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] grown = (int[]) this.first;
            System.arraycopy(grown, position, grown, end, grown.length - position - count);
            Arrays.fill((int[]) this.first, position, end, -1);
            List items = (ArrayList) this.second;
            if (items != null) {
                for (int index = items.size() - 1; index >= 0; index--) {
                    androidx.recyclerview.widget.O0_2 item = (androidx.recyclerview.widget.O0_2) ((ArrayList) this.second).get(index);
                    int itemPosition = item.X;
                    if (itemPosition >= position) {
                        item.X = itemPosition + count;
                    }
                }
            }
        }
    }
    /**
     * Shifts the tail left over the removed range and fills the last count slots with -1. Items
     * inside the range are dropped from the list, and later ones move down. For example, position
     * 2 and count 3 remove items at 2 to 4 and move an item at 7 to 4. Iterating from the end lets
     * removals happen without skipping items.
     */
    public final void offsetForRemoval(int position, int count) {
        int[] data = (int[]) this.first;
        if (data != null && position < data.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] grown = (int[]) this.first;
            System.arraycopy(grown, end, grown, position, grown.length - position - count);
            int[] current = (int[]) this.first;
            Arrays.fill(current, current.length - count, current.length, -1);
            List items = (ArrayList) this.second;
            if (items != null) {
                for (int index = items.size() - 1; index >= 0; index--) {
                    androidx.recyclerview.widget.O0_2 item = (androidx.recyclerview.widget.O0_2) ((ArrayList) this.second).get(index);
                    int itemPosition = item.X;
                    if (itemPosition >= position) {
                        if (itemPosition < end) {
                            ((ArrayList) this.second).remove(index);
                        } else {
                            item.X = itemPosition - count;
                        }
                    }
                }
            }
        }
    }
    public final void onTriggerRegistrationFailed(Throwable error) {
        TriggerRegistrar registrar = (TriggerRegistrar) this.second;
        // Must run on the worker; the registering flag is cleared before either outcome so a new
        // attempt can start.
        registrar.checkOnWorker();
        registrar.registering = false;
        MeasurementService service = (MeasurementService) registrar.owner;
        // With retries turned off, pending triggers are reset and the failure is logged as an
        // error, with no retry.
        if (!service.config.isEnabled(null, MeasurementFlags.TRIGGER_RETRY)) {
            registrar.resetTriggers();
            registrar.logger().errors.logThrowable(error, "registerTriggerAsync failed with throwable");
            return;
        }
        // The failed entry from `first` is queued again before the delay is checked.
        registrar.pendingTriggers().add((TriggerEntry) this.first);
        // After a reset to 1, failures schedule retries at 1, 2, 4 and so on up to 64 seconds. The
        // failure after the 64-second attempt finds 128, resets the delay to 1 and schedules
        // nothing.
        if (registrar.retryDelaySeconds > 64) {
            registrar.retryDelaySeconds = 1;
            MeasurementLogger logger = registrar.logger();
            LogArg appId = MeasurementLogger.safeArg(service.identity().appId());
            LogArg cause = MeasurementLogger.safeArg(error.toString());
            logger.warnings.logPair("registerTriggerAsync failed. May try later. App ID, throwable", appId, cause);
            return;
        }
        MeasurementLogger logger = registrar.logger();
        LogArg appId = MeasurementLogger.safeArg(service.identity().appId());
        LogArg delayArg = MeasurementLogger.safeArg(String.valueOf(registrar.retryDelaySeconds));
        LogArg cause = MeasurementLogger.safeArg(error.toString());
        logger.warnings.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delayArg, cause);
        int delaySeconds = registrar.retryDelaySeconds;
        // The retry task is created once and reused for every later schedule.
        if (registrar.retryTask == null) {
            registrar.retryTask = new ScheduledTask(registrar, service, 0);
        }
        // The delay is kept in seconds and converted to milliseconds only here.
        registrar.retryTask.schedule(delaySeconds * 1000);
        // Exponential backoff for the next attempt.
        registrar.retryDelaySeconds <<= 1;
    }
    /**
     * Status 0 posts the typeface to the callback; any other status posts a failure carrying that
     * status. Both go through the executor rather than running on the calling thread.
     */
    public final void onFontResult(FontFetchResult result) {
        int status = result.status;
        CallbackExecutor executor = (CallbackExecutor) this.second;
        FontCallback callback = (FontCallback) this.first;
        if (status == 0) {
            executor.execute(new CallbackTask(20, callback, result.typeface));
        } else {
            executor.execute(new FailureRunnable(callback, status, 0));
        }
    }
    // flag 4 selects the pre-layout info, flag 8 the post-layout info.
    public final ItemBounds popInfo(androidx.recyclerview.widget.H0_2 holder, int flag) {
        // Returns null when the holder has no record, the record is null or the requested bit is
        // not set.
        ArrayBackedMap records = (ArrayBackedMap) this.first;
        int index = records.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        androidx.recyclerview.widget.S0_2 record = (androidx.recyclerview.widget.S0_2) records.valueAt(index);
        if (record != null) {
            int flags = record.a;
            if ((flags & flag) != 0) {
                // The requested bit is cleared before the value is read; a flag other than 4 or 8
                // throws only if its bit was actually set.
                int remaining = record.a = flags & ~flag;
                ItemBounds info;
                if (flag == 4) {
                    info = record.b;
                } else {
                    if (flag != 8) {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    info = record.c;
                }
                // 0xc is 4 | 8, so the record is removed and recycled once neither info remains.
                // For example, flags 12 popped with 4 leave 8 and the record stays, and a later
                // pop of 8 leaves 0 and removes it. Bit 1 alone does not keep a record.
                if ((remaining & 0xc) == 0) {
                    records.removeAt(index);
                    record.a = 0;
                    record.b = null;
                    record.c = null;
                    androidx.recyclerview.widget.S0_2.d.c(record);
                }
                return info;
            }
        }
        return null;
    }
    /**
     * Values that are not q_2 calls are returned unchanged. A call's name X selects a handler from
     * the map in `first`, or the handler in `second` when the name is unknown; both receive the
     * call's arguments Y.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateCall(EvalScope scope, com.google.android.gms.internal.measurement.n_2 value) {
        com.google.android.gms.internal.measurement.M_2.i(scope);
        if (value instanceof com.google.android.gms.internal.measurement.q_2) {
            com.google.android.gms.internal.measurement.q_2 call = (com.google.android.gms.internal.measurement.q_2) value;
            String name = call.X;
            HashMap handlers = (HashMap) this.first;
            if (handlers.containsKey(name)) {
                com.google.android.gms.internal.measurement.s_2 handler = (com.google.android.gms.internal.measurement.s_2) handlers.get(name);
                ArrayList arguments = call.Y;
                return handler.b(name, scope, arguments);
            }
            com.google.android.gms.internal.measurement.s_2 fallback = (com.google.android.gms.internal.measurement.s_2) this.second;
            ArrayList fallbackArguments = call.Y;
            return fallback.b(name, scope, fallbackArguments);
        }
        return value;
    }
    @Override
    public String toString() {
        // Only kinds 7 and 16 have a custom form; all others use Object.toString.
        switch (this.kind) {
            case 7:
                return "AnimationResult(endReason=" + (StopReason) this.second + ", endState=" + (FinalState) this.first + ")";
            case 16:
                return "Bounds{lower=" + (EdgeInsets) this.first + " upper=" + (EdgeInsets) this.second + "}";
            default:
                return super.toString();
        }
    }
    /**
     * Answers the key in `second` through the shared cache v1_2.a, all under the cache lock. The
     * first use creates the value map and a version token and registers a content observer. When
     * the stale flag is set, every map is cleared, the version renewed and preloading re-enabled.
     * A cached key returns its stored value, which may be null. Otherwise the provider is queried
     * for the single key.
     */
    public final Object resolveFlagValue() {
        D1_2 source = (D1_2) this.first;
        String key = (String) this.second;
        ContentResolver contentResolver = ((Context) source.Y).getContentResolver();
        GservicesCache cache = v1_2.a;
        // Checked only after the cache is fetched, but before any locking or lookup.
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        Object version;
        String result;
        synchronized (cache) {
            if ((HashMap) cache.values == null) {
                ((AtomicBoolean) cache.stale).set(false);
                cache.values = new HashMap<>(16, 1.0F);
                cache.version = new Object();
                contentResolver.registerContentObserver(x1_2.a, true,
                        new com.google.android.gms.internal.clearcut.b_2(cache, 1));
            } else if (((AtomicBoolean) cache.stale).getAndSet(false)) {
                ((HashMap) cache.values).clear();
                ((HashMap) cache.booleanValues).clear();
                ((HashMap) cache.intValues).clear();
                ((HashMap) cache.longValues).clear();
                ((HashMap) cache.floatValues).clear();
                cache.version = new Object();
                cache.preloaded = false;
            }
            version = cache.version;
            result = null;
            if (((HashMap) cache.values).containsKey(key)) {
                String cached = (String) ((HashMap) cache.values).get(key);
                if (cached != null) {
                    result = cached;
                }
                // A cached null is returned as null, so a key already looked up and found missing
                // is not queried again.
                return result;
            }
            String[] prefixes = (String[]) cache.prefixes;
            // A key starting with any listed prefix is answered only from the bulk preload, never
            // by the single-key query below, so a prefixed key absent from the preload returns
            // null.
            for (String prefix : prefixes) {
                if (key.startsWith(prefix)) {
                    if (!cache.preloaded) {
                        String[] allPrefixes = (String[]) cache.prefixes;
                        preload: {
                            HashMap loaded;
                            try {
                                // A zzgf failure skips the merge and leaves preloaded false, so a
                                // later call tries the bulk load again.
                                loaded = b2_2.d(contentResolver, allPrefixes, new b2_2(2));
                            } catch (zzgf e) {
                                break preload;
                            }
                            if (!loaded.isEmpty()) {
                                // Keys already held in the typed maps are dropped from the loaded
                                // set, so those entries are not copied into the string map.
                                Set keys = loaded.keySet();
                                keys.removeAll(((HashMap) cache.booleanValues).keySet());
                                keys.removeAll(((HashMap) cache.intValues).keySet());
                                keys.removeAll(((HashMap) cache.longValues).keySet());
                                keys.removeAll(((HashMap) cache.floatValues).keySet());
                            }
                            if (!loaded.isEmpty()) {
                                if (((HashMap) cache.values).isEmpty()) {
                                    cache.values = loaded;
                                } else {
                                    ((HashMap) cache.values).putAll(loaded);
                                }
                            }
                            cache.preloaded = true;
                        }
                        if (((HashMap) cache.values).containsKey(key)) {
                            String cached = (String) ((HashMap) cache.values).get(key);
                            if (cached != null) {
                                result = cached;
                            }
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        String value;
        // Queries with the key as the only selection argument and reads column 1 of the first row,
        // or null when there are no rows.
        try (Cursor cursor = contentResolver.query(x1_2.a, null, null, new String[]{key}, null)) {
            if (cursor == null) {
                // A null cursor is turned into zzgf so the catch below handles it like any other
                // provider failure and returns null.
                throw new zzgf("Failed to connect to GservicesProvider");
            }
            value = cursor.moveToFirst() ? cursor.getString(1) : null;
        } catch (zzgf e) {
            return result;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (cache) {
            // Only store the value if the cache was not reset meanwhile.
            if (version == cache.version) {
                ((HashMap) cache.values).put(key, value);
            }
        }
        // A null result is still cached above, so the next call returns null from the cache
        // without querying.
        if (value != null) {
            result = value;
        }
        return result;
    }
    /**
     * Runs the handlers in `first` in ascending key order, since the map is a TreeMap. Each
     * handler receives the same wrapper around the frame. Before each handler the frame's current
     * value is cloned. If the handler returns no g_2, or a g_2 whose code is 2, that clone is put
     * back, discarding the handler's changes; any other code keeps them.
     */
    public final void dispatchEvent(EvalScope scope, EventFrame frame) {
        H2_2 wrapper = new H2_2(frame);
        TreeMap handlers = (TreeMap) this.first;
        for (Integer priority : (Set<Integer>) handlers.keySet()) {
            com.google.android.gms.internal.measurement.c_2 snapshot = (com.google.android.gms.internal.measurement.c_2) ((com.google.android.gms.internal.measurement.c_2) frame.current)
                    .clone();
            com.google.android.gms.internal.measurement.n_2 outcome = ((com.google.android.gms.internal.measurement.o_2) handlers.get(priority))
                    .a(scope, Collections.singletonList(wrapper));
            int code;
            if (outcome instanceof com.google.android.gms.internal.measurement.g_2) {
                code = com.google.android.gms.internal.measurement.M_2.k(((com.google.android.gms.internal.measurement.g_2) outcome).X);
            } else {
                code = -1;
            }
            if (code != 2 && code != -1) {
                continue;
            }
            frame.current = snapshot;
        }
        TreeMap observers = (TreeMap) this.second;
        // Observers run after all handlers, in key order on the same wrapper; the code computed
        // from their result is discarded and never restores the frame.
        for (Integer priority : (Set<Integer>) observers.keySet()) {
            com.google.android.gms.internal.measurement.n_2 outcome = ((com.google.android.gms.internal.measurement.o_2) observers.get(priority))
                    .a(scope, Collections.singletonList(wrapper));
            if (outcome instanceof com.google.android.gms.internal.measurement.g_2) {
                com.google.android.gms.internal.measurement.M_2.k(((com.google.android.gms.internal.measurement.g_2) outcome).X);
            }
        }
    }
    /**
     * With both set, the node is added to both queues. Otherwise it goes to the queue in `second`
     * only when the queue in `first` does not already hold it. For example, a node already in the
     * first queue and called with false is not added anywhere.
     */
    public final void updateQueues(UiNode node, boolean both) {
        NodeQueue targetQueue = (NodeQueue) this.second;
        NodeQueue primaryQueue = (NodeQueue) this.first;
        if (both) {
            primaryQueue.add(node);
            targetQueue.add(node);
        } else if (!((SortedNodeSet) primaryQueue.nodes).contains(node)) {
            targetQueue.add(node);
        }
    }
}
