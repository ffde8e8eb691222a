// Stand-in for the app's content server: serves the app's content (activation, layout settings with
// the tab bar, feature pages) from the JSON files under stubs/contentserver/data on 127.0.0.1.
// A GET of /a/b answers data/a/b.json (or data/a/b itself, for non-JSON files), 404 when there is
// none; so an activation code without its file under data/api/activation is refused.
// A POST is answered by the handler registered for its path (the calls that change state), which
// keeps the state in memory.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentServer {
    private final File dataDir;
    private final HttpServer server;
    private final Map<String, PostHandler> postHandlers = new ConcurrentHashMap<>();

    /** Pages changed by POST handlers, by request path: a GET answers them before the data files. */
    public final Map<String, String> documents = new ConcurrentHashMap<>();

    /** Push tokens registered by the app, by activation code. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    /** Answers a POST to one path: the status and body to send (null body: none). */
    public interface PostHandler {
        Answer handle(Map<String, String> form) throws IOException;
    }

    public static final class Answer {
        final int status;
        final byte[] body;

        public Answer(int status, String json) {
            this.status = status;
            this.body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
        }
    }

    public ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        onPost("/api/push/token", form -> {
            String code = form.get("activationCode");
            if (code == null || !new File(this.dataDir, "api/activation/" + code + ".json").isFile()) return new Answer(404, null);
            pushTokens.put(code, form.getOrDefault("token", ""));
            return new Answer(200, null);
        });
        Coupons.register(this);
        PointCards.register(this);
        Forms.register(this);
        Reviews.register(this);
        Favorites.register(this);
        Auth.register(this);
        Analytics.register(this);
    }

    public void onPost(String path, PostHandler handler) {
        postHandlers.put(path, handler);
    }

    /** Starts on the given port (0: any free one) with the data files of this folder. */
    public static ContentServer start(int port) throws IOException {
        ContentServer s = new ContentServer(new File(System.getProperty("contentserver.data", "stubs/contentserver/data")), port);
        s.server.start();
        return s;
    }

    /** The base URL to give the app as its endpoint. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                PostHandler handler = postHandlers.get(exchange.getRequestURI().getPath());
                Answer answer = handler == null ? new Answer(404, null) : handler.handle(form(exchange));
                send(exchange, answer.status, answer.body, "application/json; charset=utf-8");
                return;
            }
            String changed = documents.get(exchange.getRequestURI().getPath());
            if (changed != null && "GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, changed.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return;
            }
            File file = find(exchange.getRequestURI().getPath());
            if (file == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            boolean json = file.getName().endsWith(".json");
            byte[] bytes = Files.readAllBytes(file.toPath());
            // "{{server}}" in a JSON file stands for this server's base URL (its port is chosen at start).
            if (json) bytes = new String(bytes, StandardCharsets.UTF_8).replace("{{server}}", url()).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, bytes, json ? "application/json; charset=utf-8"
                    : file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The url-encoded form fields of a request body (and of its query). */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The page that a GET of the path answers now (a changed page or its data file), null when none. */
    public String document(String path) throws IOException {
        String changed = documents.get(path);
        if (changed != null) return changed;
        File file = find(path);
        return file == null ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File find(String path) throws IOException {
        for (String candidate : new String[] {path + ".json", path}) {
            File file = new File(dataDir, candidate).getCanonicalFile();
            // nothing outside the data folder is served
            if (file.toPath().startsWith(dataDir.toPath()) && file.isFile()) return file;
        }
        return null;
    }
}
