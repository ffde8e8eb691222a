// Point card part of the content server stand-in: POST /api/pointcard2/logout (field id) ends the
// member's login to the card page api/content/pointcard/<id>; the page then answers as not logged
// in ("authentication": false), in memory until the server stops.
package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class PointCards {
    static final String PAGES = "/api/content/pointcard/";

    private PointCards() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/pointcard2/logout", form -> {
            synchronized (server) {
                String id = form.get("id");
                String json = id == null || id.contains("/") ? null : server.document(PAGES + id);
                if (json == null) return new ContentServer.Answer(404, null);
                JsonObject card = JsonParser.parseString(json).getAsJsonObject();
                card.addProperty("authentication", false);
                server.documents.put(PAGES + id, card.toString());
                return new ContentServer.Answer(200, null);
            }
        });
    }
}
