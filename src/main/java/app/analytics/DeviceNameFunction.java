/*
 * Returns a device string chosen at construction, Build.MODEL for mode 1 and Build.BRAND for any
 * other mode. Both branches of call behave the same and require an empty argument list.
 */
package app.analytics;

import android.os.Build;

import com.google.android.gms.internal.measurement.D1_2;

import app.common.Assertions;

public final class DeviceNameFunction implements ValueCallable {
    public final int mode;
    public final String deviceValue;
    @Override
    public final JsValue call(D1_2 dynamic, JsValue... jsValueArr) {
        switch (mode) {
            case 0:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                return new StringValue(this.deviceValue);
            default:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                return new StringValue(this.deviceValue);
        }
    }
    public DeviceNameFunction(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // The value is read once here, and each call wraps it in a new StringValue.
                this.deviceValue = Build.MODEL;
                break;
            default:
                this.deviceValue = Build.BRAND;
                break;
        }
    }
}
