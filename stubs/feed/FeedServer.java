/*
 * Stand-in for the more-apps feed server: answers GET /splash_30/<versionCode> on a loopback port
 * with the feed JSON of the data file it ships (splash.json beside it). Run it alone with
 * `java stubs/feed/FeedServer.java [port]`; tests and the start runner start it in process.
 */
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
    public static final Path DATA = Paths.get("stubs", "feed", "splash.json");

    /** Starts serving the given data file on the loopback port (0 picks a free one). */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().matches("/splash_30/\\d+");
            byte[] body = known ? Files.readAllBytes(data) : "{}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA);
        System.out.println("Feed at http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
    }
}
