// Stand-in for the store's backend on 127.0.0.1: settings by key, the FCM-token registrations it
// records, and static files.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend {
    /** GET api/settings/{key} answers {"key": key, "value": settings.get(key)}. */
    public static final Map<String, Object> settings = new ConcurrentHashMap<>();
    /** The form fields (fcm_token, generated_token, flag) of each POST api/fcm-token. */
    public static final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    /** Any other GET: the file at the request's path, such as "/assets/img/favicons/favicon-96x96.png". */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public static HttpServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", Backend::handle);
        server.start();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void reset() {
        settings.clear();
        registrations.clear();
        files.clear();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = null;
        String type = "application/json";
        if (method.equals("GET") && path.startsWith("/api/settings/")) {
            String key = path.substring("/api/settings/".length());
            if (settings.containsKey(key)) {
                Map<String, Object> setting = new LinkedHashMap<>();
                setting.put("key", key);
                setting.put("value", settings.get(key));
                body = new Gson().toJson(setting).getBytes(StandardCharsets.UTF_8);
            }
        } else if (method.equals("POST") && path.equals("/api/fcm-token")) {
            Map<String, String> fields = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
            }
            registrations.add(fields);
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("GET")) {
            body = files.get(path);
            type = "application/octet-stream";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
