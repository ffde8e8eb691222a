// Stand-in for the New Relic agent's JSONObject wrapper: hands the call on to the object.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
