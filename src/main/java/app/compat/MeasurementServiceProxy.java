/*
 * Forwards measurement-service calls to a remote process through the binder given to the
 * constructor. Every method writes its arguments into the parcel returned by P, in a fixed order,
 * and sends it with an integer transaction code. Methods with a result pass the parcel to U, read
 * the reply, and recycle the reply before returning. Void methods pass it to W and read nothing
 * back. The remote side reads fields in the order they were written, so the write sequence in each
 * method is part of the wire contract.
 */
package app.compat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.RemoteServiceProxy;
import com.google.android.gms.internal.measurement.E_2;

import java.util.ArrayList;
import java.util.List;

// Binder proxy for IMeasurementService; each call marshals its arguments and dispatches by transaction code
public final class MeasurementServiceProxy extends RemoteServiceProxy implements MeasurementService
{
    /**
     * The binder, the interface descriptor string and the value 6 are all handed to
     * RemoteServiceProxy, and this class declares no fields of its own.
     */
    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 6);
    }

    /**
     * The wire order is packageName, name, the flag as 1 or 0, then the app info, sent under code
     * 14. The reply is decoded as a typed list of UserPropertyParcel, and createTypedArrayList
     * yields null if the remote side wrote a negative length.
     */
    @Override
    public final List getUserPropertiesForApp(final String packageName, final String name, final boolean includeDisabled, final AppInfoParcel parcel) {
        final Parcel p = this.P();
        p.writeString(packageName);
        p.writeString(name);
        final ClassLoader classLoader = E_2.a;
        p.writeInt(includeDisabled ? 1 : 0);
        E_2.c(p, parcel);
        final Parcel reply = this.U(14, p);
        final ArrayList typedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        // The list is fully built from the reply before recycling, so the returned objects do not
        // depend on the parcel.
        reply.recycle();
        return typedArrayList;
    }

    /**
     * Wire order differs from parameter order: readString and s2 go second and third, and the
     * second parameter b is written last. A call (x, true, "a", "b") therefore sends null, "a",
     * "b", 1 under code 15.
     */
    @Override
    public final List getUserPropertiesByName(final String s, final boolean b, final String readString, final String s2) {
        final Parcel p = this.P();
        // The first argument is not sent; a null string is written in its place
        p.writeString(null);
        p.writeString(readString);
        p.writeString(s2);
        final ClassLoader classLoader = E_2.a;
        p.writeInt(b ? 1 : 0);
        final Parcel reply = this.U(15, p);
        final ArrayList typedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    /**
     * Sends s, s2 and the app info under code 16, and decodes the reply as
     * ConditionalUserPropertyParcel entries.
     */
    @Override
    public final List getConditionalUserPropertiesForApp(final String s, final String s2, final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        p.writeString(s);
        p.writeString(s2);
        E_2.c(p, appInfoParcel);
        final Parcel reply = this.U(16, p);
        final ArrayList typedArrayList = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    /**
     * Only s2 and s3 carry caller data, under code 17. The result type matches
     * getConditionalUserPropertiesForApp.
     */
    @Override
    public final List queryConditionalUserPropertiesForOrigin(final String s, final String s2, final String s3) {
        final Parcel p = this.P();
        // The first argument is not sent; a null string is written in its place
        p.writeString(null);
        p.writeString(s2);
        p.writeString(s3);
        final Parcel reply = this.U(17, p);
        final ArrayList typedArrayList = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    /**
     * The reply is decoded as UserEventParcel entries. The app info is written before the bundle,
     * which is the reverse of the order in setDefaultEventParams.
     */
    @Override
    public final List queryConditionalUserProperties(final AppInfoParcel appInfoParcel, final Bundle bundle) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        E_2.c(p, bundle);
        final Parcel reply = this.U(24, p);
        final ArrayList typedArrayList = reply.createTypedArrayList(UserEventParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    /**
     * Code 21 returns a single object, decoded through E_2.a with the AppInstanceIdParcel creator
     * and then cast.
     */
    @Override
    public final AppInstanceIdParcel getAppInstanceId(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        final Parcel reply = this.U(21, p);
        final AppInstanceIdParcel appInstanceIdParcel = (AppInstanceIdParcel)E_2.a(reply, AppInstanceIdParcel.CREATOR);
        reply.recycle();
        return appInstanceIdParcel;
    }

    @Override
    public final String getCurrentScreenName(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        final Parcel reply = this.U(11, p);
        // If the remote side wrote a null string, readString returns null here.
        final String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final byte[] getEventBytes(final EventParcel eventParcel, final String s) {
        final Parcel p = this.P();
        E_2.c(p, eventParcel);
        p.writeString(s);
        final Parcel reply = this.U(9, p);
        // createByteArray returns null when the reply holds a negative length, so callers can
        // receive null.
        final byte[] byteArray = reply.createByteArray();
        reply.recycle();
        return byteArray;
    }

    /**
     * Code 7; this method is declared to return ArrayList, which is the type createTypedArrayList
     * produces.
     */
    @Override
    public final ArrayList getUserProperties(final AppInfoParcel appInfoParcel, final boolean b) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        // The flag is sent as an int (1 or 0)
        p.writeInt(b ? 1 : 0);
        final Parcel reply = this.U(7, p);
        final ArrayList typedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return typedArrayList;
    }

    /**
     * Code 4; only the app info is written.
     */
    @Override
    public final void beginSession(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        this.W(4, p);
    }

    @Override
    public final void sendEvent(final EventParcel eventParcel, final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, eventParcel);
        E_2.c(p, appInfoParcel);
        this.W(1, p);
    }

    /**
     * This sends a UserPropertyParcel, not an event parcel, followed by the app info, under code
     * 2.
     */
    @Override
    public final void logEvent(final UserPropertyParcel userPropertyParcel, final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, userPropertyParcel);
        E_2.c(p, appInfoParcel);
        this.W(2, p);
    }

    @Override
    public final void setConditionalUserProperty(final ConditionalUserPropertyParcel conditionalUserPropertyParcel, final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, conditionalUserPropertyParcel);
        E_2.c(p, appInfoParcel);
        this.W(12, p);
    }

    @Override
    public final void setDefaultEventParams(final AppInfoParcel appInfoParcel, final Bundle bundle) {
        final Parcel p = this.P();
        // The bundle is written before the app info, which is the opposite of the parameter order.
        // Swapping these two writes would make the remote side read each field as the other.
        E_2.c(p, bundle);
        E_2.c(p, appInfoParcel);
        this.W(19, p);
    }

    /**
     * The long is written first, then the three strings in parameter order, under code 10. No app
     * info is sent.
     */
    @Override
    public final void recordTimedEvent(final long n, final String s, final String s2, final String s3) {
        final Parcel p = this.P();
        p.writeLong(n);
        p.writeString(s);
        p.writeString(s2);
        p.writeString(s3);
        this.W(10, p);
    }

    /**
     * This method and the four after it each write only the app info. They differ just in their
     * codes: 25, 26, 18, 20 and 6.
     */
    @Override
    public final void resetAppState(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        this.W(25, p);
    }

    @Override
    public final void scheduleUpload(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        this.W(26, p);
    }

    @Override
    public final void resetAnalyticsData(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        this.W(18, p);
    }

    @Override
    public final void onAppForeground(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        this.W(20, p);
    }

    @Override
    public final void deleteUserData(final AppInfoParcel appInfoParcel) {
        final Parcel p = this.P();
        E_2.c(p, appInfoParcel);
        this.W(6, p);
    }
}
