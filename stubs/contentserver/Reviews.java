// Review part of the content server stand-in: POST /api/review (fields star, 0 to 5, with 0 for
// a declined review, and trigger) keeps the answer in memory; another star count is refused.
package contentserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Reviews {
    /** The answers received, in order. */
    public static final List<Map<String, String>> answers = new CopyOnWriteArrayList<>();

    private Reviews() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/review", form -> {
            int star;
            try {
                star = Integer.parseInt(form.getOrDefault("star", ""));
            } catch (NumberFormatException e) {
                return new ContentServer.Answer(400, null);
            }
            if (star < 0 || star > 5) return new ContentServer.Answer(400, null);
            answers.add(Map.copyOf(form));
            return new ContentServer.Answer(200, null);
        });
    }
}
