/*
 * Pairs a property map with a push policy, exposing the map read-only; toString joins both for
 * logging.
 */
package app.analytics;

import text.StringJoiner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EvaluatedProperties {
    public final Map properties;
    public final PushPolicy pushAfterEvaluate;

    public EvaluatedProperties(HashMap hashMap, PushPolicy pushPolicy) {
        // unmodifiableMap wraps rather than copies, so later changes to the passed HashMap still
        // show through this field.
        this.properties = Collections.unmodifiableMap(hashMap);
        this.pushAfterEvaluate = pushPolicy;
    }

    @Override
    public final String toString() {
        return StringJoiner.join("Properties: ", String.valueOf(this.properties), " pushAfterEvaluate: ", String.valueOf(this.pushAfterEvaluate));
    }
}
