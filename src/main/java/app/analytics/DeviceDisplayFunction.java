/*
 * Provides two zero-argument script functions for device details, with the mode fixed by which
 * constructor runs. The no-argument constructor captures Build.MANUFACTURER and Build.MODEL for a
 * device-name string. The Context constructor keeps a context and a DisplayMetrics that each call
 * refills from the default display to build a WIDTHxHEIGHT string. The two Object fields hold
 * different types in each mode, so the casts in call rely on that pairing.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.internal.measurement.D1_2;

import app.common.Assertions;
import app.dispatch.StringBuilders;

public final class DeviceDisplayFunction implements ValueCallable {
    public final int mode;
    public final Object manufacturerOrContext;
    public final Object modelOrMetrics;

    @Override
    public final JsValue call(D1_2 dynamic, JsValue... jsValueArr) {
        switch (mode) {
            case 0:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                String model = (String) this.modelOrMetrics;
                // Manufacturer "abc" with model "x1" gives "abc x1". Model "abc x1", or
                // manufacturer "unknown", returns the model alone.
                String manufacturer = (String) this.manufacturerOrContext;
                // Prefixes the manufacturer unless the model already names it
                return new StringValue(model.startsWith(manufacturer) || manufacturer.equals("unknown") ? model : StringBuilders.join(manufacturer, " ", model));
            default:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                ((WindowManager) ((Context) this.manufacturerOrContext).getSystemService("window")).getDefaultDisplay().getMetrics((DisplayMetrics) this.modelOrMetrics);
                // The metrics are refilled just before this read, so the size reflects the display
                // at call time. A 1080 by 2400 pixel display gives "1080x2400".
                return new StringValue(((DisplayMetrics) this.modelOrMetrics).widthPixels + "x" + ((DisplayMetrics) this.modelOrMetrics).heightPixels);
        }
    }
    public DeviceDisplayFunction() {
        mode = 0;
        this.manufacturerOrContext = Build.MANUFACTURER;
        this.modelOrMetrics = Build.MODEL;
    }
    /**
     * The DisplayMetrics is allocated once here and reused by every call.
     */
    public DeviceDisplayFunction(Context context) {
        mode = 1;
        this.manufacturerOrContext = context;
        this.modelOrMetrics = new DisplayMetrics();
    }
}
