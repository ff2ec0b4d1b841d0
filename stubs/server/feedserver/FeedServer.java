/*
 * Stand-in for the app's feed server, which can't be had here. It serves, on this machine at
 * FinalConstants.SERVER's port, the posts of the data file stubs/feed/posts.json:
 *   GET /posts?format=image|video|aside&author=ID  the matching posts as a JSON array, newest first
 *                                                  (an empty or missing parameter matches all)
 *   GET /files/NAME                                a file of stubs/feed/files
 *   GET /agreement.html                            the terms page
 * The tests and the start command (stubs/host) start it.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class FeedServer {
    public static final int PORT = 8765;
    private static final File DIR = new File(System.getProperty("feed.dir", "stubs/feed"));
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(PORT), 0);
        server.createContext("/posts", FeedServer::posts);
        server.createContext("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            file(exchange, new File(DIR, "files/" + path.substring(path.lastIndexOf('/') + 1)));
        });
        server.createContext("/agreement.html", exchange -> file(exchange, new File(DIR, "agreement.html")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void posts(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String format = query.getOrDefault("format", "");
        String author = query.getOrDefault("author", "");
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(DIR, "posts.json").toPath()),
                    StandardCharsets.UTF_8));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject post = all.getJSONObject(i);
                if ((format.isEmpty() || format.equals(post.getString("format")))
                        && (author.isEmpty() || author.equals(post.getJSONObject("author").getString("ID")))) {
                    found.add(post);
                }
            }
            found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            send(exchange, 200, "application/json; charset=utf-8",
                    new JSONArray(found).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
