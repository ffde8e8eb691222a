/*
 * A named instruction with an argument list; its value is its string form.
 */
package app.analytics;

import checks.Assertions;

import java.util.ArrayList;

public final class FunctionCall extends JsValue {
    public final ArrayList parameters;
    public final String name;

    public FunctionCall(String str, ArrayList arr) {
        Assertions.checkNotNull(str, "Instruction name must be a string.");
        this.name = str;
        this.parameters = arr;
    }

    @Override
    public Object getValue() {
        return toString();
    }

    @Override
    public String toString() {
        String obj = this.parameters.toString();

        // For example, name "foo" with parameters [1, 2] gives "*foo: [1, 2]".
        return "*" + this.name + ": " + obj;
    }
}
