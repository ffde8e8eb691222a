/*
 * Implements four script functions over the data-layer state reached through the TypedHolder's
 * ContainerHolder, chosen by mode. Mode 0 clears the ready flag and mode 2 returns the stored
 * dataValue. Mode 1 reads a parameter from a link stored under _ldl, and the default mode looks up
 * a key in the data map with an optional fallback. runtime.value is re-read on every call, so
 * whichever container the holder currently has is used.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.D1_2;

import app.common.Assertions;
import app.versions.TypedHolder;

public final class DataLayerFunction extends BaseFunction {
    public final int mode;
    public final TypedHolder runtime;
    @Override
    public final JsValue evaluate(D1_2 dynamic, JsValue... jsValueArr) {
        int length;
        String string;
        switch (mode) {
            case 0:
                // Takes no arguments and changes only the ready flag.
                Assertions.checkArgument(jsValueArr.length == 0);
                ((DataLayerState) ((ContainerHolder) this.runtime.value).dataLayerState).ready = false;
                return Completion.UNDEFINED;
            case 1:
                length = jsValueArr.length;
                if (length != 0) {
                    // An absent or undefined first argument returns an empty string, as does each
                    // failed check below.
                    if (jsValueArr[0] != Completion.UNDEFINED) {
                        Object stringByKey = ((DataLayerState) ((ContainerHolder) this.runtime.value).dataLayerState).getDataMap().get("_ldl");
                        if (stringByKey != null) {
                            JsValue storedValue = ValueUtils.fromObject(stringByKey);
                            if (storedValue instanceof StringValue) {
                                String storedLink = ((StringValue) storedValue).value;
                                // The first argument's string form must equal what
                                // extractParameter finds for conv in the stored link. Any mismatch
                                // returns an empty string.
                                if (ValueUtils.toStringValue(jsValueArr[0]).equals(ReferrerUtils.extractParameter(storedLink, "conv"))) {
                                    string = null;
                                    // A defined second argument names the parameter to pull from
                                    // the link. Otherwise the name passed to extractParameter
                                    // stays null.
                                    if (length > 1 && jsValueArr[1] != Completion.UNDEFINED) {
                                        string = ValueUtils.toStringValue(jsValueArr[1]);
                                    }
                                    String parameter = ReferrerUtils.extractParameter(storedLink, string);
                                    if (parameter != null) {
                                        return new StringValue(parameter);
                                    }
                                    // A null lookup becomes an empty string, so every path through
                                    // mode 1 returns a StringValue.
                                    return new StringValue("");
                                }
                                return new StringValue("");
                            }
                            return new StringValue("");
                        }
                        return new StringValue("");
                    }
                }
                return new StringValue("");
            case 2:
                // Takes no arguments and converts dataValue through fromObject.
                Assertions.checkArgument(jsValueArr.length == 0);
                return ValueUtils.fromObject(((DataLayerState) ((ContainerHolder) this.runtime.value).dataLayerState).dataValue);
            default:
                length = jsValueArr.length;
                // At least one argument is required, and the first is stringified to form the map
                // key.
                Assertions.checkArgument(length > 0);
                string = ValueUtils.toStringValue(jsValueArr[0]);
                Object stringByKey2 = ((DataLayerState) ((ContainerHolder) this.runtime.value).dataLayerState).getDataMap().get(string);
                // Falls back to the second argument when the key is missing
                if (stringByKey2 == null && length > 1) {
                    // With arguments (k, 5) and no entry for k, the result is fromObject of the
                    // second argument. With only (k), fromObject receives null.
                    stringByKey2 = jsValueArr[1];
                }
                return ValueUtils.fromObject(stringByKey2);
        }
    }
    /**
     * Always builds mode 1. The context is null-checked but not stored.
     */
    public DataLayerFunction(Context context, TypedHolder typedHolder) {
        super();
        this.mode = 1;
        Assertions.checkNotNull(context);
        this.runtime = typedHolder;
    }
    /**
     * Takes the mode explicitly and needs no context.
     */
    public DataLayerFunction(TypedHolder typedHolder, int mode) {
        super();
        this.mode = mode;
        this.runtime = typedHolder;
    }
}
