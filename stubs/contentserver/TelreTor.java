// Popup part of the content server stand-in. POST /api/pr/search (field keyword) answers the PR
// articles of the PR page api/tab/pr/p1 whose title or summary holds the keyword (any case).
// POST /api/weldetor/stamp (fields id, code) stamps the next empty slot of the stamp card
// api/tab/weldetor/<id> when the code is one of data/api/weldetor/codes.json (400 else, 409 when
// the card is full); POST /api/weldetor/new (field id) starts a new card once the card is full
// (409 before). Both answer the card, which changes in memory until the server stops.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.Locale;

final class TelreTor {
    private static final String[] PR_PAGES = {"/api/tab/pr/p1"};
    private static final String STAMP_IMAGE = "api/content/images/stamp.png";

    private TelreTor() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/pr/search", form -> {
            String keyword = form.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (String page : PR_PAGES) {
                JsonObject json = parse(server.document(page));
                if (json == null) continue;
                for (JsonElement entry : json.getAsJsonObject("feed").getAsJsonArray("entry")) {
                    JsonObject e = entry.getAsJsonObject();
                    String text = (text(e, "title") + "\n" + text(e, "summary")).toLowerCase(Locale.ROOT);
                    if (!keyword.isEmpty() && text.contains(keyword)) found.add(e);
                }
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("id", "search");
            feed.addProperty("title", form.getOrDefault("keyword", ""));
            feed.add("entry", found);
            JsonObject answer = new JsonObject();
            answer.add("feed", feed);
            return new ContentServer.Answer(200, answer.toString().replace("{{server}}", server.url()));
        });
        server.onPost("/api/weldetor/stamp", form -> {
            synchronized (server) {
                String path = "/api/tab/weldetor/" + form.getOrDefault("id", "");
                JsonObject card = parse(server.document(path));
                if (card == null) return new ContentServer.Answer(404, null);
                JsonObject codes = parse(server.document("/api/weldetor/codes"));
                if (codes == null || !contains(codes.getAsJsonArray("codes"), form.get("code"))) return new ContentServer.Answer(400, null);
                for (JsonElement slot : card.getAsJsonObject("feed").getAsJsonArray("entry")) {
                    JsonObject stamp = stamp(slot.getAsJsonObject());
                    if (!text(stamp, "src").isEmpty()) continue;
                    stamp.addProperty("src", STAMP_IMAGE);
                    stamp.addProperty("type", "image/png");
                    return save(server, path, card);
                }
                return new ContentServer.Answer(409, null);
            }
        });
        server.onPost("/api/weldetor/new", form -> {
            synchronized (server) {
                String path = "/api/tab/weldetor/" + form.getOrDefault("id", "");
                JsonObject card = parse(server.document(path));
                if (card == null) return new ContentServer.Answer(404, null);
                JsonArray slots = card.getAsJsonObject("feed").getAsJsonArray("entry");
                for (JsonElement slot : slots) {
                    if (text(stamp(slot.getAsJsonObject()), "src").isEmpty()) return new ContentServer.Answer(409, null);
                }
                for (JsonElement slot : slots) {
                    JsonObject stamp = stamp(slot.getAsJsonObject());
                    stamp.addProperty("src", "");
                    stamp.addProperty("type", "");
                }
                return save(server, path, card);
            }
        });
    }

    private static ContentServer.Answer save(ContentServer server, String path, JsonObject card) {
        String json = card.toString().replace("{{server}}", server.url());
        server.documents.put(path, json);
        return new ContentServer.Answer(200, json);
    }

    /** The stamp of a card's slot, made when the slot has none. */
    private static JsonObject stamp(JsonObject slot) {
        if (!slot.has("image")) slot.add("image", new JsonObject());
        JsonObject image = slot.getAsJsonObject("image");
        if (!image.has("stamp")) image.add("stamp", new JsonObject());
        return image.getAsJsonObject("stamp");
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement v : values) {
            if (v.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject parse(String json) throws IOException {
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }
}
