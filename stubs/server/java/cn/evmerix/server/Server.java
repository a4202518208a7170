// Stand-in for the app's backend: an in-process HTTP server (JDK httpserver + Gson) serving the REST API the app calls.
package cn.evmerix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: routes requests to the area handlers, wraps answers in the envelope
 * {code, info, data}, checks the Authorization header and serves files under files/.
 * Start with {@link #start(int)}; tests read verify codes with {@link #lastVerifyCode(String)}.
 */
public class Server {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String CLIENT_ID = "xiaoliao-android";
    static final String CLIENT_SECRET = "xiaoliao-secret";

    /** Which callers a route accepts: anyone, client credentials or a user, or only a user. */
    enum Auth { NONE, CLIENT, USER }

    interface Handler {
        Object handle(Req r) throws ApiException;
    }

    /** An error answer: HTTP status plus a Chinese message for ApiErrorBean.info. */
    static class ApiException extends Exception {
        final int status;

        ApiException(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    /** A plain (non-envelope) answer, used for files and the payment notify. */
    static class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A page of a list: serialised as ListData {list, page, size, total}. */
    static class Page {
        final List<?> list;
        final int page;
        final int total;

        Page(List<?> list, int page, int total) {
            this.list = list;
            this.page = page;
            this.total = total;
        }
    }

    private static class Route {
        final String verb;
        final String[] parts;
        final Auth auth;
        final Handler handler;

        Route(String verb, String path, Auth auth, Handler handler) {
            this.verb = verb;
            this.parts = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final String base;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
        store = new Store(base);
        UserHandlers.register(this);
        HostHandlers.register(this);
        MoneyHandlers.register(this);
        ContentHandlers.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL with trailing slash: http://{loopback address}:{port}/ */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the last verify code sent to the phone, or null. */
    public String lastVerifyCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /** Test hook: approves the latest host application of a user (the backend's review). */
    public void approveHost(int userId) {
        synchronized (store) {
            store.approveHost(userId);
        }
    }

    public static void main(String[] args) throws Exception {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    void route(String verb, String path, Auth auth, Handler handler) {
        routes.add(new Route(verb, path, auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = dispatch(ex);
        } catch (ApiException e) {
            status = e.status;
            JsonObject o = new JsonObject();
            o.addProperty("code", e.status);
            o.addProperty("info", e.getMessage());
            out = o;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("info", "服务器错误：" + e);
            out = o;
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).bytes;
            type = ((Raw) out).type;
        } else {
            bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    private Object dispatch(HttpExchange ex) throws IOException, ApiException {
        String verb = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        String[] parts = rawPath.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i].replace("+", "%2B"));
        Req r = new Req();
        r.query = parseForm(ex.getRequestURI().getRawQuery());
        r.bytes = ex.getRequestBody().readAllBytes();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (parts.length > 1 && parts[0].equals("files")) {
            r.path = String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length));
            if (verb.equals("PUT")) {
                r.userId = bearerUser(auth);
                if (r.userId == null) throw new ApiException(401, "未登录或登录已过期");
                return ContentHandlers.putFile(this, r);
            }
            if (verb.equals("GET") || verb.equals("HEAD")) return ContentHandlers.getFile(this, r);
        }
        boolean pathMatched = false;
        for (Route route : routes) {
            Map<String, String> vars = match(route.parts, parts);
            if (vars == null) continue;
            pathMatched = true;
            if (!route.verb.equals(verb)) continue;
            r.vars = vars;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                r.form = parseForm(new String(r.bytes, StandardCharsets.UTF_8));
            } else if (r.bytes.length > 0) {
                JsonElement e = new JsonParser().parse(new String(r.bytes, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            r.userId = bearerUser(auth);
            if (route.auth == Auth.USER && r.userId == null) throw new ApiException(401, "未登录或登录已过期");
            if (route.auth == Auth.CLIENT && r.userId == null && !isClient(auth)) throw new ApiException(401, "客户端认证失败");
            Object data;
            synchronized (store) {
                data = route.handler.handle(r);
            }
            if (data instanceof Raw) return data;
            return envelope(data);
        }
        throw new ApiException(pathMatched ? 405 : 404, pathMatched ? "请求方式不支持" : "接口不存在：" + rawPath);
    }

    private static JsonObject envelope(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("info", "ok");
        if (data instanceof Page) {
            Page p = (Page) data;
            JsonObject d = new JsonObject();
            d.add("list", GSON.toJsonTree(p.list));
            d.addProperty("page", p.page);
            d.addProperty("size", p.list.size());
            d.addProperty("total", p.total);
            o.add("data", d);
        } else {
            o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) return null;
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), parts[i]);
            else if (!p.equals(parts[i])) return null;
        }
        return vars;
    }

    private Integer bearerUser(String auth) {
        if (auth == null || !auth.toLowerCase().startsWith("bearer ")) return null;
        synchronized (store) {
            return store.tokens.get(auth.substring(7).trim());
        }
    }

    private static boolean isClient(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) return false;
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        return pair.equals(CLIENT_ID + ":" + CLIENT_SECRET);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(kv, StandardCharsets.UTF_8), "");
            else m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The parts of one request the handlers read. */
    static class Req {
        Map<String, String> vars;
        Map<String, String> query;
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        byte[] bytes;
        String path;
        Integer userId;

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        }

        double qDouble(String name, double def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        }

        int qId(String name) throws ApiException {
            String v = query.get(name);
            if (v == null) throw new ApiException(400, "缺少参数" + name);
            return Integer.parseInt(v);
        }

        int var(String name) {
            return Integer.parseInt(vars.get(name));
        }

        String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** Body number; absent, null and 0 all read as 0 (Gson sends primitives always). */
        double num(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        }

        int id(String name) {
            return (int) num(name);
        }

        /** Slice of a full list for query page (zero-based) and size; no size = everything. */
        Page page(List<?> all) {
            int page = Math.max(0, qInt("page", 0));
            int size = qInt("size", Integer.MAX_VALUE);
            if (size <= 0) size = Integer.MAX_VALUE;
            long from = Math.min((long) page * size, all.size());
            long to = Math.min(from + size, all.size());
            return new Page(new ArrayList<>(all.subList((int) from, (int) to)), page, all.size());
        }
    }
}
