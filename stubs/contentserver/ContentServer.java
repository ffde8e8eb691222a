// Stand-in for the app's content server: serves the app's content (activation, layout settings with
// the tab bar, feature pages) from the JSON files under stubs/contentserver/data on 127.0.0.1.
// A GET of /a/b answers data/a/b.json (or data/a/b itself, for non-JSON files), 404 when there is
// none; so an activation code without its file under data/api/activation is refused.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ContentServer {
    private final File dataDir;
    private final HttpServer server;

    public ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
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
            File file = find(exchange.getRequestURI().getPath());
            if (file == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json")
                    ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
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
