// Favourites part of the content server stand-in: GET /api/favorite answers the ids of the user's
// favourite contents ({"favorites": [...]}, from data/api/favorite.json at first); POST /api/favorite
// (fields id, favorite=true|false) adds the id to them or takes it out, in memory until the server
// stops.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class Favorites {
    static final String PATH = "/api/favorite";

    private Favorites() {
    }

    static void register(ContentServer server) {
        server.onPost(PATH, form -> {
            synchronized (server) {
                String id = form.get("id");
                String favorite = form.get("favorite");
                if (id == null || id.isEmpty() || favorite == null) return new ContentServer.Answer(400, null);
                String current = server.document(PATH);
                JsonObject page = current == null ? new JsonObject() : JsonParser.parseString(current).getAsJsonObject();
                JsonArray ids = page.has("favorites") ? page.getAsJsonArray("favorites") : new JsonArray();
                JsonPrimitive value = new JsonPrimitive(id);
                boolean has = false;
                for (JsonElement e : ids) has |= e.equals(value);
                if (Boolean.parseBoolean(favorite) && !has) ids.add(value);
                if (!Boolean.parseBoolean(favorite)) ids.remove(value);
                page.add("favorites", ids);
                server.documents.put(PATH, page.toString());
                return new ContentServer.Answer(200, null);
            }
        });
    }
}
