/*
 * Serves app and device facts to script callers, with mode selecting one of eight behaviours over
 * the stored Context. These are the package name, app label, version code, version name, network
 * operator name, the Settings.Secure android_id (two modes that differ on null), and a parameter
 * of the install referrer. Every branch except the referrer lookup demands an empty argument list.
 * A package that cannot be found turns into an empty string or undefined instead of an exception.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.measurement.D1_2;

import app.common.Assertions;

public final class PackageInfoFunction implements ValueCallable {
    public final int mode;
    public final Context context;
    @Override
    public final JsValue call(D1_2 dynamic, JsValue... jsValueArr) {
        JsValue jsValue;
        Context context;
        String networkOperatorName;
        switch (mode) {
            case 0:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                return new StringValue(this.context.getPackageName());
            case 1:
                context = this.context;
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                JsValue stringValue;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // The label comes from the ApplicationInfo of the app's own package.
                    // NameNotFoundException yields an empty string here, unlike the undefined
                    // returned by modes 2 and 3.
                    stringValue = new StringValue(packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString());
                    return stringValue;
                } catch (PackageManager.NameNotFoundException e) {
                    stringValue = new StringValue("");
                    return stringValue;
                }
            case 2:
                context = this.context;
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                JsValue undefined;
                try {
                    // The int versionCode is widened to double for NumberValue, so 42 becomes
                    // 42.0. A missing package logs a warning and returns undefined.
                    undefined = new NumberValue((double) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                    return undefined;
                } catch (PackageManager.NameNotFoundException e2) {
                    ValueUtils.logWarning("Package name " + context.getPackageName() + " not found. " + e2.getMessage());
                    undefined = Completion.UNDEFINED;
                    return undefined;
                }
            case 3:
                context = this.context;
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                JsValue undefined2;
                try {
                    // Same lookup as mode 2 but returns versionName. This warning includes the
                    // exception's toString rather than its message.
                    undefined2 = new StringValue(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                    return undefined2;
                } catch (PackageManager.NameNotFoundException e3) {
                    ValueUtils.logWarning("Package name " + context.getPackageName() + " not found. " + e3.toString());
                    undefined2 = Completion.UNDEFINED;
                    return undefined2;
                }
            case 4:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                // getSystemService can return null where no telephony service exists, hence the
                // check. A null operator name becomes undefined.
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                networkOperatorName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
                jsValue = networkOperatorName != null ? new StringValue(networkOperatorName) : Completion.UNDEFINED;
                return jsValue;
            case 5:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                // Mode 5 maps a null ID to an empty string, whereas the default mode maps it to
                // undefined.
                networkOperatorName = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                if (networkOperatorName == null) {
                    networkOperatorName = "";
                }
                return new StringValue(networkOperatorName);
            case 6:
                Assertions.checkArgument(jsValueArr != null);
                // The optional first argument is resolved against the call's context and
                // stringified to name the referrer parameter. With no argument, or an undefined
                // one, the name is null.
                String stringValue2 = jsValueArr.length > 0 ? jsValueArr[0] != Completion.UNDEFINED ? ValueUtils.toStringValue(ValueUtils.resolveValue(dynamic, jsValueArr[0])) : null : null;
                context = this.context;
                // The install referrer is read from preferences once and then cached
                if (ReferrerUtils.installReferrer == null) {
                    // The second null check inside the class lock stops two threads from both
                    // loading the value.
                    synchronized (ReferrerUtils.class) {
                        if (ReferrerUtils.installReferrer == null) {
                            // Reads the referrer key in private mode and defaults to an empty
                            // string, so installReferrer is non-null after this block.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("gtm_install_referrer", 0);
                            if (sharedPreferences != null) {
                                ReferrerUtils.installReferrer = sharedPreferences.getString("referrer", "");
                            } else {
                                ReferrerUtils.installReferrer = "";
                            }
                        }
                    }
                }
                String parameter = ReferrerUtils.extractParameter(ReferrerUtils.installReferrer, stringValue2);
                // A null result from extractParameter gives undefined rather than an empty string.
                return parameter != null ? new StringValue(parameter) : Completion.UNDEFINED;
            default:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                String string = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
                return string != null ? new StringValue(string) : Completion.UNDEFINED;
        }
    }
    /**
     * Every mode, listed or not, ends by null-checking and storing the context, so this
     * constructor rejects a null Context.
     */
    public PackageInfoFunction(Context context, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                Assertions.checkNotNull(context);
                this.context = context;
                return;
        }
        Assertions.checkNotNull(context);
        this.context = context;
    }
    /**
     * Stores the context without a null check, so a null Context is accepted here and throws only
     * once call dereferences it.
     */
    public PackageInfoFunction(Context context, int mode, boolean z) {
        this.mode = mode;
        this.context = context;
    }
}
