/*
 * Stand-in for the servers the app calls (hosts *.example, 3gdh.cn, suggestion.baidu.com, ...),
 * which are gone. One HTTP server on 127.0.0.1 (port 80, as the app's URLs name none); the JVM
 * reaches it through stubs/hosts (-Djdk.net.hosts.file). It answers from the data files in
 * stubs/data and keeps every request it receives, so that tests can see what the app sent.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one HTTP server per JVM, created on the first call to start, which records each request in
 * received and then answers it, unless unreachable is set, in which case the connection is closed
 * first. The handler uses a test's override for the request's route, else a route registered by
 * the Api classes, else a file chosen by the path's extension: a one-colour PNG for images or an
 * APK built with aapt. String answers go out as JSON with 200, byte arrays as octet-stream from
 * the Range start, null as 404, and any exception as 500 with its text.
 */
public final class StubServer {

    /** One request as the app sent it. */
    public static final class Request {
        public final String host, path, method, body;
        public final Map<String, String> query;
        public final String range;

        Request(String host, String path, String method, Map<String, String> query, String body, String range) {
            this.host = host; this.path = path; this.method = method; this.query = query; this.body = body; this.range = range;
        }

        /** The route: the {@code name} parameter of the portal's index, else the path. */
        public String route() {
            return path.endsWith("/default/index") && query.containsKey("name") ? query.get("name") : path;
        }

        public JSONObject json() throws Exception {
            return new JSONObject(body.isEmpty() ? "{}" : body);
        }
    }

    /** Answers one route: a String (JSON or text), a byte[] (a file), or null for 404. */
    public interface Api {
        Object answer(Request request) throws Exception;
    }

    private static StubServer running;

    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    /** The phone has no network: requests reach no server (the connection drops, unanswered and unrecorded). */
    public volatile boolean unreachable;
    /** A test's own answers on some routes, used in place of the stand-in's until the next test begins. */
    public final Map<String, Api> overrides = Collections.synchronizedMap(new HashMap<String, Api>());
    private final Map<String, Api> routes = new HashMap<String, Api>();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), port), 0);
        server.createContext("/", this::handle);
        CoreApi.register(this);
        FloatingApi.register(this);
        StoreApi.register(this);
        GameApi.register(this);
        NewsApi.register(this);
        NavApi.register(this);
        SearchApi.register(this);
    }

    /** Starts the one server of this JVM (once), and returns it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(Integer.getInteger("stub.port", 80));
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot listen", e);
            }
            running.server.start();
        }
        return running;
    }

    public void route(String route, Api api) {
        routes.put(route, api);
    }

    /** The requests received on one route, oldest first. */
    public List<Request> received(String route) {
        List<Request> out = new ArrayList<Request>();
        synchronized (received) {
            for (Request r : received) {
                if (r.route().equals(route)) out.add(r);
            }
        }
        return out;
    }

    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/data"), name)),
                StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (unreachable) {
            ex.close();
            return;
        }
        try {
            byte[] in = readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawQuery();
            Request r = new Request(String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", ""),
                    ex.getRequestURI().getPath(), ex.getRequestMethod(), parseQuery(raw),
                    new String(in, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("Range"));
            received.add(r);
            Api api = overrides.containsKey(r.route()) ? overrides.get(r.route()) : routes.get(r.route());
            Object answer = api != null ? api.answer(r) : fileAnswer(r.path);
            if (answer == null) {
                send(ex, 404, new byte[0], null);
            } else if (answer instanceof byte[]) {
                sendRange(ex, (byte[]) answer, r.range);
            } else {
                send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Files every host serves by their kind: placeholder images and APK packages. */
    private static Object fileAnswer(String path) throws IOException {
        if (path.endsWith(".apk")) return apk(path);
        if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) return png(path.hashCode());
        return null;
    }

    /**
     * A minimal APK for the package the path ends in: only a binary manifest, made by aapt (against
     * the framework-res.apk of the build), with the version that store/apps.json or game/games.json
     * lists for that package (1.0 when neither does).
     */
    public static byte[] apk(String path) throws IOException {
        String pkg = path.replaceAll(".*/|\\.apk$", "").replaceAll("[^\\w.]", "_");
        String[] version = {"1", "1.0"};
        try {
            JSONArray apps = new JSONObject(data("store/apps.json")).getJSONArray("apps");
            JSONArray games = new JSONObject(data("game/games.json")).getJSONArray("games");
            for (int i = 0; i < apps.length() + games.length(); i++) {
                JSONObject a = i < apps.length() ? apps.getJSONObject(i) : games.getJSONObject(i - apps.length());
                if (pkg.equals(a.optString("packageName", a.optString("package_name")))) {
                    version = new String[] {a.optString("versionCode", a.optString("version_code")),
                            a.optString("versionName", a.optString("version"))};
                }
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        java.nio.file.Path dir = Files.createTempDirectory("stub-apk");
        try {
            Files.write(dir.resolve("AndroidManifest.xml"), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + pkg + "\" android:versionCode=\"" + version[0] + "\" android:versionName=\""
                    + version[1] + "\"><application android:label=\"" + pkg + "\"/></manifest>").getBytes(StandardCharsets.UTF_8));
            Process aapt = new ProcessBuilder(System.getProperty("aapt", "aapt"), "package", "-M", "AndroidManifest.xml", "-I",
                    System.getProperty("android.framework.res", "/usr/share/android-framework-res/framework-res.apk"),
                    "-F", "app.apk").directory(dir.toFile()).redirectErrorStream(true).start();
            String log = new String(readAll(aapt.getInputStream()), StandardCharsets.UTF_8);
            if (aapt.waitFor() != 0) throw new IOException("aapt: " + log);
            return Files.readAllBytes(dir.resolve("app.apk"));
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            for (String f : new String[] {"AndroidManifest.xml", "app.apk"}) Files.deleteIfExists(dir.resolve(f));
            Files.delete(dir);
        }
    }

    /** A 16x16 PNG in one colour picked by the seed. */
    public static byte[] png(int seed) throws IOException {
        int w = 16;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 3; c++) raw[y * (1 + 3 * w) + 1 + 3 * x + c] = (byte) (seed >> (8 * c));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void sendRange(HttpExchange ex, byte[] file, String range) throws IOException {
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the range is read, and any end the client names is ignored. The
            // body always runs to the file's last byte, which Content-Range then reports, whereas
            // an HTTP server sends just the bytes asked for.
            from = Math.min(file.length, Integer.parseInt(range.substring(6).replaceAll("-.*", "")));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        send(ex, range == null ? 200 : 206, java.util.Arrays.copyOfRange(file, from, file.length), "application/octet-stream");
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                query.put(pair, "");
            }
        }
        return query;
    }
}
