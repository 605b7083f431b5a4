// Stand-in for program A's (com.calvafen) backend: a small JDK HttpServer on 127.0.0.1 answering the REST paths
// the app calls, over in-memory state seeded from data.json. Not part of the app.
package com.hottopic.backend.calvafen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;


public class CalvaFenBackend {

    private final HttpServer server;
    private final Catalog catalog = new Catalog();
    private final Accounts accounts;
    private final CardTokenServer cardTokens;

    private CalvaFenBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        catalog.setBase(baseUrl());
        accounts = new Accounts(catalog);
        cardTokens = new CardTokenServer(this::cardTokenRoute);
        catalog.setCardTokenBase(cardTokens.baseUrl());
    }

    /** Starts the stand-in on 127.0.0.1 at port (0 = any free port). */
    public static CalvaFenBackend start(int port) {
        try {
            CalvaFenBackend backend = new CalvaFenBackend(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        cardTokens.stop();
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        CalvaFenBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CalvaFen backend stand-in at " + backend.baseUrl());
    }

    /** An answer that is an error: HTTP status plus the code and message the app shows. */
    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: path without leading slashes, query parameters, JSON or form body, headers. */
    static class Req {
        String method;
        String path;
        String[] segs;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        final List<String> headerValues = new ArrayList<>();
        boolean apiKey;

        /** A query/form parameter or top-level body field; names match ignoring case, '-' and '_'. */
        String param(String name) {
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (same(e.getKey(), name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (same(e.getKey(), name) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
            }
            return null;
        }

        static boolean same(String a, String b) {
            return a.replaceAll("[-_]", "").equalsIgnoreCase(b.replaceAll("[-_]", ""));
        }

        List<String> params(String name) {
            List<String> out = new ArrayList<>();
            query.forEach((k, v) -> {
                if (same(k, name)) out.addAll(v);
            });
            return out;
        }

        /** Segments of the path when it has the shape of pattern ("*" = any one segment), else null. */
        String[] match(String pattern) {
            String[] p = pattern.split("/");
            if (p.length != segs.length) return null;
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) vars.add(segs[i]);
                else if (!p[i].equalsIgnoreCase(segs[i])) return null;
            }
            return vars.toArray(new String[0]);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = parse(ex);
            if (r.path.startsWith("img/")) {
                out = image(r.path);
                type = "image/png";
            } else if (r.path.startsWith("userimage/")) {
                synchronized (this) {
                    out = accounts.userImage(r.path);
                }
                type = "image/jpeg";
            } else if (r.path.equals("checkout")) {
                synchronized (this) {
                    out = accounts.checkoutPage(String.valueOf(r.param("cartId"))).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else if (r.path.equals("v1/webview/braintree/encrypt")) {
                out = "<html><body><form id=\"braintree\"></form></body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (!r.apiKey) { // the app sends its API key on every call
                throw new ApiError(401, "INVALID_API_KEY", "Missing API key");
            } else {
                JsonElement answer;
                synchronized (this) {
                    answer = route(r);
                }
                out = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = error("SERVER_ERROR", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("ErrorCode", code);
        e.addProperty("ErrorMessage", message);
        e.addProperty("errorCode", code);
        e.addProperty("errorMessage", message);
        e.addProperty("message", message);
        return e;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        List<String> headerValues = new ArrayList<>();
        ex.getRequestHeaders().forEach((k, v) -> headerValues.addAll(v));
        return parse(ex.getRequestMethod(), ex.getRequestURI(), headerValues, ex.getRequestHeaders().containsKey("apikey"),
                ex.getRequestBody().readAllBytes());
    }

    static Req parse(String method, URI uri, List<String> headerValues, boolean apiKey, byte[] body) {
        Req r = new Req();
        r.method = method.toUpperCase(Locale.US);
        r.path = uri.getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        String[] raw = r.path.isEmpty() ? new String[0] : r.path.split("/");
        r.segs = new String[raw.length];
        for (int i = 0; i < raw.length; i++) r.segs[i] = decode(raw[i].replace("+", "%2B"));
        r.path = String.join("/", r.segs);
        addForm(r, uri.getRawQuery());
        r.headerValues.addAll(headerValues);
        r.apiKey = apiKey;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            r.body = JsonParser.parseString(text).getAsJsonObject();
        } else if (text.startsWith("[")) {
            r.body.add("items", JsonParser.parseString(text));
        } else if (!text.isEmpty()) {
            addForm(r, text);
        }
        return r;
    }

    private static void addForm(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A plain solid-colour 32x32 PNG for any img/... path (colour from the name), written without AWT. */
    static byte[] image(String name) throws IOException {
        int[] palette = {0x8E44AD, 0x2C3E50, 0xC0392B, 0x16A085, 0xD35400, 0x7F8C8D, 0x27AE60, 0x2980B9};
        int rgb = palette[Math.floorMod(name.hashCode(), palette.length)];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < 32; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ routing

    /** The card-token service (its own server): a signing key, then a token for the card. */
    private synchronized JsonElement cardTokenRoute(Req r) {
        switch (r.path.toLowerCase(Locale.US)) {
            case "cardtoken/keys": return accounts.cardKey(r);
            case "cardtoken/tokens": return accounts.cardToken(r);
            default: throw new ApiError(404, "NOT_FOUND", "No such path: " + r.method + " /" + r.path);
        }
    }

    private JsonElement route(Req r) {
        String[] v;
        String p = r.path.toLowerCase(Locale.US);
        switch (p) {
            case "activemobileconfig": return catalog.mobileConfig(r.param("merchantID"));
            case "layout": {
                JsonObject layout = catalog.layout(String.valueOf(r.param("layoutID")));
                if (layout == null) throw new ApiError(404, "LAYOUT_NOT_FOUND", "Layout not found");
                return layout;
            }
            case "checkupdates": return checkUpdates(r);
            case "appsettings": return accounts.appSettings(r);
            case "device": return accounts.registerDevice(r);
            case "v1/merchant/locales": {
                JsonObject o = new JsonObject();
                o.add("regions", catalog.absolutize(catalog.arr("locales")));
                return o;
            }
            case "v1/feedback": return accounts.feedback(r);
            case "v2/url/deeplink": return deepLink(r.param("webLink"));
            case "v2/merchant/category": {
                String root = r.param("rootCategory");
                JsonObject o = new JsonObject();
                o.add("categories", catalog.categories(root == null ? "" : root));
                return o;
            }
            case "productsearch": return search(r);
            case "v1/product": return scanLookup(r);
            case "v1/productsbyid": return productsById(r.param("productIDs"));
            case "productdetails": {
                // ProductsManager asks by productID (getProduct) or by variantGroupID (getProductByVariant)
                JsonObject variant = catalog.variantOrGroup(r.param("variantGroupID") != null ? r.param("variantGroupID") : r.param("productID"));
                if (variant == null) throw new ApiError(404, "PRODUCT_NOT_FOUND", "Product not found");
                return catalog.productJson(variant);
            }
            case "v1/productbundle":
            case "v1/productbundledetails":
            case "v2/productbundledetails": return bundles(r.param("bundleIds"));
            case "v1/recommendations": return recommendations(r);
            case "promotion": {
                JsonObject promo = catalog.promotion(String.valueOf(r.param("promotionID")));
                if (promo == null) throw new ApiError(404, "PROMOTION_NOT_FOUND", "Promotion not found");
                return catalog.absolutize(promo);
            }
            case "storesearch":
            case "v1/store": return accounts.storeSearch(r);
            case "cityautocomplete": return accounts.cities(r);
            case "v2/socialmedia/instagram/media": return instagram(r);
            case "v1/geofence": return accounts.geofences(r);
            case "opennotification": return accounts.notificationOpened(r, null, null);
            case "v1/checkpaymentstatus": return accounts.paymentStatus(r.param("referenceId"));
            case "v1/paypal/express/init":
                throw new ApiError(400, "PAYMENT_UNAVAILABLE", "PayPal is not available, please pay by card.");
            default:
                break;
        }
        if ((v = r.match("v1/variantgroup/*")) != null) {
            JsonObject group = catalog.variantGroup(v[0]);
            if (group == null) throw new ApiError(404, "PRODUCT_NOT_FOUND", "Product not found");
            return group;
        }
        if ((v = r.match("v1/promotion/*/code")) != null) return accounts.oneTimeCode(v[0]);
        if ((v = r.match("v1/geofence/*/action")) != null) return accounts.geofenceAction(v[0]);
        if ((v = r.match("v1/campaign/*/notification/*/open")) != null) return accounts.notificationOpened(r, v[0], v[1]);
        if (r.match("v1/review/submit") != null || r.match("v2/review/submit") != null) return accounts.submitReview(r);
        if ((v = r.match("v1/review/*")) != null) return accounts.reviews(v[0], r);
        if (p.equals("v1/notify")) return accounts.notifyMe(r);
        if (p.startsWith("v2/notification/subscription")) return accounts.campaignSubscription(r);
        JsonElement account = accounts.route(r);
        if (account != null) return account;
        throw new ApiError(404, "NOT_FOUND", "No such path: " + r.method + " /" + r.path);
    }

    // ------------------------------------------------------------------ catalogue answers

    private JsonObject search(Req r) {
        String q = r.param("productQuery");
        List<String> filters = new ArrayList<>(r.params("filter"));
        if (q != null && q.contains("=") && q.contains(";")) { // query-string form "Color=Black;Size=M"
            for (String part : q.split(";")) filters.add(part.replaceFirst("=", ":"));
            q = "";
        }
        Double low = r.param("priceLow") == null ? null : Double.valueOf(r.param("priceLow"));
        Double high = r.param("priceHigh") == null ? null : Double.valueOf(r.param("priceHigh"));
        boolean grouped = !"false".equalsIgnoreCase(r.param("group"));
        Map<String, List<String>> parsed = Catalog.parseFilters(filters);
        List<JsonObject> all = catalog.search(q, parsed, low, high, grouped);
        if (r.param("productVariantId") != null && catalog.variants.containsKey(r.param("productVariantId"))) {
            all = new ArrayList<>(List.of(catalog.variants.get(r.param("productVariantId"))));
        }
        catalog.sort(all, r.param("sort"));
        int start = r.param("start") == null ? 0 : Integer.parseInt(r.param("start"));
        int limit = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        JsonArray docs = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + limit); i++) docs.add(catalog.productJson(all.get(i)));
        JsonObject response = new JsonObject();
        response.addProperty("numFound", all.size());
        response.addProperty("start", start);
        response.add("docs", docs);
        JsonObject out = new JsonObject();
        out.add("_RESPONSE_HEADERS", new JsonObject());
        out.add("response", response);
        out.add("facet_counts", catalog.facets(catalog.search(q, parsed, low, high, false)));
        JsonArray meta = new JsonArray();
        for (String[] f : new String[][]{{"merchantCategory", "Category"}, {"Color", "Color"}, {"Size", "Size"}, {"Brand", "Brand"}}) {
            JsonObject m = new JsonObject();
            m.addProperty("Name", f[0]);
            m.addProperty("Alias", f[1]);
            meta.add(m);
        }
        out.add("FacetMetadata", meta);
        JsonArray sorts = new JsonArray();
        String current = r.param("sort") == null ? "relevance" : r.param("sort");
        for (String[] s : new String[][]{{"Relevance", "relevance"}, {"Price: Low to High", "SalesPrice asc"}, {"Price: High to Low", "SalesPrice desc"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("alias", s[0]);
            o.addProperty("fieldId", s[1]);
            o.addProperty("active", s[1].equalsIgnoreCase(current));
            sorts.add(o);
        }
        out.add("filter_sort_fields", sorts);
        return out;
    }

    private JsonObject scanLookup(Req r) {
        String code = r.param("scanCode") != null ? r.param("scanCode") : r.param("productId");
        JsonObject variant = code == null ? null : catalog.byGtin(code.trim());
        if (variant == null) throw new ApiError(404, "PRODUCT_NOT_FOUND", "No product for code " + code);
        return catalog.productJson(variant);
    }

    private JsonObject productsById(String ids) {
        JsonArray products = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject variant = catalog.variantOrGroup(id.trim());
                if (variant != null) products.add(catalog.productJson(variant));
            }
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        return out;
    }

    private JsonObject bundles(String ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.arr("bundles")) {
            JsonObject b = e.getAsJsonObject();
            if (ids != null && !ids.isEmpty() && !List.of(ids.split(",")).contains(b.get("bundleId").getAsString())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("bundleId", b.get("bundleId").getAsString());
            o.addProperty("title", b.get("title").getAsString());
            o.addProperty("description", b.get("description").getAsString());
            o.addProperty("imageUrl", catalog.url(b.get("image").getAsString()));
            JsonArray products = new JsonArray();
            double min = 0, max = 0;
            for (JsonElement g : b.getAsJsonArray("groups")) {
                JsonObject p = catalog.productJson(catalog.variantOrGroup(g.getAsString()));
                p.addProperty("BundleId", b.get("bundleId").getAsString());
                products.add(p);
                min += p.get("SalesPrice").getAsDouble();
                max += p.get("ListPrice").getAsDouble();
            }
            o.addProperty("variantMinPrice", Catalog.money(min));
            o.addProperty("variantMaxPrice", Catalog.money(max));
            o.add("products", products);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("productBundles", list);
        return out;
    }

    /** Other products of the same top category as the products named in the request. */
    private JsonObject recommendations(Req r) {
        List<String> seeds = new ArrayList<>();
        Accounts.collectStrings(r.body, k -> k.toLowerCase(Locale.US).contains("productid"), seeds);
        if (r.param("productId") != null) seeds.add(r.param("productId"));
        List<String> tops = new ArrayList<>();
        List<String> groupsSeen = new ArrayList<>();
        for (String s : seeds) {
            JsonObject variant = catalog.variantOrGroup(s);
            if (variant == null) continue;
            String g = variant.get("_group").getAsString();
            groupsSeen.add(g);
            tops.add(catalog.groups.get(g).get("category").getAsString().split(" > ")[0]);
        }
        JsonArray products = new JsonArray();
        for (JsonObject g : catalog.groups.values()) {
            String top = g.get("category").getAsString().split(" > ")[0];
            if (!groupsSeen.contains(g.get("group").getAsString()) && (tops.isEmpty() || tops.contains(top))) {
                products.add(catalog.productJson(catalog.variantOrGroup(g.get("group").getAsString())));
            }
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        return out;
    }

    private JsonObject checkUpdates(Req r) {
        JsonObject out = new JsonObject();
        JsonObject info = catalog.data.getAsJsonObject("appInfo");
        JsonObject appInfo = new JsonObject();
        String version = Accounts.find(r.body.get("AppInfo"), k -> k.equals("Version")); // null when the app has no version name
        if (version != null && compareVersions(version, info.get("minimumVersion").getAsString()) < 0) {
            appInfo.addProperty("UpdateType", "FORCED");
            appInfo.addProperty("Version", info.get("latestVersion").getAsString());
        } else if (version != null && compareVersions(version, info.get("latestVersion").getAsString()) < 0) {
            appInfo.addProperty("UpdateType", "MINOR");
            appInfo.addProperty("Version", info.get("latestVersion").getAsString());
        }
        out.add("AppInfo", appInfo);
        // Layouts the app has never seen or holds in an older version.
        Map<String, Long> known = new LinkedHashMap<>();
        if (r.body.has("Layouts")) {
            for (JsonElement e : r.body.getAsJsonArray("Layouts")) {
                JsonObject l = e.getAsJsonObject();
                known.put(l.get("LayoutID").getAsString(), l.has("LastUpdateDate") ? l.get("LastUpdateDate").getAsLong() : 0L);
            }
        }
        JsonArray layouts = new JsonArray();
        for (Map.Entry<String, Long> k : known.entrySet()) {
            JsonObject layout = catalog.layout(k.getKey());
            if (layout != null && layout.get("LastUpdateDate").getAsLong() > k.getValue()) layouts.add(layout);
        }
        out.add("Layouts", layouts);
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (m != n) return Integer.compare(m, n);
        }
        return 0;
    }

    /** Maps a web link of the shop to the app's deep link. */
    private JsonObject deepLink(String webLink) {
        if (webLink == null || webLink.isEmpty()) throw new ApiError(400, "INVALID_LINK", "No link given");
        URI uri = URI.create(webLink.trim().replace(" ", "%20"));
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/|/$", "");
        String link = null;
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (catalog.variantOrGroup(last) != null) {
            link = "hottopic://product/" + last;
        } else if (uri.getQuery() != null && uri.getQuery().matches("(.*&)?q=.*")) {
            link = "hottopic://search?" + uri.getRawQuery().replaceFirst("(^|&)q=", "$1productQuery=");
        } else if (catalog.promotion(last) != null) {
            link = "hottopic://promotion/" + last;
        } else if (catalog.event(last) != null) {
            link = "hottopic://event/" + last;
        } else if (path.startsWith("cart")) {
            link = "hottopic://cart";
        } else if (path.startsWith("stores")) {
            link = "hottopic://storesearch";
        } else {
            for (JsonObject g : catalog.groups.values()) {
                for (String c : g.get("category").getAsString().split(" > ")) {
                    if (link == null && c.toLowerCase(Locale.US).replace(' ', '-').equals(last.toLowerCase(Locale.US))) {
                        link = "hottopic://search?productQuery=*&filter=MerchantCategoryComponents:" + c.replace(" ", "%20");
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("deepLink", link == null ? "hottopic://home" : link);
        return out;
    }

    private JsonObject instagram(Req r) {
        int start = r.param("start") == null ? 0 : Integer.parseInt(r.param("start"));
        int limit = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        JsonArray media = new JsonArray();
        JsonArray all = catalog.arr("instagram");
        for (int i = start; i < Math.min(all.size(), start + limit); i++) {
            JsonObject m = catalog.absolutize(all.get(i)).getAsJsonObject();
            List<String> ids = new ArrayList<>(); // one link carrying all of the post's products
            for (JsonElement id : m.getAsJsonArray("products")) ids.add(id.getAsString());
            JsonArray links = new JsonArray();
            links.add("hottopic://products/" + String.join(",", ids));
            m.remove("products");
            m.add("deepLinks", links);
            JsonArray images = new JsonArray();
            if (m.has("imageLink")) images.add(m.get("imageLink"));
            m.add("imageLinkList", images);
            if (!m.has("thumbnailImageLink")) m.add("thumbnailImageLink", m.get("imageLink"));
            m.addProperty("link", "https://www.example.invalid/p/" + m.get("mediaId").getAsString());
            media.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("socialMedia", media);
        return out;
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.US);
    }
}
