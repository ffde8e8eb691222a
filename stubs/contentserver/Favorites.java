// Favourites part of the content server stand-in: GET /api/favorite answers the user's favourite
// contents as one JSON object keyed by content id, each with the content's entry (title and link,
// taken from the shop or coupon list that holds it; from data/api/favorite.json at first); POST
// /api/favorite (fields id, favorite=true|false) adds the content to them or takes it out, in memory
// until the server stops. An id that no list holds is refused (404).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Favorites {
    static final String PATH = "/api/favorite";
    /** The list pages whose entries may be favourites. */
    static final String[] LISTS = {"/api/content/shops", "/api/content/coupon"};
    /** The screen type of a coupon's detail page (a coupon entry names only its href). */
    static final String COUPON_DETAIL_TYPE = "application/vnd.app.coupondetail+json";

    private Favorites() {
    }

    static void register(ContentServer server) {
        server.onPost(PATH, form -> {
            synchronized (server) {
                String id = form.get("id");
                String favorite = form.get("favorite");
                if (id == null || id.isEmpty() || favorite == null) return new ContentServer.Answer(400, null);
                JsonObject favorites = JsonParser.parseString(server.document(PATH)).getAsJsonObject();
                if (Boolean.parseBoolean(favorite)) {
                    JsonObject entry = content(server, id);
                    if (entry == null) return new ContentServer.Answer(404, null);
                    if (!favorites.has(id)) favorites.add(id, entry);
                } else {
                    favorites.remove(id);
                }
                server.documents.put(PATH, favorites.toString());
                return new ContentServer.Answer(200, null);
            }
        });
    }

    /** The favourite entry of the content with this id (its title and link), null when no list holds it. */
    private static JsonObject content(ContentServer server, String id) throws java.io.IOException {
        for (String list : LISTS) {
            String page = server.document(list);
            if (page == null) continue;
            for (JsonElement element : JsonParser.parseString(page).getAsJsonObject().getAsJsonObject("feed").getAsJsonArray("entry")) {
                JsonObject entry = element.getAsJsonObject();
                if (!id.equals(entry.get("id").getAsString())) continue;
                JsonObject favorite = new JsonObject();
                favorite.addProperty("title", entry.get("title").getAsString());
                JsonArray link = entry.has("link") ? entry.getAsJsonArray("link") : new JsonArray();
                if (!entry.has("link") && entry.has("href")) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("href", entry.get("href").getAsString());
                    detail.addProperty("type", COUPON_DETAIL_TYPE);
                    link.add(detail);
                }
                favorite.add("link", link);
                return favorite;
            }
        }
        return null;
    }
}
