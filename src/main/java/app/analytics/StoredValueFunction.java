/*
 * Returns a value held in the value field to zero-argument script callers. Mode 0 returns the
 * StringValue given at construction. Mode 1 reads value as a ValueProvider, so the field must hold
 * one before call, since the no-argument constructor leaves it null.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.D1_2;

import app.common.Assertions;
import app.util.ValueProvider;

public final class StoredValueFunction implements ValueCallable {
    public final int mode;
    public Object value;
    @Override
    public final JsValue call(D1_2 dynamic, JsValue... jsValueArr) {
        switch (mode) {
            case 0:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                // The same StringValue instance is returned on every call.
                return (StringValue) this.value;
            default:
                Assertions.checkArgument(jsValueArr != null);
                Assertions.checkArgument(jsValueArr.length == 0);
                // The provider is queried on each call, and its result is converted to double for
                // NumberValue.
                return new NumberValue((double) ((ValueProvider) this.value).getValue());
        }
    }
    public StoredValueFunction() {
        mode = 1;
    }
    public StoredValueFunction(StringValue stringValue) {
        mode = 0;
        this.value = stringValue;
    }
}
