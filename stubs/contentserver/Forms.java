// Form part of the content server stand-in: POST /api/content/form/send (the form's input keys as
// fields; a name or an address as its parts' keys) checks the form's required inputs (of the
// layout api/content/form), keeps the submission in memory and answers the complete page
// api/content/form/complete; a submission missing a required input is refused with 400 and kept
// nowhere.
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Forms {
    static final String FORM = "/api/content/form";
    private static final String[] PARTS = {"lastName", "firstName", "zipCode", "prefecture", "city", "address1", "address2", "address3"};

    /** The submissions received, in order. */
    public static final List<Map<String, String>> submissions = new CopyOnWriteArrayList<>();

    private Forms() {
    }

    static void register(ContentServer server) {
        server.onPost(FORM + "/send", form -> {
            String layout = server.document(FORM);
            if (layout == null) return new ContentServer.Answer(404, null);
            for (JsonElement page : JsonParser.parseString(layout).getAsJsonObject().getAsJsonArray("pages")) {
                for (JsonElement row : page.getAsJsonObject().getAsJsonArray("rows")) {
                    for (JsonElement component : row.getAsJsonObject().getAsJsonArray("components")) {
                        JsonObject c = component.getAsJsonObject();
                        boolean required = c.has("required") && c.get("required").getAsBoolean();
                        // a name or an address is sent as its parts, each required unless it says not
                        List<JsonObject> parts = new ArrayList<>();
                        for (String part : PARTS) {
                            if (c.has(part)) parts.add(c.getAsJsonObject(part));
                        }
                        if (parts.isEmpty() && c.has("key")) parts.add(c);
                        for (JsonObject p : parts) {
                            boolean partRequired = p.has("required") ? p.get("required").getAsBoolean() : required;
                            if (partRequired && form.getOrDefault(p.get("key").getAsString(), "").isEmpty()) {
                                return new ContentServer.Answer(400, null);
                            }
                        }
                    }
                }
            }
            submissions.add(Map.copyOf(form));
            return new ContentServer.Answer(200, server.document(FORM + "/complete"));
        });
    }
}
