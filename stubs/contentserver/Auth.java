// Sign-in part of the content server stand-in: POST /api/auth/login (fields email, code) signs in
// an account of data/api/auth/accounts.json when the code is the account's; POST /api/auth/email
// (field email) "sends" the sign-in mail of a known account, kept in memory.
package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Auth {
    /** The addresses the sign-in mail was sent to, in order. */
    public static final List<String> sentMails = new CopyOnWriteArrayList<>();

    private Auth() {
    }

    static void register(ContentServer server) {
        server.onPost("/api/auth/login", form -> {
            JsonObject accounts = accounts(server);
            String email = form.getOrDefault("email", "");
            String code = accounts.has(email) ? accounts.get(email).getAsString() : null;
            return new ContentServer.Answer(code != null && code.equals(form.get("code")) ? 200 : 401, null);
        });
        server.onPost("/api/auth/email", form -> {
            String email = form.getOrDefault("email", "");
            if (!accounts(server).has(email)) return new ContentServer.Answer(404, null);
            sentMails.add(email);
            return new ContentServer.Answer(200, null);
        });
    }

    /** The accounts, email to code. */
    private static JsonObject accounts(ContentServer server) throws IOException {
        String json = server.document("/api/auth/accounts");
        return json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }
}
