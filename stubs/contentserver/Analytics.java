// Analytics part of the content server stand-in: POST /api/analytics (the queued event of one
// device: udid, code, data, timestamp, ...) keeps the event in memory; an event without its
// device id or its data is refused.
package contentserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Analytics {
    /** The events received, in order. */
    public static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

    private Analytics() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/analytics", form -> {
            if (form.getOrDefault("udid", "").isEmpty() || form.getOrDefault("data", "").isEmpty()) {
                return new ContentServer.Answer(400, null);
            }
            events.add(Map.copyOf(form));
            return new ContentServer.Answer(200, null);
        });
    }
}
