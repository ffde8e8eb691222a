/*
 * Runs a script-supplied JSON string as an Instruction. The first element of the outer array is
 * converted, bound to the context fixed at construction, and executed with the per-call context.
 * Mode 0 discards the result and returns undefined, while any other mode returns it.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.D1_2;

import org.json.JSONArray;
import org.json.JSONException;

import app.common.Assertions;

public final class CustomPixieFunction extends BaseFunction {
    public final int mode;
    public final D1_2 context;
    @Override
    public final JsValue evaluate(D1_2 dynamic, JsValue... jsValueArr) {
        JsValue jsValue = Completion.UNDEFINED;
        Assertions.checkArgument(jsValueArr.length == 1);
        Assertions.checkArgument(jsValueArr[0] instanceof StringValue);
        try {
            Instruction instruction;
            // The argument must be a JSON array whose element 0 is itself an array, as in [[...]].
            // A malformed string or a non-array first element throws JSONException, so the call
            // logs the error and returns undefined.
            JSONArray jSONArray = new JSONArray(((StringValue) jsValueArr[0]).value);
            JSONArray jSONArray2 = jSONArray.getJSONArray(0);
            instruction = ValueUtils.toInstruction(jSONArray2);
            // The stored context goes onto the instruction, while execute still receives the
            // caller's context.
            instruction.context = this.context;
            JsValue result = instruction.execute(dynamic);
            // Only a non-zero mode hands the instruction's result back
            return mode != 0 ? result : jsValue;
        } catch (JSONException e) {
            ValueUtils.logError("Unable to convert Custom Pixie to instruction", e);
            return jsValue;
        }
    }
    public CustomPixieFunction(int mode, D1_2 dynamic) {
        super();
        this.mode = mode;
        this.context = dynamic;
    }
}
