// Stand-in for the feed host https://feeds.example: a small loopback server for tests and the
// start, serving the JSON files under stubs/feeds/.
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
    private static HttpServer server;

    /** Starts the server once and points the system property feeds.url at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            final Path root = Paths.get("stubs/feeds").toAbsolutePath().normalize();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                    boolean found = file.startsWith(root) && Files.isRegularFile(file);
                    byte[] body = found ? Files.readAllBytes(file) : new byte[0];
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        System.setProperty("feeds.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }
}
