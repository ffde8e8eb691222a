/*
 * Wraps one object in value, and type selects which role that object plays: a consent-source map,
 * a content-info builder, a keystore, an access-ordered map, a hash set, a window controller, an
 * arc-progress table, or a delegate for callbacks, layout queries and camera preview setup. Each
 * constructor sets type and value. Each interface method casts value to the one class it needs, so
 * on a holder built for another role the cast throws. The consent map round-trips through parse
 * and toString as a '1' followed by one code per consent type.
 */
package app.versions;

import app.analytics.StreamObserver;

import app.calls.CallFuture;
import app.calls.RemoteCall;
import app.calls.ResultAdapter;

import app.callbacks.ResultCallback;

import app.camera.CameraHandle;
import app.camera.PlaneAccess;
import app.camera.ShowcaseCloser;

import app.checks.NullChecks;

import app.common.Assertions;
import app.common.ClientBase;

import app.compat.ConsentSource;
import app.compat.ConsentType;
import app.compat.RemoteTask;
import app.compat.ResponseHandler;
import app.compat.ValueObserver;

import app.consent.ConsentToggle;

import app.content.PlatformContentInfo;

import app.dispatch.DispatchTask;
import app.dispatch.FrameInfo;
import app.dispatch.PlayerCallbacks;

import app.events.EventInterceptor;

import app.hooks.LifecycleHook;

import app.ipc.RemoteProxy;

import app.layout.ItemBounds;

import app.location.LocationClient;
import app.location.LocationService;
import app.location.ParcelHelpers;
import app.location.StatusCallback;

import app.log.Logger;

import app.motion.ArcTables;

import app.net.ResponseListener;

import app.platform.ContentInfoCalls;

import app.reflect.PropertyRef;

import app.remote.RemoteEventListener;

import app.request.Request;
import app.request.RequestOptions;
import app.request.RequestSource;

import app.showcase.CropBounds;
import app.showcase.ShowcaseHolder;
import app.showcase.ShowcaseMode;
import app.showcase.ShowcaseRenderer;
import app.showcase.ShowcaseState;
import app.showcase.SurfaceRenderer;

import app.weldetor.view.CallbackAdapter;

import app.storage.StorageHandle;

import app.tasks.PendingTask;
import app.tasks.TaskSource;

import app.threads.Threads;

import app.util.SurfaceConsumer;

import app.view.ContentBuilder;
import app.view.ContentPayload;
import app.view.WindowControllerApi30;
import app.view.WindowControllerApi35;
import app.view.WindowControllerBase;

import app.wrappers.NodeWrapper;

import android.content.ClipData;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.H0_2;
import androidx.recyclerview.widget.R0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.p0_2;
import androidx.recyclerview.widget.p_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class TypedHolder implements PlaneAccess, DFS.Neighbors, EventInterceptor, LifecycleHook, ResultAdapter, PlayerCallbacks, ValueObserver, ResponseListener, R0_2, ContentBuilder, RemoteTask {
    public static volatile TypedHolder instance;
    /**
     * Role tag set by the constructor; toString special-cases only 16, the consent map.
     */
    public final int type;
    /**
     * The wrapped object; its runtime class must match what the called method casts it to.
     */
    public Object value;

    /**
     * Sets only the type; value stays null until it is assigned directly, which is the state
     * isUninitialized reports.
     */
    public TypedHolder(int type, boolean flag) {
        this.type = type;
    }

    // Encoded as '1' followed by one source code per consent type.
    public static TypedHolder parse(String str) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        // A string no longer than the number of consent types, or one not starting with '1',
        // yields an empty consent map instead of an error; with n types, any characters past index
        // n are ignored.
        if (str.length() <= ConsentType.values().length || str.charAt(0) != '1') {
            return new TypedHolder(16);
        }
        ConsentType[] consentTypes = ConsentType.values();
        int index = 1;
        for (ConsentType consentType : consentTypes) {
            int next = index + 1;
            // Characters are read by position from index 1, so the i-th consent type takes the
            // character at i+1.
            char code = str.charAt(index);
            ConsentSource found = ConsentSource.UNSET;
            ConsentSource[] sources = ConsentSource.values();
            int length = sources.length;
            int position = 0;
            while (true) {
                if (position >= length) {
                    break;
                }
                ConsentSource source = sources[position];
                // Linear search over the sources; a character that matches no source code leaves
                // UNSET.
                if (source.code == code) {
                    found = source;
                    break;
                }
                position++;
            }
            enumMap.put(consentType, found);
            index = next;
        }
        // The constructor copies the map, so enumMap is not shared with the result.
        return new TypedHolder(enumMap);
    }

    /**
     * Maps numeric codes to sources: -30 is TCF, -20 and 0 are API, -10 is MANIFEST and 30 is
     * INITIALIZATION; any other code, such as 10, records UNSET. It overwrites any earlier entry
     * and needs the EnumMap value.
     */
    public final void setStatusFromCode(ConsentType consentType, int code) {
        ConsentSource source = ConsentSource.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code == 30) {
                            source = ConsentSource.INITIALIZATION;
                        }
                    } else {
                        source = ConsentSource.API;
                    }
                } else {
                    source = ConsentSource.MANIFEST;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) this.value).put(consentType, source);
    }

    /**
     * Stores the given source directly; a null source is kept as it is and printed as UNSET by
     * toString.
     */
    public void setStatus(ConsentType consentType, ConsentSource source) {
        ((EnumMap) this.value).put(consentType, source);
    }

    /**
     * Valid only for holders whose value is a ConsentToggle.
     */
    public final void setConsentEnabled(boolean z) {
        ((ConsentToggle) this.value).setEnabled(z);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 16:
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.value).get(consentType);
                    // A type with no entry, as in a map built by the int constructor, encodes as
                    // UNSET, so the string always has exactly one character per type, in enum
                    // order.
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public TypedHolder(EnumMap enumMap) {
        this.type = 16;
        // Copies into a fresh map, so later setStatus calls never write into the caller's map.
        EnumMap copy = new EnumMap(ConsentType.class);
        this.value = copy;
        copy.putAll(enumMap);
    }

    @Override
    public final void setExtras(Bundle bundle) {
        // This method, along with setLinkUri, setFlags and build, needs the ContentInfo.Builder
        // made by the ClipData constructor.
        ContentInfoCalls.putExtras((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public final void accept(Object obj, Object obj2) throws DeadObjectException {
        ClientBase client = (LocationClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        // getClass() here only forces an early NullPointerException on a null client.
        client.getClass();
        List list = (List) this.value;
        // A null or empty id list fails this check before any parcel is built.
        Assertions.check("geofenceRequestIds can't be null nor empty.", list != null && !list.isEmpty());
        String[] requestIds = (String[]) list.toArray(new String[0]);
        RemoteProxy proxy = (LocationService) client.getService();
        StatusCallback statusCallback = new StatusCallback(0, taskSource);
        String packageName = client.context.getPackageName();
        // The parcel is written as string array, then binder callback, then package name; Binder
        // parcels are read back in write order, so this sequence must stay fixed.
        Parcel parcel = proxy.obtainData();
        parcel.writeStringArray(requestIds);
        ParcelHelpers.writeBinder(parcel, statusCallback);
        parcel.writeString(packageName);
        proxy.transact(3, parcel);
    }

    @Override
    public final void interceptEvent(long timestamp, Bundle bundle, String str, String str2) {
        // RemoteException is checked, so it is rethrown wrapped in IllegalStateException to fit
        // the interface.
        try {
            ((RemoteEventListener) this.value).onEvent(timestamp, bundle, str, str2);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final ContentPayload build() {
        return new ContentPayload(new PlatformContentInfo(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public final void deliver(Object obj) {
        // If onSuccess throws, the throwable goes to onFailure on the same callback instead of
        // propagating; otherwise onFailure is not called.
        ResultCallback callback = (ResultCallback) this.value;
        try {
            callback.onSuccess(obj);
        } catch (Throwable th) {
            callback.onFailure(th);
        }
    }

    @Override
    public final Type responseType() {
        // Expects a holder built through the (Object, int) constructor with a Type as its object.
        return (Type) this.value;
    }

    @Override
    public final void setLinkUri(Uri uri) {
        ContentInfoCalls.putLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public final void onNewData(Object obj) {
        ((SurfaceConsumer) this.value).accept(obj);
    }

    @Override
    public final int g(View view) {
        // Decorated top minus the child's top margin: for example, a decorated top of 40 with a
        // margin of 8 gives 32.
        return ((o0_2) this.value).getDecoratedTop(view) - ((p0_2) view.getLayoutParams()).topMargin;
    }

    @Override // kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors
    public final Iterable getNeighbors(Object obj) {
        // Collects the class descriptors of the direct supertypes. Each one is the declaration's
        // original, replaced by the held customizer's a result when that is non-null. Classifiers
        // that are not classes, such as type parameters, are dropped.
        ClassifierDescriptor descriptor = (ClassDescriptor) obj;
        PropertyRef[] properties = JvmBuiltInsCustomizer.i;
        Collection<KotlinType> supertypes = descriptor.getTypeConstructor().getSupertypes();
        // Fails fast if the supertype collection is null.
        NullChecks.requireValue(supertypes, "getSupertypes(...)");
        Iterable<KotlinType> types = supertypes;
        ArrayList arrayList = new ArrayList();
        for (KotlinType kotlinType : types) {
            ClassifierDescriptor declared = kotlinType.getConstructor().getDeclarationDescriptor();
            ClassDescriptor mapped = null;
            ClassifierDescriptor original = declared != null ? declared.getOriginal() : null;
            ClassDescriptor classDescriptor = original instanceof ClassDescriptor ? (ClassDescriptor) original : null;
            if (classDescriptor != null) {
                mapped = ((JvmBuiltInsCustomizer) this.value).a(classDescriptor);
                if (mapped == null) {
                    mapped = classDescriptor;
                }
            }
            if (mapped != null) {
                arrayList.add(mapped);
            }
        }
        return arrayList;
    }

    @Override
    public final void onResponse(String str, int status, IOException iOException, byte[] body, Map map) {
        ((ResponseHandler) this.value).handle(str, status, iOException, body, map);
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoCalls.putFlags((ContentInfo.Builder) this.value, flags);
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final int k() {
        return ((o0_2) this.value).getPaddingTop();
    }

    @Override
    public final void provideDisplay(CallbackAdapter callbackAdapter) {
        // Hands the WindowManager's default display to the adapter's refresh-rate update.
        callbackAdapter.updateRefreshRate(((WindowManager) this.value).getDefaultDisplay());
    }

    @Override
    public final void onRequest(FrameInfo frameInfo) {
        // The steps below add views and register main-executor observers. Off the main thread, the
        // request is reposted to the main executor as a DispatchTask that carries this holder and
        // frameInfo, and this call returns.
        if (!Threads.isMainThread()) {
            ((ShowcaseHolder) this.value).getContext().getMainExecutor().execute(new DispatchTask(26, this, frameInfo));
            return;
        }
        Logger.isEnabled(3, "PreviewView");
        CameraHandle camera = frameInfo.camera;
        ((ShowcaseHolder) this.value).cameraInfo = camera.getInfo();
        CropBounds cropBounds = ((ShowcaseHolder) this.value).cropBounds;
        Rect sensorRect = camera.getControl().getSensorRect();
        cropBounds.getClass();
        new Rational(sensorRect.width(), sensorRect.height());
        // The crop rect is written while holding cropBounds' own monitor, so readers that lock it
        // see a complete update.
        synchronized (cropBounds) {
            cropBounds.rect = sensorRect;
        }
        frameInfo.setTransformListener(((ShowcaseHolder) this.value).getContext().getMainExecutor(), new ShowcaseCloser(this, camera, frameInfo, 8));
        ShowcaseHolder current = (ShowcaseHolder) this.value;
        ShowcaseRenderer currentRenderer = current.renderer;
        ShowcaseMode mode = current.mode;
        // The renderer is replaced when it is not a SurfaceRenderer, or when the frame needs the
        // state renderer. A current ShowcaseState is replaced by a SurfaceRenderer when the state
        // renderer is not needed; when it is needed, a fresh ShowcaseState is built every time.
        if (!(currentRenderer instanceof SurfaceRenderer) || ShowcaseHolder.needsStateRenderer(frameInfo, mode)) {
            ShowcaseHolder showcaseHolder = (ShowcaseHolder) this.value;
            ShowcaseRenderer renderer;
            if (ShowcaseHolder.needsStateRenderer(frameInfo, showcaseHolder.mode)) {
                ShowcaseHolder stateOwner = (ShowcaseHolder) this.value;
                ShowcaseState state = new ShowcaseState(stateOwner, stateOwner.transform);
                renderer = state;
                // A new state renderer starts not ready, with an empty pending-request reference.
                state.ready = false;
                state.pendingRequest = new AtomicReference<>();
            } else {
                ShowcaseHolder surfaceOwner = (ShowcaseHolder) this.value;
                renderer = new SurfaceRenderer(surfaceOwner, surfaceOwner.transform);
            }
            showcaseHolder.renderer = renderer;
        }
        ShowcaseHolder observed = (ShowcaseHolder) this.value;
        // The observer is stored in observerRef, then registered on the camera state, and only
        // then does the renderer start.
        StreamObserver streamObserver = new StreamObserver(camera.getInfo(), observed.streamState, observed.renderer);
        ((ShowcaseHolder) this.value).observerRef.set(streamObserver);
        camera.getState().addObserver(((ShowcaseHolder) this.value).getContext().getMainExecutor(), streamObserver);
        ((ShowcaseHolder) this.value).renderer.start(frameInfo, new ShowcaseCloser(this, streamObserver, camera, 9));
        // indexOfChild returns -1 only when contentView is not yet a child, so repeated requests
        // add it once; adding a view that already has a parent throws.
        if (((ShowcaseHolder) this.value).indexOfChild(((ShowcaseHolder) this.value).contentView) == -1) {
            ((ShowcaseHolder) this.value).addView(((ShowcaseHolder) this.value).contentView);
        }
        ((ShowcaseHolder) this.value).getClass();
    }

    public final Request buildRequest() {
        Map map = ((RequestSource) this.value).getParameters();
        RequestOptions options = new RequestOptions();
        Request request = new Request();
        if (!map.isEmpty()) {
            // Only an empty parameter map is accepted, and any entry raises
            // IllegalArgumentException, so the built request always carries an empty map and fresh
            // default options.
            throw new IllegalArgumentException();
        }
        request.parameters = map;
        request.options = options;
        return request;
    }

    @Override
    public final int o() {
        o0_2 layoutManager = (o0_2) this.value;
        // Height minus bottom padding, for example 800 − 16 = 784.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final void onError(Throwable th) {
        // Only the tag is logged; the throwable is not passed to the logger.
        Logger.error("ObserverToConsumerAdapter");
    }

    @Override
    public final Object adapt(RemoteCall call) {
        // The call is enqueued with a NodeWrapper around the future, and the future is returned
        // without waiting here.
        CallFuture future = new CallFuture(call);
        call.enqueue(new NodeWrapper(future, 11));
        return future;
    }

    public final ByteBuffer getPlaneBuffer() {
        // These plane accessors need a holder wrapping an Image.Plane; the buffer and the strides
        // come straight from that plane.
        return ((Image.Plane) this.value).getBuffer();
    }

    public final int getPixelStride2() {
        return ((Image.Plane) this.value).getPixelStride();
    }

    public final int getRowStride2() {
        return ((Image.Plane) this.value).getRowStride();
    }

    @Override
    public final View t(int index) {
        return ((o0_2) this.value).getChildAt(index);
    }

    @Override
    public final int u(View view) {
        // Decorated bottom plus the child's bottom margin, for example 120 + 8 = 128.
        return ((o0_2) this.value).getDecoratedBottom(view) + ((p0_2) view.getLayoutParams()).bottomMargin;
    }

    @Override
    public final void reportError(Throwable th) {
        ((ResultCallback) this.value).onFailure(th);
    }

    public TypedHolder(int type) {
        this.type = type;
        switch (type) {
            case 14:
                this.value = null;
                try {
                    // Opens the platform AndroidKeyStore. load(null) must run before the keystore
                    // can be used, and a failure in either step becomes IllegalStateException.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    this.value = keyStore;
                    keyStore.load(null);
                    break;
                } catch (GeneralSecurityException | IOException e) {
                    throw new IllegalStateException(e);
                }
            case 16:
                this.value = new EnumMap(ConsentType.class);
                break;
            case 20:
                // Access order is set to true, so iteration runs from the least to the most
                // recently accessed entry.
                this.value = new LinkedHashMap(0, 0.75f, true);
                break;
            case 29:
                this.value = new PendingTask();
                break;
            default:
                // Every other type, for example 0, holds an empty HashSet; LibraryVersions locks
                // and reads a set of this kind.
                this.value = new HashSet();
                break;
        }
    }

    public TypedHolder(Window window, View view) {
        this.type = 26;
        NodeWrapper nodeWrapper = new NodeWrapper(view);
        // Picks the controller for the running SDK: one for 35 and up, one for 30 to 34, and the
        // base one below 30.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            this.value = new WindowControllerApi35(window, nodeWrapper);
        } else if (sdk >= 30) {
            this.value = new WindowControllerApi30(window, nodeWrapper);
        } else {
            this.value = new WindowControllerBase(window, nodeWrapper);
        }
    }

    public boolean isUninitialized() {
        // True only while value is null, as after the (int, boolean) constructor.
        return ((StorageHandle) this.value) == null;
    }

    /**
     * Needs a RecyclerView in value. The holder is kept from recycling during the animation. If
     * pre info exists and left or top changed, g runs with the old and new coordinates. Otherwise
     * the holder is passed to l, made fully transparent and queued in i. Q runs only when the
     * chosen path reports pending work.
     */
    public void animateChange(H0_2 holder, ItemBounds preInfo, ItemBounds postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        recyclerView.getClass();
        holder.setIsRecyclable(false);
        p_2 animator = (p_2) recyclerView.N0;
        boolean pending;
        move: {
            if (preInfo != null) {
                animator.getClass();
                int oldLeft = preInfo.left;
                int newLeft = postInfo.left;
                // For example, pre (10,20) and post (10,50) differ in top, so g receives 10, 20,
                // 10, 50.
                if (oldLeft != newLeft || preInfo.top != postInfo.top) {
                    pending = animator.g(holder, oldLeft, preInfo.top, newLeft, postInfo.top);
                    break move;
                }
            }
            animator.l(holder);
            holder.itemView.setAlpha(0.0f);
            animator.i.add(holder);
            pending = true;
        }
        if (pending) {
            recyclerView.Q();
        }
    }

    public void animateAppearance(H0_2 holder, ItemBounds preInfo, ItemBounds postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        recyclerView.d0.m(holder);
        recyclerView.h(holder);
        holder.setIsRecyclable(false);
        p_2 animator = (p_2) recyclerView.N0;
        animator.getClass();
        int oldLeft = preInfo.left;
        int oldTop = preInfo.top;
        View view = holder.itemView;
        // With no post info, the view's current left and top are the target; preInfo must be
        // non-null because its fields are read unconditionally.
        int left = postInfo == null ? view.getLeft() : postInfo.left;
        int top = postInfo == null ? view.getTop() : postInfo.top;
        boolean pending;
        // When g() is false and the position changed, the view is laid out at the target with its
        // current size (a 100x40 view at (0,200) spans 0–100 by 200–240) and then moved from old
        // to new; otherwise it goes to l and list h.
        if (!holder.g() && (oldLeft != left || oldTop != top)) {
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            pending = animator.g(holder, oldLeft, oldTop, left, top);
        } else {
            animator.l(holder);
            animator.h.add(holder);
            pending = true;
        }
        if (pending) {
            recyclerView.Q();
        }
    }

    /**
     * Wraps any delegate under the given type without checks; the caller must pass an object
     * matching the methods that will be called.
     */
    public TypedHolder(Object obj, int type) {
        this.type = type;
        this.value = obj;
    }

    public TypedHolder(ClipData clipData, int source) {
        this.type = 25;
        // Type 25 holds a content-info builder made from the clip data and source.
        this.value = ContentInfoCalls.newBuilder(clipData, source);
    }

    // Table mapping each percent step to the angle fraction at which the arc length reaches it.
    public TypedHolder(float originX, float originY, float x1, float y1, float x2, float y2, int mode) {
        this.type = 21;
        float dx = x2 - x1;
        float dy = y2 - y1;
        this.value = new float[101];
        // Mode 3, or a horizontal or vertical extent under 0.001, leaves the table all zeros.
        if (mode != 3 && !(Math.abs(dx) < 0.001f) && !(Math.abs(dy) < 0.001f)) {
            float negDy = y1 - y2;
            float[] lengths = ArcTables.lengths;
            float steps = 90;
            // The previous point starts at (0, y1−y2), the point at angle 0, so the first chord
            // runs from there.
            float prevY = negDy;
            float total = 0.0f;
            float prevX = 0.0f;
            for (int step = 1; step <= 90; step++) {
                // (step*90)/90 equals step, so the points sample a quarter ellipse at 1-degree
                // intervals: x = sin·dx and y = cos·(y1−y2).
                double angle = (float) Math.toRadians((step * 90.0d) / 90);
                float sin = (float) Math.sin(angle);
                float cos = (float) Math.cos(angle);
                float pointX = sin * dx;
                float pointY = cos * negDy;
                // Chord lengths accumulate, so the lengths are non-decreasing, which the binary
                // search below relies on.
                total += (float) Math.hypot(pointX - prevX, pointY - prevY);
                lengths[step] = total;
                prevY = pointY;
                prevX = pointX;
            }
            for (int step = 1; step <= 90; step++) {
                // After dividing by the total, lengths[90] is 1 and each entry is the fraction of
                // the arc reached by that degree.
                lengths[step] = lengths[step] / total;
            }
            float[] table = (float[]) this.value;
            int length = table.length;
            for (int i = 0; i < length; i++) {
                float progress = i / 100.0f;
                // Searches indexes 0 through 90 for progress i/100.
                int found = Arrays.binarySearch(lengths, 0, 91, progress);
                if (found >= 0) {
                    // An exact hit at degree k gives k/90.
                    table[i] = found / steps;
                } else if (found == -1) {
                    // -1 means the progress lies below lengths[0], so it maps to 0.
                    table[i] = 0.0f;
                } else {
                    // Interpolates between the bracketing degrees: found is −ip−1, so lower is
                    // ip−1. For example, with lengths[44]=0.49, lengths[45]=0.51 and progress 0.5,
                    // found is −46, lower is 44, and the result is (0.01/0.02 + 44)/90 = 44.5/90 ≈
                    // 0.494.
                    int insertion = -found;
                    int lower = insertion - 2;
                    float lowerLength = lengths[lower];
                    table[i] = (((progress - lowerLength) / (lengths[insertion - 1] - lowerLength)) + lower) / steps;
                }
            }
            return;
        }
        Math.hypot(dy, dx);
    }
}
