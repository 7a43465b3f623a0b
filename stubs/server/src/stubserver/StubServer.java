package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's servers (status.example, video-host.example, media.example and the other
 * hosts the code names; stubs/hosts maps them to this machine). It listens on 127.0.0.1:80, keeps
 * its state in memory, seeded from stubs/server/seed.json, and computes each reply from that state
 * and the request. Files it stores (uploaded images) are served back at their paths.
 */
public final class StubServer {

    private static final String SEED = "stubs/server/seed.json";
    private static final Gson GSON = new Gson();
    private static HttpServer server;

    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();
    private static final Map<String, Function<Map<String, String>, String>> endpoints = new HashMap<>();

    static {
        endpoints.put("/telugu/newapi/checkuser.php", StubServer::checkUser);
        endpoints.put("/telugu/newapi/useradd.php", StubServer::userAdd);
    }

    private StubServer() {
    }

    /** Starts the server once for this JVM, and brings its state back to the seed. */
    public static synchronized void start() throws IOException {
        reset();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
    }

    private static synchronized void reset() throws IOException {
        JsonObject seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), JsonObject.class);
        users.clear();
        files.clear();
        requests.clear();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("uid").getAsString(), user.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
    }

    /** The paths of the requests served since the last start, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The stored user with this uid, or null. */
    public static synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        byte[] body;
        int code = 200;
        synchronized (StubServer.class) {
            requests.add(path);
            Function<Map<String, String>, String> endpoint = endpoints.get(path);
            if (endpoint != null) {
                body = endpoint.apply(params).getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                body = files.get(path);
            } else {
                code = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** newapi/checkuser.php: {"user":[...]} with the stored user, empty for an unknown uid. */
    private static String checkUser(Map<String, String> params) {
        JsonArray found = new JsonArray();
        JsonObject user = users.get(params.get("uid"));
        if (user != null) {
            found.add(user);
        }
        JsonObject reply = new JsonObject();
        reply.add("user", found);
        return GSON.toJson(reply);
    }

    /**
     * newapi/useradd.php: stores the user. With imgchange=1 it stores the base64 image, serves it,
     * and replies its URL; otherwise the user keeps firstimage and that is the reply. "error" for a
     * request it cannot use.
     */
    private static String userAdd(Map<String, String> params) {
        String uid = params.get("uid");
        if (blank(uid) || blank(params.get("name"))) {
            return "error";
        }
        String image;
        if ("1".equals(params.get("imgchange"))) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(params.getOrDefault("image", ""));
            } catch (IllegalArgumentException e) {
                return "error";
            }
            if (bytes.length == 0) {
                return "error";
            }
            String path = "/telugu/images/users/" + uid + "-" + requests.size() + ".jpg";
            files.put(path, bytes);
            image = "http://status.example" + path;
        } else {
            image = params.getOrDefault("firstimage", "");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("name", params.get("name"));
        user.addProperty("mobile", params.getOrDefault("mobile", ""));
        user.addProperty("status", params.getOrDefault("status", ""));
        user.addProperty("image", image);
        user.addProperty("fcmid", params.getOrDefault("fcmid", ""));
        users.put(uid, user);
        return image;
    }
}
