// Stand-in for the point-card partner's server (not reachable here), for the partner SDK of
// jp/co/valvilio: on 127.0.0.1 it gives an app installation its config (a device id, the token and
// login URLs), issues the device's auth token, signs the device in with it (a redirect to its
// barcode page) and serves the pages and documents under data/. State is kept in memory.
//   POST /config          fields app_id, client_id, client_app_installation_id -> data/config.json
//   POST /token           header device_id (a device of /config)               -> data/token.json
//   POST /sso/authorize   headers device_id, authorization (its current token) -> 302 /barcode/
//   GET  /a/b             data/a/b, data/a/b.html or data/a/b/index.html
package partnerserver;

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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PartnerServer {
    private final File dataDir;
    private final HttpServer server;

    /** The device id given to each app installation. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    /** The current auth token of each device. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    private PartnerServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port with the data files of this folder. */
    public static PartnerServer start() throws IOException {
        PartnerServer s = new PartnerServer(new File(System.getProperty("partnerserver.data", "stubs/partnerserver/data")));
        s.server.start();
        return s;
    }

    /** The base URL to give the SDK (ends with a slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(exchange);
                String device = exchange.getRequestHeaders().getFirst("device_id");
                switch (path) {
                    case "/config": {
                        String installation = form.get("client_app_installation_id");
                        if (empty(form.get("app_id")) || empty(installation) || !form.getOrDefault("client_id", "").matches("[1-9][0-9]*")) {
                            send(exchange, 400, "{\"result\": \"NG\"}", "application/json");
                            return;
                        }
                        String id = devices.computeIfAbsent(installation, it -> UUID.randomUUID().toString());
                        send(exchange, 200, template("config.json").replace("{{device}}", id), "application/json");
                        return;
                    }
                    case "/token": {
                        if (device == null || !devices.containsValue(device)) {
                            send(exchange, 401, "{\"result\": \"NG\"}", "application/json");
                            return;
                        }
                        String token = UUID.randomUUID().toString();
                        tokens.put(device, token);
                        send(exchange, 200, template("token.json").replace("{{token}}", token), "application/json");
                        return;
                    }
                    case "/sso/authorize": {
                        String authorization = exchange.getRequestHeaders().getFirst("authorization");
                        if (device == null || authorization == null || !authorization.equals(tokens.get(device))) {
                            send(exchange, 401, null, null);
                            return;
                        }
                        exchange.getResponseHeaders().set("Location", url() + "barcode/?device=" + device);
                        exchange.sendResponseHeaders(302, -1);
                        return;
                    }
                    default:
                        send(exchange, 404, null, null);
                        return;
                }
            }
            File file = find(path);
            if (file == null || !"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, null, null);
                return;
            }
            String query = exchange.getRequestURI().getQuery();
            String device = query != null && query.startsWith("device=") ? query.substring("device=".length()) : "";
            send(exchange, 200, template(dataDir.toPath().relativize(file.toPath()).toString()).replace("{{device}}", device),
                    file.getName().endsWith(".json") ? "application/json" : "text/html");
        } finally {
            exchange.close();
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** A data file, with "{{server}}" standing for this server's base URL (without its slash). */
    private String template(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{{server}}", url().substring(0, url().length() - 1));
    }

    private File find(String path) throws IOException {
        for (String candidate : new String[] {path, path + ".html", path + "/index.html"}) {
            File file = new File(dataDir, candidate).getCanonicalFile();
            // nothing outside the data folder is served
            if (file.toPath().startsWith(dataDir.toPath()) && file.isFile()) return file;
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body, String contentType) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The url-encoded form fields of a request body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : body.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
