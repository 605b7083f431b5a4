// Stand-in for program B's backend: the catalogue (categories, search with filters/sort/paging, product detail,
// suggestions, barcode lookup, recommendations, reviews, user-generated content, notify-me, lookbooks, stores and stock).
package com.hottopic.backend.obvador;

import static com.hottopic.backend.obvador.ObvadorBackend.num;
import static com.hottopic.backend.obvador.ObvadorBackend.obj;
import static com.hottopic.backend.obvador.ObvadorBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hottopic.backend.obvador.ObvadorBackend.Fail;
import com.hottopic.backend.obvador.ObvadorBackend.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Catalogue {

    private final ObvadorBackend b;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> variants = new LinkedHashMap<>();
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    private final JsonArray reviews;
    private final JsonArray ugcReports = new JsonArray();
    private final Map<String, Set<String>> notifyMe = new LinkedHashMap<>();

    Catalogue(ObvadorBackend backend) {
        b = backend;
        for (JsonElement e : b.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(str(p, "id"), p);
            for (JsonElement v : p.getAsJsonArray("variants")) variants.put(str(v.getAsJsonObject(), "id"), v.getAsJsonObject());
        }
        for (JsonElement e : b.data.getAsJsonArray("stores")) stores.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        reviews = b.data.getAsJsonArray("reviews");
        for (int i = 0; i < reviews.size(); i++) reviews.get(i).getAsJsonObject().addProperty("id", "rv" + (i + 1));
    }

    void routes() {
        b.on("GET", "shop", r -> obj("bannerImageUrl", "{base}img/shop.png", "categories", categories(b.data.getAsJsonArray("categories")),
                "slotContent", new JsonArray(), "customData", new JsonObject()));
        b.on("GET", "search", this::search);
        b.on("GET", "products", r -> {
            String ids = r.q("ids", "id", "productIds", "productId", "listingId");
            if (ids == null) throw new Fail(400, "BadRequest", "No product id given");
            JsonArray list = new JsonArray();
            for (String id : ids.split(",")) {
                JsonObject p = product(id.trim());
                if (p != null) list.add(detail(p));
            }
            return list;
        });
        b.on("GET", "search/predictive/v2", r -> suggestions(r.q("keyword")));
        b.on("GET", "search/predictive", r -> obj("categories", categorySuggestions(r.q("keyword"), false)));
        b.on("GET", "search/apps/{appId}/predictions", r -> obj("value", categorySuggestions(r.q("keyword"), true)));
        b.on("GET", "recommendations", r -> recommendations(r.q("productId"), r.q("recommenderName")));
        b.on("GET", "reviews", this::reviews);
        b.on("POST", "reviews", r -> addReview(r.obj(), "username", "reviewText", false));
        b.on("POST", "product-reviews", r -> addReview(r.obj(), "userNickname", "reviewText", true));
        b.on("GET", "usergeneratedcontent", this::ugc);
        b.on("POST", "usergeneratedcontent/report", r -> {
            JsonObject report = r.obj();
            if (!ugcIds().contains(str(report, "id"))) throw new Fail(404, "NotFound", "Unknown content");
            if (str(report, "email") == null || !str(report, "email").contains("@")) throw new Fail(400, "InvalidEmail", "Enter a valid email");
            ugcReports.add(report);
            return report;
        });
        b.on("POST", "notify-me", r -> {
            JsonObject req = r.obj();
            JsonObject v = variants.get(str(req, "variantId"));
            if (v == null) throw new Fail(404, "NotFound", "Unknown variant");
            String email = str(req, "email");
            if (email == null || !email.contains("@")) throw new Fail(400, "InvalidEmail", "Enter a valid email");
            notifyMe.computeIfAbsent(str(v, "id"), k -> new LinkedHashSet<>()).add(email);
            return obj("customData", obj("subscribers", notifyMe.get(str(v, "id")).size()));
        });
        b.on("GET", "stores", r -> storesPage(r, false));
        b.on("GET", "stores/{storeId}", r -> {
            if (r.var("storeId").equals("availability")) return storesPage(r, true);
            if (r.var("storeId").equals(b.data.get("appId").getAsString())) {
                JsonArray list = new JsonArray();
                for (JsonObject s : nearest(r)) list.add(store(s, null));
                return list;
            }
            return store(storeOr404(r.var("storeId")), null);
        });
        b.on("GET", "stores/{storeId}/{part}", r -> {
            if (r.var("part").equals("availability")) {
                JsonObject s = storeOr404(r.var("storeId"));
                String sku = sku(r);
                return obj("store", store(s, sku), "stock", storeStock(s, sku));
            }
            return store(storeOr404(r.var("part")), null);
        });
    }

    // ---------------------------------------------------------------- products

    JsonObject product(String id) {
        JsonObject p = products.get(id);
        if (p == null && variants.containsKey(id)) p = products.get(id.substring(0, 4));
        return p;
    }

    JsonObject variant(String id) {
        return variants.get(id);
    }

    JsonObject productOfVariant(String variantId) {
        return variants.containsKey(variantId) ? products.get(variantId.substring(0, 4)) : null;
    }

    static String image(JsonObject p, int n) {
        return "{base}img/" + str(p, "id") + "-" + n + ".png";
    }

    static String variantName(JsonObject v) {
        return v.has("inseam") ? str(v, "size") + " / " + str(v, "inseam") : str(v, "size");
    }

    private Double was(JsonObject p) {
        return p.get("was").isJsonNull() ? null : num(p, "was");
    }

    private int stock(JsonObject p) {
        int total = 0;
        for (JsonElement v : p.getAsJsonArray("variants")) total += v.getAsJsonObject().get("stock").getAsInt();
        return total;
    }

    JsonObject stockOf(int quantity) {
        return obj("available", quantity > 0, "lowOnStock", quantity > 0 && quantity <= 3, "maxOrderableQuantity",
                Math.min(quantity, 10), "quantity", quantity, "customData", new JsonObject());
    }

    private double[] rating(String productId) {
        double sum = 0;
        int count = 0, recommended = 0;
        for (JsonElement e : reviews) {
            JsonObject rv = e.getAsJsonObject();
            if (!productId.equals(str(rv, "productId"))) continue;
            sum += num(rv, "rating");
            count++;
            if (rv.get("isRecommended").getAsBoolean()) recommended++;
        }
        return new double[]{count == 0 ? 0 : ObvadorBackend.round(sum / count), count, count == 0 ? 0 : 100.0 * recommended / count};
    }

    private JsonObject promotion(JsonObject p) {
        JsonArray messages = new JsonArray();
        if (was(p) != null) messages.add("Save " + Math.round(100 * (1 - num(p, "price") / was(p))) + "%");
        return obj("badges", p.get("badges"), "messages", messages);
    }

    private JsonArray forms(JsonObject p) {
        JsonArray result = new JsonArray();
        for (String form : new String[]{"size", "inseam"}) {
            JsonArray values = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : p.getAsJsonArray("variants")) {
                String value = str(e.getAsJsonObject(), form);
                if (value != null && seen.add(value)) values.add(obj("id", value, "value", value, "swatch", null, "customData", new JsonObject()));
            }
            if (values.size() > 0) result.add(obj("name", form.equals("size") ? "Size" : "Inseam", "variations", values, "preselected", values.size() == 1));
        }
        return result;
    }

    /** The product in the shape of NetworkProductDetail (also read as the wishlist's NetworkWishlistItem[V2]). */
    JsonObject detail(JsonObject p) {
        JsonObject variantMap = new JsonObject();
        for (JsonElement e : p.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject forms = obj("Size", obj("id", str(v, "size"), "value", str(v, "size"), "swatch", null, "customData", new JsonObject()));
            if (v.has("inseam")) forms.add("Inseam", obj("id", str(v, "inseam"), "value", str(v, "inseam"), "swatch", null, "customData", new JsonObject()));
            int qty = v.get("stock").getAsInt();
            JsonArray images = new JsonArray();
            images.add(image(p, 1));
            images.add(image(p, 2));
            JsonArray shipments = new JsonArray();
            shipments.add("delivery");
            if (storeQuantity(str(v, "id")) > 0) shipments.add("store");
            variantMap.add(str(v, "id"), obj("id", str(v, "id"), "listingId", str(p, "id"), "name", str(p, "name"), "forms", forms,
                    "images", obj("default", images), "meta", obj("videoURL", p.get("video")),
                    "prices", obj("default", b.price(num(p, "price"), was(p))), "stock", stockOf(qty),
                    "storeStock", stockOf(storeQuantity(str(v, "id"))), "bopisStock", stockOf(storeQuantity(str(v, "id"))),
                    "availableShipmentTypes", shipments, "customData", variantCustomData(p, v)));
        }
        double[] rating = rating(str(p, "id"));
        String first = str(p.getAsJsonArray("variants").get(0).getAsJsonObject(), "id");
        return obj("id", str(p, "id"),
                "meta", obj("clientId", str(p, "id"), "defaultVariantId", first, "links", links(p), "webUrl", "{base}web/product-" + str(p, "id")),
                "details", obj("brand", str(p, "brand"), "description", str(p, "description"), "descriptionRaw", str(p, "description"),
                        "shortDescription", str(p, "description"), "shortDescriptionRaw", str(p, "description"), "title", str(p, "name")),
                "review", obj("rating", rating[0], "count", (int) rating[1]), "promotion", promotion(p), "forms", forms(p),
                "variants", variantMap, "slotContent", new JsonArray(), "customData", obj("name", str(p, "name"), "colour", str(p, "colour")));
    }

    /** The product's links: a shop page for each of its categories. */
    private JsonArray links(JsonObject p) {
        JsonArray links = new JsonArray();
        Map<String, String[]> index = categoryIndex();
        for (JsonElement c : p.getAsJsonArray("categories")) {
            String[] category = index.get(c.getAsString());
            if (category != null) links.add(obj("title", "Shop all " + category[0], "content", null, "url", "{base}category/" + c.getAsString()));
        }
        return links;
    }

    private JsonObject variantCustomData(JsonObject p, JsonObject v) {
        JsonArray messages = new JsonArray();
        messages.add(v.get("stock").getAsInt() > 0 ? "Ships in 2-4 days" : "Out of stock online");
        return obj("isBopisEligible", true, "isPreSale", false, "isBackorder", false, "isDropship", false, "isHazmat", false,
                "containsLead", false, "isNotHotCash", false, "isNotPromoHotCash", false, "isPromoNotCombinable", false,
                "estimatedShippedDate", "", "dropShipSurcharge", 0, "shipmentMessages", messages, "notAvailableShipToStore", false,
                "isProductInvalid", false, "isClearance", was(p) != null, "presaleBackorderExpectedOutput",
                v.get("stock").getAsInt() > 0 ? "InStock" : "OutOfStock", "isAvailableShipToHome", true, "isVariantLevel", true,
                "isGiftCard", false, "isDonation", false, "barcode", str(p, "barcode"));
    }

    /** The product in the shape of NetworkListing (and of the barcode lookup's ids). */
    JsonObject listing(JsonObject p) {
        double[] rating = rating(str(p, "id"));
        Double was = was(p);
        JsonObject price = obj("now", obj("min", num(p, "price"), "max", num(p, "price")), "was",
                was == null ? null : obj("min", was, "max", was), "customData", new JsonObject());
        JsonArray colour = new JsonArray();
        colour.add(obj("id", str(p, "colour"), "value", str(p, "colour"), "swatch", null, "customData", new JsonObject()));
        JsonArray forms = new JsonArray();
        forms.add(obj("name", "Colour", "variations", colour, "preselected", true));
        JsonArray images = new JsonArray();
        images.add(image(p, 1));
        JsonArray groups = new JsonArray();
        JsonArray formIds = new JsonArray();
        formIds.add(str(p, "colour"));
        groups.add(obj("formVariationIds", formIds, "images", images, "name", str(p, "name"), "priceRange", price,
                "stock", stockOf(stock(p)), "storeStock", null, "customData", new JsonObject()));
        return obj("id", str(p, "id"), "productId", str(p, "id"), "analyticsId", str(p, "id"), "brand", str(p, "brand"),
                "name", str(p, "name"), "priceRange", price, "promotions", promotion(p),
                "reviews", obj("rating", rating[0], "count", (int) rating[1]), "forms", forms, "variantGroups", groups,
                "customData", obj("productImage", image(p, 1), "barcode", str(p, "barcode")));
    }

    // ---------------------------------------------------------------- categories and search

    private JsonArray categories(JsonArray tree) {
        JsonArray result = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject c = e.getAsJsonObject();
            result.add(obj("id", str(c, "id"), "name", str(c, "name"), "imageUrl", "{base}img/cat-" + str(c, "id") + ".png",
                    "deepLink", "hottopic://category/" + str(c, "id"),
                    "categories", c.has("categories") ? categories(c.getAsJsonArray("categories")) : new JsonArray(),
                    "customData", new JsonObject()));
        }
        return result;
    }

    /** Category ids by id and name, with their parent's name ("" at the top). */
    private Map<String, String[]> categoryIndex() {
        Map<String, String[]> index = new LinkedHashMap<>();
        for (JsonElement top : b.data.getAsJsonArray("categories")) {
            JsonObject t = top.getAsJsonObject();
            index.put(str(t, "id"), new String[]{str(t, "name"), ""});
            for (JsonElement sub : t.getAsJsonArray("categories")) {
                index.put(str(sub.getAsJsonObject(), "id"), new String[]{str(sub.getAsJsonObject(), "name"), str(t, "name")});
            }
        }
        return index;
    }

    private static List<String> values(Req r, String name) {
        String v = r.q(name, "filter[" + name + "]", "filters." + name, name.equals("colour") ? "color" : name);
        return v == null ? List.of() : Arrays.stream(v.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static boolean matchesKeyword(JsonObject p, String keyword) {
        if (keyword == null) return true;
        String text = (str(p, "name") + " " + str(p, "brand") + " " + str(p, "description") + " " + str(p, "colour")).toLowerCase(Locale.ROOT);
        if (keyword.equals(str(p, "barcode"))) return true;
        for (String word : keyword.toLowerCase(Locale.ROOT).split("\\s+")) if (!text.contains(word)) return false;
        return true;
    }

    private static boolean inCategory(JsonObject p, String category) {
        if (category == null) return true;
        for (JsonElement c : p.getAsJsonArray("categories")) if (c.getAsString().equals(category)) return true;
        return false;
    }

    private static boolean anyVariant(JsonObject p, String form, List<String> wanted) {
        if (wanted.isEmpty()) return true;
        for (JsonElement v : p.getAsJsonArray("variants")) if (wanted.contains(str(v.getAsJsonObject(), form))) return true;
        return false;
    }

    private Object search(Req r) {
        String barcode = r.q("barcode", "upc", "ean", "code");
        if (barcode != null) {
            JsonArray found = new JsonArray();
            for (JsonObject p : products.values()) if (barcode.equals(str(p, "barcode"))) found.add(listing(p));
            return obj("listings", found);
        }
        String keyword = r.q("query", "keyword", "q", "search", "searchTerm");
        String category = r.q("categoryId", "category", "id");
        List<String> sizes = values(r, "size"), colours = values(r, "colour"), brands = values(r, "brand");
        double min = 0, max = Double.MAX_VALUE;
        String range = r.q("price", "filter[price]");
        if (range != null && range.contains("-")) {
            min = Double.parseDouble(range.substring(0, range.indexOf('-')));
            max = Double.parseDouble(range.substring(range.indexOf('-') + 1));
        }
        if (r.q("minPrice", "priceMin") != null) min = Double.parseDouble(r.q("minPrice", "priceMin"));
        if (r.q("maxPrice", "priceMax") != null) max = Double.parseDouble(r.q("maxPrice", "priceMax"));
        boolean onSale = "true".equals(r.q("onSale", "filter[onSale]"));
        List<JsonObject> base = new ArrayList<>(), hits = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!matchesKeyword(p, keyword) || !inCategory(p, category)) continue;
            base.add(p);
            double price = num(p, "price");
            if (anyVariant(p, "size", sizes) && (colours.isEmpty() || colours.contains(str(p, "colour")))
                    && (brands.isEmpty() || brands.contains(str(p, "brand"))) && price >= min && price <= max
                    && (!onSale || was(p) != null)) hits.add(p);
        }
        String sort = r.q("sort", "sortId", "sortBy", "sortType");
        Comparator<JsonObject> order = null;
        if ("priceAsc".equals(sort)) order = Comparator.comparingDouble(p -> num(p, "price"));
        else if ("priceDesc".equals(sort)) order = Comparator.comparingDouble((JsonObject p) -> num(p, "price")).reversed();
        else if ("name".equals(sort)) order = Comparator.comparing(p -> str(p, "name"));
        else if ("rating".equals(sort)) order = Comparator.comparingDouble((JsonObject p) -> rating(str(p, "id"))[0]).reversed();
        if (order != null) hits.sort(order);
        JsonArray all = new JsonArray();
        for (JsonObject p : hits) all.add(listing(p));
        JsonObject result = b.paginate(r, all, "listings");
        JsonArray filters = new JsonArray();
        filters.add(facet(base, "size", "Size", p -> p.getAsJsonArray("variants").asList().stream()
                .map(v -> str(v.getAsJsonObject(), "size")).distinct().collect(Collectors.toList())));
        filters.add(facet(base, "colour", "Colour", p -> List.of(str(p, "colour"))));
        filters.add(facet(base, "brand", "Brand", p -> List.of(str(p, "brand"))));
        double lo = base.stream().mapToDouble(p -> num(p, "price")).min().orElse(0);
        double hi = base.stream().mapToDouble(p -> num(p, "price")).max().orElse(0);
        filters.add(obj("id", "price", "label", "Price", "displayType", "price", "toggle", null, "list", null,
                "price", obj("min", (int) Math.floor(lo), "max", (int) Math.ceil(hi)), "customData", new JsonObject()));
        filters.add(obj("id", "onSale", "label", "On sale", "displayType", "toggle", "toggle", obj("positive", "true", "negative", "false"),
                "list", null, "price", null, "customData", new JsonObject()));
        JsonArray sorts = b.data.getAsJsonArray("sortOptions").deepCopy();
        for (JsonElement e : sorts) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("default", sort == null ? s.has("default") : str(s, "id").equals(sort));
            s.add("customData", new JsonObject());
        }
        result.add("filters", filters);
        result.add("sortOptions", sorts);
        result.add("slotContent", new JsonArray());
        result.add("customData", obj("title", category != null && categoryIndex().containsKey(category) ? categoryIndex().get(category)[0] : keyword));
        return result;
    }

    private JsonObject facet(List<JsonObject> base, String id, String label, java.util.function.Function<JsonObject, List<String>> valuesOf) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : base) for (String v : valuesOf.apply(p)) counts.merge(v, 1, Integer::sum);
        JsonArray values = new JsonArray();
        counts.forEach((v, n) -> values.add(obj("id", v, "label", v, "numberOfItems", n, "customData", new JsonObject())));
        return obj("id", id, "label", label, "displayType", "list", "toggle", null, "list", obj("values", values),
                "price", null, "customData", new JsonObject());
    }

    private JsonObject suggestions(String keyword) {
        JsonArray results = new JsonArray();
        if (keyword == null || keyword.isBlank()) return obj("results", results, "customData", new JsonObject());
        JsonArray ids = new JsonArray();
        for (JsonObject p : products.values()) {
            if (!matchesKeyword(p, keyword)) continue;
            results.add(obj("querySuggestion", obj("title", str(p, "name"), "deeplink", "hottopic://search?keyword=" + ObvadorBackend.enc(str(p, "name")),
                    "customData", new JsonObject())));
            ids.add(obj("productId", str(p, "id"), "listingId", str(p, "id"), "variantId", null, "customData", obj("productImage", image(p, 1))));
        }
        for (Map.Entry<String, String[]> c : categoryIndex().entrySet()) {
            if (!c.getValue()[0].toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) continue;
            JsonArray path = new JsonArray();
            if (!c.getValue()[1].isEmpty()) path.add(c.getValue()[1]);
            path.add(c.getValue()[0]);
            results.add(obj("categorySuggestion", obj("title", c.getValue()[0], "deeplink", "hottopic://category/" + c.getKey(),
                    "categories", path, "customData", new JsonObject())));
        }
        if (ids.size() > 0) results.add(obj("productListSuggestion", obj("ids", ids, "customData", new JsonObject())));
        return obj("results", results, "customData", new JsonObject());
    }

    /** Categories whose name, or one of whose products, matches the keyword. */
    private JsonArray categorySuggestions(String keyword, boolean v1) {
        JsonArray result = new JsonArray();
        if (keyword == null) return result;
        Map<String, String[]> index = categoryIndex();
        Set<String> hits = new LinkedHashSet<>();
        index.forEach((id, names) -> {
            if (names[0].toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) hits.add(id);
        });
        for (JsonObject p : products.values()) if (matchesKeyword(p, keyword)) hits.add(p.getAsJsonArray("categories").get(0).getAsString());
        for (String id : hits) {
            String[] names = index.get(id);
            String link = "hottopic://category/" + id;
            if (v1) result.add(obj("categoryId", id, "title", names[0], "deeplinkURL", link, "parentCategoryTitle", names[1]));
            else result.add(obj("id", id, "title", names[0], "deeplinkURL", link, "parent", names[1].isEmpty() ? null : obj("title", names[1])));
        }
        return result;
    }

    /**
     * Up to four picks for a product. Without a recommender: its own category first (the best rated
     * without a product). "completeTheLook": the best rated from the product's other departments.
     * Any other recommender picks none.
     */
    private JsonArray recommendations(String productId, String recommenderName) {
        JsonArray ids = new JsonArray();
        JsonObject current = productId == null ? null : product(productId);
        List<JsonObject> ranked = new ArrayList<>(products.values());
        if (recommenderName != null) {
            if (!"completeTheLook".equals(recommenderName) || current == null) return ids;
            JsonArray own = current.getAsJsonArray("categories");
            String department = own.get(own.size() - 1).getAsString();
            ranked.removeIf(p -> inCategory(p, department));
            ranked.sort(Comparator.comparingDouble((JsonObject p) -> rating(str(p, "id"))[0]).reversed());
        } else if (current != null) {
            String category = current.getAsJsonArray("categories").get(0).getAsString();
            ranked.sort(Comparator.comparing(p -> inCategory(p, category) ? 0 : 1));
        } else {
            ranked.sort(Comparator.comparingDouble((JsonObject p) -> rating(str(p, "id"))[0]).reversed());
        }
        for (JsonObject p : ranked) if (p != current && ids.size() < 4) ids.add(str(p, "id"));
        return ids;
    }

    // ---------------------------------------------------------------- reviews and user-generated content

    private Object reviews(Req r) {
        String productId = r.q("productId", "listingId", "id");
        if (productId == null || product(productId) == null) throw new Fail(404, "NotFound", "Unknown product");
        String pid = str(product(productId), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : reviews) if (pid.equals(str(e.getAsJsonObject(), "productId"))) list.add(e.getAsJsonObject());
        String sort = r.q("sort");
        if ("ratingDesc".equals(sort) || "highestRating".equals(sort)) list.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "rating")));
        else if ("ratingAsc".equals(sort) || "lowestRating".equals(sort)) list.sort(Comparator.comparingDouble(o -> num(o, "rating")));
        else list.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "time")));
        JsonArray all = new JsonArray();
        for (JsonObject rv : list) {
            all.add(obj("id", str(rv, "id"), "title", str(rv, "title"), "reviewText", str(rv, "reviewText"), "rating", num(rv, "rating"),
                    "username", str(rv, "username"), "isRecommended", rv.get("isRecommended"), "isIncentivized", false,
                    "customData", obj("submittingDateEpoch", (long) num(rv, "time"), "fitRating", rv.has("fit") ? rv.get("fit").getAsInt() : 3,
                            "isRecommended", rv.get("isRecommended"), "isSweepstakesRecipient", false, "helpfulCount", 0,
                            "notHelpfulCount", 0, "isTopContributor", false, "isVerifiedPurchaser", false,
                            "videoUrls", new JsonArray(), "photoUrls", new JsonArray())));
        }
        JsonObject result = b.paginate(r, all, "reviews");
        JsonArray sorts = new JsonArray();
        sorts.add(obj("id", "newest", "title", "Newest", "default", sort == null || sort.equals("newest"), "customData", new JsonObject()));
        sorts.add(obj("id", "ratingDesc", "title", "Highest rating", "default", "ratingDesc".equals(sort), "customData", new JsonObject()));
        sorts.add(obj("id", "ratingAsc", "title", "Lowest rating", "default", "ratingAsc".equals(sort), "customData", new JsonObject()));
        double[] rating = rating(pid);
        result.add("sortOptions", sorts);
        result.add("customData", obj("averageRating", rating[0], "recommendedPercentage", rating[2], "count", (int) rating[1]));
        return result;
    }

    private Object addReview(JsonObject body, String userKey, String textKey, boolean hotTopic) {
        JsonObject p = product(String.valueOf(str(body, "productId")));
        if (p == null) throw new Fail(404, "NotFound", "Unknown product");
        int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) throw new Fail(400, "InvalidRating", "Choose a rating from 1 to 5");
        String text = str(body, textKey), user = str(body, userKey);
        if (text == null || text.isBlank() || user == null || user.isBlank()) throw new Fail(400, "MissingFields", "Write a review and a nickname");
        if (hotTopic && body.has("agreedToTermsAndConditions") && !body.get("agreedToTermsAndConditions").getAsBoolean()) {
            throw new Fail(400, "TermsNotAccepted", "Agree to the terms and conditions");
        }
        JsonObject review = obj("id", "rv" + (reviews.size() + 1), "productId", str(p, "id"), "title", str(body, "title"),
                "reviewText", text, "rating", rating, "username", user, "isRecommended", body.has("isRecommended") && body.get("isRecommended").getAsBoolean(),
                "time", System.currentTimeMillis() / 1000, "fit", body.has("productFitRating") ? body.get("productFitRating").getAsInt() : 3);
        reviews.add(review);
        return review;
    }

    private Set<String> ugcIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : b.data.getAsJsonArray("ugc")) ids.add(str(e.getAsJsonObject(), "id"));
        return ids;
    }

    private Object ugc(Req r) {
        String productId = r.q("productId", "listingId", "id");
        String album = r.q("album", "tag");
        JsonArray all = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("ugc")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (productId != null && !item.getAsJsonArray("productIds").contains(new com.google.gson.JsonPrimitive(productId))) continue;
            if (album != null && !album.equals(str(item, "caption"))) continue;
            item.add("tags", new JsonArray());
            item.add("albums", new JsonArray());
            item.add("customData", new JsonObject());
            all.add(item);
        }
        JsonObject result = b.paginate(r, all, "items");
        result.add("sortOptions", new JsonArray());
        result.add("customData", new JsonObject());
        return result;
    }

    JsonArray lookbook(String id) {
        JsonArray looks = b.data.getAsJsonObject("lookbooks").getAsJsonArray(id);
        if (looks == null) throw new Fail(404, "NotFound", "No lookbook " + id);
        JsonArray result = new JsonArray();
        for (JsonElement e : looks) {
            JsonObject look = e.getAsJsonObject();
            JsonArray hotspots = new JsonArray(), productIds = new JsonArray(), externalIds = new JsonArray(), refs = new JsonArray();
            for (JsonElement h : look.getAsJsonArray("hotspots")) {
                JsonObject spot = h.getAsJsonObject();
                String pid = str(spot, "product");
                hotspots.add(obj("colorGroupId", str(products.get(pid), "colour"), "externalId", pid, "productId", Integer.parseInt(pid),
                        "x", spot.get("x"), "y", spot.get("y")));
                productIds.add(Integer.parseInt(pid));
                externalIds.add(pid);
                refs.add(obj("colourGroupId", str(products.get(pid), "colour"), "externalId", pid, "id", pid));
            }
            result.add(obj("hotspots", hotspots, "numberOfProducts", productIds.size(), "pictureId", str(look, "pictureId"),
                    "productExternalIds", externalIds, "productIds", productIds, "products", refs, "url", str(look, "url")));
        }
        return result;
    }

    // ---------------------------------------------------------------- stores

    private JsonObject storeOr404(String id) {
        JsonObject s = stores.get(id);
        if (s == null) throw new Fail(404, "NotFound", "No store " + id);
        return s;
    }

    int storeQuantity(String variantId) {
        int total = 0;
        for (JsonObject s : stores.values()) total += storeQuantity(s, variantId);
        return total;
    }

    static int storeQuantity(JsonObject store, String variantId) {
        JsonObject stock = store.getAsJsonObject("stock");
        return variantId != null && stock.has(variantId) ? stock.get(variantId).getAsInt() : 0;
    }

    JsonObject storeName(String id) {
        return stores.get(id);
    }

    private static String sku(Req r) {
        return r.q("sku", "variantId", "productSizeId");
    }

    private JsonObject storeStock(JsonObject store, String sku) {
        return stockOf(storeQuantity(store, sku));
    }

    /** The point searched from: lat/lng, or a known zip code; null when neither is given. */
    private double[] origin(Req r) {
        if (r.q("lat", "latitude") != null && r.q("lng", "longitude") != null) {
            return new double[]{Double.parseDouble(r.q("lat", "latitude")), Double.parseDouble(r.q("lng", "longitude"))};
        }
        String zip = r.q("q", "postalCode", "postCode", "zipCode", "zip");
        if (zip == null) return null;
        JsonArray point = b.data.getAsJsonObject("zipCodes").getAsJsonArray(zip.trim());
        if (point == null) throw new Fail(404, "UnknownZipCode", "No stores found near " + zip);
        return new double[]{point.get(0).getAsDouble(), point.get(1).getAsDouble()};
    }

    /** Miles between two points (haversine). */
    private static double miles(double[] a, double lat, double lng) {
        double dLat = Math.toRadians(lat - a[0]), dLng = Math.toRadians(lng - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return ObvadorBackend.round(3958.8 * 2 * Math.asin(Math.sqrt(h)));
    }

    private List<JsonObject> nearest(Req r) {
        double[] from = origin(r);
        List<JsonObject> list = new ArrayList<>(stores.values());
        if (from != null) {
            list.sort(Comparator.comparingDouble(s -> miles(from, num(s, "latitude"), num(s, "longitude"))));
            double radius = r.q("radius") != null ? Double.parseDouble(r.q("radius")) : 100;
            list.removeIf(s -> miles(from, num(s, "latitude"), num(s, "longitude")) > radius);
        }
        return list;
    }

    /** A store in the shapes of NetworkStore, HotTopicNetworkStore and NetworkBopisStore at once. */
    private JsonObject store(JsonObject s, String sku) {
        JsonObject o = obj("id", str(s, "id"), "externalStoreId", str(s, "id"), "name", str(s, "name"), "address", str(s, "address"),
                "address2", null, "city", str(s, "city"), "county", str(s, "county"), "country", str(s, "country"),
                "postCode", str(s, "postCode"), "phone", str(s, "phone"), "latitude", str(s, "latitude"), "longitude", str(s, "longitude"));
        String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
        for (int i = 0; i < 7; i++) {
            String[] hours = s.getAsJsonArray("hours").get(i).getAsString().split("-");
            o.addProperty(days[i] + "OpenTime", hours[0]);
            o.addProperty(days[i] + "CloseTime", hours[1]);
        }
        int qty = storeQuantity(s, sku);
        o.add("customData", obj("isInStock", qty > 0, "deliveryMessage", qty > 0 ? "Ready for pickup today" : "Not available at this store",
                "isPreorder", false));
        return o;
    }

    private Object storesPage(Req r, boolean availability) {
        double[] from = r.q("lat", "latitude", "q", "postalCode", "postCode", "zipCode", "zip") != null ? origin(r) : null;
        String sku = sku(r);
        String favourite = r.q("favoriteStoreId");
        List<JsonObject> list = nearest(r);
        if (favourite != null && stores.containsKey(favourite)) {
            list.remove(stores.get(favourite));
            list.add(0, stores.get(favourite));
        }
        JsonArray all = new JsonArray();
        for (JsonObject s : list) {
            JsonObject store = store(s, sku);
            if (from != null) store.addProperty("distance", miles(from, num(s, "latitude"), num(s, "longitude")));
            all.add(availability ? obj("store", store, "stock", storeStock(s, sku)) : store);
        }
        JsonObject result = b.paginate(r, all, availability ? "availability" : "stores");
        result.add("customData", new JsonObject());
        return result;
    }
}
