// Stand-in for program B's (com.obvador) backend: a small HTTP server on 127.0.0.1 answering the paths that the
// app's Retrofit interfaces (*Api.kt) call, with in-memory state seeded from data.json on the class path.
package com.hottopic.backend.obvador;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Callers are known by "Authorization: Bearer {accessToken}" (from account/login, register, guest-token, refresh-token,
 * or the legacy account/login|register/{appId}/{poqUserId} profile); without it, by the poqUserId path/query value or a
 * "Poq-User-Id" header. Errors answer {"code", "message", "statusCode"}. Paged lists carry full next/previous URLs.
 * Product ids are numeric strings; a product's variants are keyed by id; prices by "default". Deep links use hottopic://.
 */
public class ObvadorBackend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An error answered with its HTTP status and a JSON body {"message", "code"}. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: method, path variables, query (last value wins), headers, JSON body. */
    static final class Req {
        final String method;
        final Map<String, String> vars = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        final JsonElement body;

        Req(HttpExchange exchange, String rawQuery, JsonElement body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String var(String name) {
            return vars.get(name);
        }

        /** The first non-empty query value among the names. */
        String q(String... names) {
            for (String n : names) {
                String v = query.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    final JsonObject data;
    final Catalogue catalogue;
    final Customers customers;
    private String baseUrl;

    private ObvadorBackend(int port) throws IOException {
        try (InputStream in = ObvadorBackend.class.getResourceAsStream("/com/hottopic/backend/obvador/data.json")) {
            if (in == null) throw new IOException("data.json not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalogue = new Catalogue(this);
        customers = new Customers(this);
        contentRoutes();
        catalogue.routes();
        customers.routes();
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static ObvadorBackend start(int port) {
        try {
            ObvadorBackend backend = new ObvadorBackend(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backend", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ObvadorBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Program B backend stand-in at " + backend.baseUrl());
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void contentRoutes() {
        on("GET", "launch", r -> {
            JsonObject launch = data.getAsJsonObject("launch").deepCopy();
            JsonObject update = data.getAsJsonObject("forceUpdate");
            String version = r.q("appVersion", "version");
            // A run can require a newer app: -Dobvador.minAppVersion=VERSION (the app sends its versionName, 1.0).
            String min = System.getProperty("obvador.minAppVersion", update.get("minVersion").getAsString());
            if (version != null && compareVersions(version, min) < 0) {
                JsonObject page = update.deepCopy();
                page.remove("minVersion");
                launch.add("forceUpdate", page);
            }
            return launch;
        });
        on("GET", "content/{pageId}", r -> {
            JsonObject page = data.getAsJsonObject("contentPages").getAsJsonObject(r.var("pageId"));
            if (page == null) throw new Fail(404, "NotFound", "No content page " + r.var("pageId"));
            return obj("id", r.var("pageId"), "component", page);
        });
        // A submitted context is answered by opening the content page it names, or by nothing.
        on("POST", "context", r -> {
            JsonArray actions = new JsonArray();
            JsonObject screen = r.obj().has("screen") ? r.obj().getAsJsonObject("screen") : new JsonObject();
            String target = str(screen, "pageId");
            if (target != null && data.getAsJsonObject("contentPages").has(target)) {
                actions.add(obj("action", "openContent", "content", obj("id", target, "title", target)));
            }
            return obj("actions", actions, "customData", new JsonObject());
        });
        on("GET", "banners/{appId}", r -> data.get("banners"));
        on("GET", "appstories/apps/{appId}/{bundleId}", r -> {
            JsonElement bundle = data.getAsJsonObject("stories").get(r.var("bundleId"));
            if (bundle == null) throw new Fail(404, "NotFound", "No story bundle " + r.var("bundleId"));
            return bundle;
        });
        on("GET", "pages/{appId}/{pageId}", r -> {
            JsonElement page = data.getAsJsonObject("pages").get(r.var("pageId"));
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) { // else a sub-page
                if (page == null) page = findPage(e.getValue().getAsJsonArray(), r.var("pageId"));
            }
            if (page == null) throw new Fail(404, "NotFound", "No page " + r.var("pageId"));
            return page;
        });
        on("GET", "settings/config/{appId}/0", r -> {
            JsonArray items = new JsonArray();
            int id = 1;
            JsonObject settings = data.getAsJsonObject("settings").deepCopy();
            // A run can set a remote setting: -Dobvador.setting.KEY=VALUE (isNativeCheckoutEnabled=true: native checkout).
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("obvador.setting.")) settings.addProperty(key.substring(16), System.getProperty(key));
            }
            for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
                items.add(obj("id", id++, "key", e.getKey(), "value", e.getValue().getAsString(), "countryId", 0,
                        "settingTypeId", 0, "appId", Integer.parseInt(r.var("appId")), "isDefault", true));
            }
            return items;
        });
        on("POST", "links", r -> {
            String link = Links.toDeepLink(str(r.obj(), "url"));
            if (link == null) throw new Fail(404, "NotFound", "Unknown link");
            return obj("deepLinks", obj("android", link), "customData", new JsonObject());
        });
        on("POST", "universal-links", r -> {
            JsonObject link = Links.universal(str(r.obj(), "url"));
            if (link == null) throw new Fail(404, "NotFound", "Unknown link");
            return obj("event", obj("name", "universal_link", "referralType", "web", "referralData", str(r.obj(), "url")),
                    "link", link);
        });
        on("GET", "live-selling/config", r -> data.get("liveSelling"));
        on("GET", "lookbooks/{appId}/{lookbookId}", r -> catalogue.lookbook(r.var("lookbookId")));
        on("GET", "img/{name}", r -> r);
        on("GET", "web/{page}", r -> r);
        on("GET", "media/{name}", r -> r);
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] parts = split(path);
            JsonElement body = null;
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (raw.length > 0) {
                try {
                    body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException notJson) {
                    body = JsonNull.INSTANCE;
                }
            }
            Req req = new Req(ex, ex.getRequestURI().getRawQuery(), body);
            Route route = match(req, parts);
            if (route == null) throw new Fail(404, "NotFound", "No route for " + ex.getRequestMethod() + " " + path);
            Object result = route.handler.handle(req);
            if (result == req) {
                asset(ex, parts);
            } else if (result instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) result).replace("{base}", baseUrl));
            } else if (result == null) {
                ex.sendResponseHeaders(204, -1);
            } else {
                JsonElement json = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).replace("{base}", baseUrl));
            }
        } catch (Fail f) {
            send(ex, f.status, "application/json; charset=utf-8",
                    GSON.toJson(obj("code", f.code, "message", f.getMessage(), "statusCode", f.status)));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(obj("code", "Error", "message", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    /** The matching route with the most literal segments (account/register/lookup/{appId} before account/register/{a}/{b}). */
    private Route match(Req req, String[] parts) {
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route route : routes) {
            if (!route.method.equals(req.method) || route.parts.length != parts.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = route.parts[i];
                if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), decode(parts[i]));
                else ok = p.equals(parts[i]);
            }
            if (ok && (bestVars == null || vars.size() < bestVars.size())) {
                best = route;
                bestVars = vars;
            }
        }
        if (best != null) req.vars.putAll(bestVars);
        return best;
    }

    /** Images are plain solid squares coloured from their name; web pages are small HTML pages. */
    private void asset(HttpExchange ex, String[] parts) throws IOException {
        String name = parts[parts.length - 1];
        if (parts[0].equals("img")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
        } else if (parts[0].equals("web")) {
            String cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("ht_session=([^;\\s]+)").matcher(cookies);
            String user = m.find() ? customers.signedIn(m.group(1)) : null;
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + name + "</h1><p>" + name + " page.</p><p>"
                    + (user == null ? "Not signed in" : "Signed in as " + user) + "</p></body></html>");
        } else {
            throw new Fail(404, "NotFound", "No media " + name);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- helpers

    static String[] split(String path) {
        return java.util.Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A price in the shape of the app's NetworkPrice. */
    JsonObject price(double now, Double was) {
        JsonObject currency = data.getAsJsonObject("currency");
        return obj("now", round(now), "was", was == null ? null : round(was), "currencyCode", str(currency, "currencyCode"),
                "currencySymbol", str(currency, "currencySymbol"), "customData", new JsonObject());
    }

    /** The page with this id among these pages and their sub-pages, as a list of one; else null. */
    private static JsonArray findPage(JsonArray pages, String id) {
        for (JsonElement page : pages) {
            JsonObject p = page.getAsJsonObject();
            if (id.equals(str(p, "id"))) {
                JsonArray one = new JsonArray();
                one.add(p);
                return one;
            }
            JsonArray found = p.has("subPages") ? findPage(p.getAsJsonArray("subPages"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The full URL of a page of a paged list: this request's path and query with the page number replaced. */
    String pageUrl(Req r, int page) {
        StringBuilder sb = new StringBuilder(baseUrl).append(r.exchange.getRequestURI().getRawPath().substring(1));
        char sep = '?';
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().equals("page")) continue;
            sb.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            sep = '&';
        }
        return sb.append(sep).append("page=").append(page).toString();
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Pages a list: the items of the requested page (1-based, query "page") and the pagination object. */
    JsonObject paginate(Req r, JsonArray all, String listName) {
        int size = r.q("pageSize", "limit") != null ? Integer.parseInt(r.q("pageSize", "limit")) : data.get("pageSize").getAsInt();
        int page = r.q("page") != null ? Math.max(1, Integer.parseInt(r.q("page"))) : 1;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject result = new JsonObject();
        result.add(listName, items);
        result.add("pagination", obj("numberOfItems", all.size(), "next", page * size < all.size() ? pageUrl(r, page + 1) : null,
                "previous", page > 1 ? pageUrl(r, page - 1) : null));
        return result;
    }
}
