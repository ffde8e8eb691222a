// GPS check-in part of the content server stand-in: POST /api/checkin (fields id, latitude,
// longitude) checks the device's place against the check-in spot data/api/checkin/<id>.json (the
// shop's detail page, whose first entry gives its position, and the radius in metres): within the
// radius it records the check-in in memory and answers "checked_in" with the spot's message,
// else "out_of_range" with the distance; an unknown spot answers 404.
package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Checkins {
    /** The check-ins recorded, in order (the fields the app sent). */
    public static final List<Map<String, String>> records = new CopyOnWriteArrayList<>();

    private Checkins() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/checkin", form -> {
            String id = form.getOrDefault("id", "");
            String spotJson = id.matches("[a-zA-Z0-9]+") ? server.document("/api/checkin/" + id) : null;
            if (spotJson == null) return new ContentServer.Answer(404, null);
            JsonObject spot = JsonParser.parseString(spotJson).getAsJsonObject();
            String shopJson = server.document("/" + spot.get("shop").getAsString());
            if (shopJson == null) return new ContentServer.Answer(404, null);
            JsonObject shop = JsonParser.parseString(shopJson).getAsJsonObject()
                    .getAsJsonObject("feed").getAsJsonArray("entry").get(0).getAsJsonObject();
            double distance;
            try {
                distance = metres(Double.parseDouble(form.get("latitude")), Double.parseDouble(form.get("longitude")),
                        shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble());
            } catch (NullPointerException | NumberFormatException e) {
                return new ContentServer.Answer(400, null);
            }
            int radius = spot.get("radius").getAsInt();
            JsonObject answer = new JsonObject();
            if (distance <= radius) {
                records.add(Map.copyOf(form));
                answer.addProperty("result", "checked_in");
                answer.addProperty("message", spot.get("message").getAsString());
            } else {
                answer.addProperty("result", "out_of_range");
                answer.addProperty("message", String.format("You are %d m from %s. Check in within %d m of the shop.",
                        Math.round(distance), shop.get("title").getAsString(), radius));
            }
            JsonObject link = new JsonObject();
            link.addProperty("href", "native://close/");
            answer.add("link", link);
            return new ContentServer.Answer(200, answer.toString());
        });
    }

    /** The great-circle distance in metres between two places. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
