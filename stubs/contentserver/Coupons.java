// Coupon part of the content server stand-in: POST /api/coupon/use (field couponId) uses a coupon
// of the list page api/content/coupon; the list and the coupon's detail page then show it used
// (lastUsedDate, epoch milliseconds), in memory until the server stops.
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Coupons {
    static final String LIST = "/api/content/coupon";

    private Coupons() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/coupon/use", form -> {
            synchronized (server) {
                String id = form.get("couponId");
                JsonObject list = parse(server.document(LIST));
                JsonObject entry = list == null ? null : find(list, id);
                if (entry == null) return new ContentServer.Answer(404, null);
                long now = System.currentTimeMillis();
                entry.addProperty("lastUsedDate", now);
                server.documents.put(LIST, list.toString());
                String detailPath = "/" + entry.get("href").getAsString();
                JsonObject detail = parse(server.document(detailPath));
                JsonObject coupon = detail == null ? null : find(detail, id);
                if (coupon != null) {
                    coupon.addProperty("lastUsedDate", now);
                    server.documents.put(detailPath, detail.toString());
                }
                return new ContentServer.Answer(200, null);
            }
        });
    }

    private static JsonObject parse(String json) {
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    /** The entry of the page's feed with this id, null when none. */
    private static JsonObject find(JsonObject page, String id) {
        for (JsonElement entry : page.getAsJsonObject("feed").getAsJsonArray("entry")) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) return entry.getAsJsonObject();
        }
        return null;
    }
}
