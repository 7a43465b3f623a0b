package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (status.example, video-host.example, media.example and the other
 * hosts the code names; stubs/hosts maps them to this machine). It listens on 127.0.0.1:80 and, with
 * the certificate in stubs/server/stub.p12 (the tests trust it through stubs/server/trust.p12), on
 * 127.0.0.1:443, where alone the API answers. It keeps its state in memory, seeded from
 * stubs/server/seed.json, and computes each reply from that state
 * and the request. Stored files (seeded, uploaded or posted) and web pages are served at their
 * paths.
 */
public final class StubServer {

    private static final String SEED = "stubs/server/seed.json";
    private static final String API = "/telugu/newapi/";
    private static final int PAGE_SIZE = 20;
    /** How many synced statuses one firstcall, recentcall or oldcall reply carries. */
    private static final int SYNC_SIZE = 50;
    private static final long EPOCH = 1700000000000L;
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static HttpsServer secure;

    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final List<String[]> follows = new ArrayList<>();
    private static final List<JsonObject> statuses = new ArrayList<>();
    private static final List<JsonObject> posts = new ArrayList<>();
    private static final List<JsonObject> reports = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();
    private static final List<String> failures = new ArrayList<>();
    private static JsonObject seed;
    private static final Map<String, Function<Map<String, String>, String>> endpoints = new HashMap<>();

    static {
        endpoints.put(API + "checkuser.php", StubServer::checkUser);
        endpoints.put(API + "useradd.php", StubServer::userAdd);
        endpoints.put(API + "firstcall.php", p -> sync(s -> true, true, true));
        endpoints.put(API + "recentcall.php", p -> sync(s -> id(s) > num(p, "maxid"), false, "1".equals(p.get("first"))));
        endpoints.put(API + "oldcall.php", p -> sync(s -> id(s) < num(p, "minid"), true, false));
        endpoints.put(API + "allcat.php", p -> allCat());
        endpoints.put(API + "userstatus.php", p -> page(p, s -> true));
        endpoints.put(API + "followstatus.php", p -> page(p, s -> following(p.get("uid")).contains(str(s, "uid"))));
        endpoints.put(API + "catuserstatus.php", p -> page(p, s -> num(s, "cat") == num(p, "cat")));
        endpoints.put(API + "userstatusone.php", p -> page(p, s -> str(s, "uid").equals(p.get("uid"))));
        endpoints.put(API + "video.php", p -> page(p, StubServer::isVideo));
        endpoints.put(API + "catvideo.php", p -> page(p, s -> isVideo(s) && num(s, "cat") == num(p, "cat")));
        endpoints.put(API + "uservideo.php", p -> page(p, s -> isVideo(s) && str(s, "uid").equals(p.get("uid"))));
        endpoints.put(API + "videomain.php", p -> page(p, s -> isVideo(s) && id(s) != num(p, "id")));
        endpoints.put(API + "trendcatstatus.php", StubServer::trendCatStatus);
        endpoints.put(API + "updatecount.php", StubServer::updateCount);
        endpoints.put(API + "updatereport.php", p -> report("post", p));
        endpoints.put(API + "reportuser.php", p -> report("user", p));
        endpoints.put(API + "userdetail.php", StubServer::userDetail);
        endpoints.put(API + "follow.php", StubServer::follow);
        endpoints.put(API + "getusers.php", StubServer::getUsers);
        endpoints.put(API + "post.php", StubServer::post);
        endpoints.put(API + "videopost.php", StubServer::videoPost);
    }

    private StubServer() {
    }

    /**
     * Starts the server, and brings its state back to the seed. Each Robolectric sandbox loads its
     * own copy of this class: the copy that starts last takes the port over from the one before.
     */
    public static synchronized void start() throws IOException {
        reset();
        if (server == null) {
            Object running = System.getProperties().get(StubServer.class.getName());
            if (running instanceof HttpServer) {
                ((HttpServer) running).stop(0);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            System.getProperties().put(StubServer.class.getName(), server);
            Object tls = System.getProperties().get(StubServer.class.getName() + ".tls");
            if (tls instanceof HttpServer) {
                ((HttpServer) tls).stop(0);
            }
            secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            secure.createContext("/", StubServer::handle);
            secure.start();
            System.getProperties().put(StubServer.class.getName() + ".tls", secure);
        } else if (System.getProperties().get(StubServer.class.getName()) != server) {
            server = null;
            start();
        }
    }

    /** Stops answering, as when the device is offline; the next start answers again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            secure.stop(0);
            System.getProperties().remove(StubServer.class.getName());
            System.getProperties().remove(StubServer.class.getName() + ".tls");
            server = null;
        }
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/stub.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stubserver".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "stubserver".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static synchronized void reset() throws IOException {
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), JsonObject.class);
        users.clear();
        follows.clear();
        statuses.clear();
        posts.clear();
        reports.clear();
        files.clear();
        requests.clear();
        failures.clear();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(str(user.getAsJsonObject(), "uid"), user.getAsJsonObject());
        }
        for (JsonElement pair : seed.getAsJsonArray("follows")) {
            follows.add(new String[]{pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString()});
        }
        // The synced statuses: texts (type 1) and images (type 2) in turn, three at a time in each
        // category. The users' posts have ids of their own, above them.
        JsonObject rows = seed.getAsJsonObject("statusRows");
        JsonArray texts = rows.getAsJsonArray("texts");
        int categories = seed.getAsJsonArray("categories").size();
        for (int id = 1; id <= rows.get("count").getAsInt(); id++) {
            JsonObject status = new JsonObject();
            status.addProperty("id", id);
            status.addProperty("cat", 1 + (id / 3) % categories);
            status.addProperty("type", id % 3 == 0 ? 2 : 1);
            status.addProperty("status", id % 3 == 0 ? "http://status.example/telugu/images/posts/2.png"
                    : texts.get(id % texts.size()).getAsString() + " #" + id);
            status.addProperty("time", EPOCH + id * 60000L);
            statuses.add(status);
        }
        for (JsonElement post : seed.getAsJsonArray("posts")) {
            JsonObject p = post.getAsJsonObject().deepCopy();
            p.addProperty("time", EPOCH + id(p) * 3600000L);
            posts.add(p);
        }
        byte[] png = Base64.getDecoder().decode(seed.get("placeholderPng").getAsString());
        for (JsonElement path : seed.getAsJsonArray("placeholderFiles")) {
            files.put(path.getAsString(), png);
        }
        for (JsonElement path : seed.getAsJsonArray("placeholderVideos")) {
            files.put(path.getAsString(), ("placeholder video " + path.getAsString()).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
            files.put(page.getKey(), page.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The paths of the requests served since the last start, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The next request at this path gets a server error (500), as from a server under load. */
    public static synchronized void failNext(String path) {
        failures.add(path);
    }

    /** The stored user with this uid, or null. */
    public static synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    /** The post with this id, a users' post or a synced status, or null. */
    public static synchronized JsonObject post(int id) {
        return Stream.concat(posts.stream(), statuses.stream()).filter(p -> id(p) == id).findFirst().orElse(null);
    }

    /** The newest users' post, or null. */
    public static synchronized JsonObject newestPost() {
        return posts.stream().max(Comparator.comparingInt(StubServer::id)).orElse(null);
    }

    /** Adds a user, named after the uid, who follows followee. */
    public static synchronized void addUser(String uid, String followee) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("name", uid);
        user.addProperty("status", "");
        user.addProperty("image", "");
        users.put(uid, user);
        follows.add(new String[]{uid, followee});
    }

    /** Adds a users' video post by uid, as the newest post, served like the seeded videos. */
    public static synchronized void addVideo(String uid) {
        JsonObject post = newPost(new HashMap<>(Map.of("uid", uid, "cat", "1")), 3, "");
        files.put("/telugu/videos/" + id(post) + ".mp4", ("video " + id(post)).getBytes(StandardCharsets.UTF_8));
        post.addProperty("video", "http://media.example/telugu/videos/" + id(post) + ".mp4");
        post.addProperty("vimage", "http://media.example/telugu/videos/5_th.png");
    }

    /** The reports received since the last start: what was reported ("post" or "user") and the request. */
    public static synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body;
        int code = 200;
        synchronized (StubServer.class) {
            requests.add(path);
            Function<Map<String, String>, String> endpoint = endpoints.get(path);
            if (failures.remove(path)) {
                code = 500;
                body = "server error".getBytes(StandardCharsets.UTF_8);
            } else if (!(exchange instanceof HttpsExchange) && (endpoint != null || path.equals("/telugu/newvideoupload.php"))) {
                // The users' data travels over TLS alone.
                code = 403;
                body = "https only".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/telugu/newvideoupload.php")) {
                body = videoUpload(contentType, raw).getBytes(StandardCharsets.UTF_8);
            } else if (endpoint != null) {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(raw, StandardCharsets.UTF_8)));
                body = endpoint.apply(params).getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                body = files.get(path);
                if (path.endsWith(".html")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                }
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

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static int num(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(params.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean isVideo(JsonObject post) {
        return num(post, "type") == 3;
    }

    /** The uids that uid follows. */
    private static List<String> following(String uid) {
        return follows.stream().filter(f -> f[0].equals(uid)).map(f -> f[1]).collect(Collectors.toList());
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
            image = store("/telugu/images/users/" + uid + "-" + requests.size() + ".jpg", params.get("image"));
            if (image == null) {
                return "error";
            }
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

    /** Stores base64 data at path and returns its URL, or null when there is nothing to store. */
    private static String store(String path, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        files.put(path, bytes);
        return "http://status.example" + path;
    }

    /**
     * firstcall, recentcall and oldcall: up to SYNC_SIZE of the synced statuses that pass, the
     * newest first or the oldest first, with the web tabs when asked and the newest id.
     */
    private static String sync(Predicate<JsonObject> which, boolean newestFirst, boolean withTabs) {
        Comparator<JsonObject> order = Comparator.comparingInt(StubServer::id);
        JsonArray rows = new JsonArray();
        statuses.stream().filter(which).sorted(newestFirst ? order.reversed() : order).limit(SYNC_SIZE).forEach(rows::add);
        JsonObject reply = new JsonObject();
        reply.add("allstatus", rows);
        reply.add("htmlconfig", withTabs ? seed.getAsJsonArray("htmlconfig") : new JsonArray());
        reply.addProperty("maxid", statuses.stream().mapToInt(StubServer::id).max().orElse(0));
        return GSON.toJson(reply);
    }

    private static String allCat() {
        JsonObject reply = new JsonObject();
        reply.add("allcat", seed.getAsJsonArray("categories"));
        reply.add("alldnycat", seed.getAsJsonArray("dyncats"));
        return GSON.toJson(reply);
    }

    /** A users' post as the app reads it, with its poster's name, status and photo. */
    private static JsonObject withPoster(JsonObject post) {
        JsonObject out = post.deepCopy();
        JsonObject user = users.get(str(post, "uid"));
        if (user != null) {
            out.addProperty("name", str(user, "name"));
            out.addProperty("ustatus", str(user, "status"));
            out.addProperty("image", str(user, "image"));
        }
        return out;
    }

    /** One page (from 1) of the users' posts that pass, newest first, with the page and post counts. */
    private static String page(Map<String, String> params, Predicate<JsonObject> which) {
        List<JsonObject> found = posts.stream().filter(which).sorted(Comparator.comparingInt(StubServer::id).reversed())
                .collect(Collectors.toList());
        int page = Math.max(num(params, "page"), 1);
        JsonArray rows = new JsonArray();
        found.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(StubServer::withPoster).forEach(rows::add);
        JsonObject reply = new JsonObject();
        reply.add("allstatus", rows);
        reply.addProperty("total_pages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.addProperty("total_posts", found.size());
        return GSON.toJson(reply);
    }

    /** newapi/trendcatstatus.php: the newest ten synced statuses of the category and type. */
    private static String trendCatStatus(Map<String, String> params) {
        JsonArray rows = new JsonArray();
        statuses.stream().filter(s -> num(s, "cat") == num(params, "cat") && num(s, "type") == num(params, "type"))
                .sorted(Comparator.comparingInt(StubServer::id).reversed()).limit(10).forEach(rows::add);
        JsonObject reply = new JsonObject();
        reply.add("allstatus", rows);
        return GSON.toJson(reply);
    }

    /**
     * newapi/updatecount.php: sets the share (what 0) or like (what 1) count of the post with the id,
     * a users' post or a synced status; what 2 reports it.
     */
    private static String updateCount(Map<String, String> params) {
        JsonObject post = post(num(params, "id"));
        int what = num(params, "what");
        if (what == 2) {
            return report("post", params);
        }
        if (post == null || what < 0 || what > 1 || num(params, "count") < 0) {
            return "error";
        }
        post.addProperty(what == 0 ? "sharecount" : "likecount", num(params, "count"));
        return String.valueOf(num(params, "count"));
    }

    private static String report(String kind, Map<String, String> params) {
        JsonObject report = GSON.toJsonTree(params).getAsJsonObject();
        report.addProperty("kind", kind);
        reports.add(report);
        return "DONE";
    }

    /** newapi/userdetail.php: the user with the totals of their posts and of their follows. */
    private static String userDetail(Map<String, String> params) {
        String uid = params.get("uid");
        JsonObject user = users.get(uid);
        if (user == null) {
            return "{}";
        }
        List<JsonObject> own = posts.stream().filter(p -> str(p, "uid").equals(uid)).collect(Collectors.toList());
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", uid);
        reply.addProperty("name", str(user, "name"));
        reply.addProperty("image", str(user, "image"));
        reply.addProperty("ustatus", str(user, "status"));
        reply.addProperty("total_posts", own.size());
        reply.addProperty("total_like", own.stream().mapToInt(p -> num(p, "likecount")).sum());
        reply.addProperty("total_share", own.stream().mapToInt(p -> num(p, "sharecount")).sum());
        reply.addProperty("followers", follows.stream().filter(f -> f[1].equals(uid)).count());
        reply.addProperty("following", following(uid).size());
        return GSON.toJson(reply);
    }

    /** newapi/follow.php: following starts (what 0) or stops (what 1) following follow; replies follow's follower count. */
    private static String follow(Map<String, String> params) {
        String followed = params.get("follow");
        String follower = params.get("following");
        if (blank(followed) || blank(follower) || !users.containsKey(followed)) {
            return "error";
        }
        follows.removeIf(f -> f[0].equals(follower) && f[1].equals(followed));
        if (num(params, "what") == 0) {
            follows.add(new String[]{follower, followed});
        }
        return String.valueOf(follows.stream().filter(f -> f[1].equals(followed)).count());
    }

    /** newapi/getusers.php: one page of the users uid follows (what 1) or who follow uid (what 0). */
    private static String getUsers(Map<String, String> params) {
        String uid = params.get("uid");
        boolean followingList = num(params, "what") == 1;
        List<String> uids = follows.stream().filter(f -> (followingList ? f[0] : f[1]).equals(uid))
                .map(f -> followingList ? f[1] : f[0]).collect(Collectors.toList());
        int page = Math.max(num(params, "page"), 1);
        JsonArray rows = new JsonArray();
        uids.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(users::get).filter(u -> u != null).forEach(u -> {
            JsonObject row = new JsonObject();
            row.addProperty("uid", str(u, "uid"));
            row.addProperty("name", str(u, "name"));
            row.addProperty("image", str(u, "image"));
            row.addProperty("ustatus", str(u, "status"));
            rows.add(row);
        });
        JsonObject reply = new JsonObject();
        reply.add("alluser", rows);
        return GSON.toJson(reply);
    }

    private static JsonObject newPost(Map<String, String> params, int type, String status) {
        JsonObject post = new JsonObject();
        post.addProperty("id", posts.stream().mapToInt(StubServer::id).max().orElse(0) + 1);
        post.addProperty("cat", num(params, "cat"));
        post.addProperty("type", type);
        post.addProperty("status", status);
        post.addProperty("sharecount", 0);
        post.addProperty("likecount", 0);
        post.addProperty("time", System.currentTimeMillis());
        post.addProperty("uid", params.get("uid"));
        posts.add(post);
        return post;
    }

    /**
     * newapi/post.php: type 1 posts the text, type 2 the base64 image, which is stored and served.
     * In the users' posts feeds a text is type 2 and an image type 1. "error" for a request it
     * cannot use.
     */
    private static String post(Map<String, String> params) {
        String status = params.get("status");
        int type = num(params, "type");
        if (!users.containsKey(params.get("uid")) || blank(status) || num(params, "cat") <= 0) {
            return "error";
        }
        if (type == 1) {
            newPost(params, 2, status);
        } else if (type == 2) {
            String url = store("/telugu/images/posts/" + requests.size() + ".jpg", status);
            if (url == null) {
                return "error";
            }
            newPost(params, 1, url);
        } else {
            return "error";
        }
        return "DONE";
    }

    /** newapi/videopost.php: posts an uploaded video (served under media.example) with its image. */
    private static String videoPost(Map<String, String> params) {
        String video = params.getOrDefault("video", "");
        String image = params.getOrDefault("image", "");
        if (!users.containsKey(params.get("uid")) || num(params, "cat") <= 0 || !files.containsKey(mediaPath(video))
                || !files.containsKey(mediaPath(image))) {
            return "error";
        }
        JsonObject post = newPost(params, 3, "");
        post.addProperty("video", video);
        post.addProperty("vimage", image);
        return "DONE";
    }

    private static String mediaPath(String url) {
        String prefix = "http://media.example";
        return url.startsWith(prefix) ? url.substring(prefix.length()) : "";
    }

    /**
     * video-host.example's newvideoupload.php: stores the multipart upload's video and thumbnail
     * under media.example/telugu/videos/ and replies {"message": ..., "success": ...}, its message
     * the JSON status with the two URLs, or status 0 with why.
     */
    private static String videoUpload(String contentType, byte[] raw) {
        Map<String, byte[]> parts = multipart(contentType, raw);
        JsonObject message = new JsonObject();
        byte[] video = parts.get("uploaded_file");
        byte[] thumb = parts.get("uploaded_file_thum");
        if (video == null || video.length == 0 || thumb == null || !parts.containsKey("postdata")) {
            message.addProperty("status", "0");
            message.addProperty("msg", "The video or its thumbnail is missing");
        } else {
            String name = "/telugu/videos/" + System.nanoTime();
            files.put(name + ".mp4", video);
            files.put(name + "_th.jpg", thumb);
            message.addProperty("status", "1");
            message.addProperty("video", "http://media.example" + name + ".mp4");
            message.addProperty("image", "http://media.example" + name + "_th.jpg");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", GSON.toJson(message));
        reply.addProperty("success", "1".equals(message.get("status").getAsString()));
        return GSON.toJson(reply);
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] raw) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(raw, boundary, headersStart);
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(raw, headersEnd + 4, next - 2 - (headersEnd + 4));
                parts.put(name, data.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
