// Stand-in for program A's backend: the catalogue part (products, variants, search, categories, layouts, mobile config),
// read from data.json. Not part of the app; used by CalvaFenBackend.
package com.hottopic.backend.calvafen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Loads data.json once when constructed and indexes groups by group id and variants by id, tagging
 * each variant with its group id under "_group". The other methods build JSON answers from these
 * two maps: product and variant-group JSON, text and filter search with sorting and Solr-style
 * facet counts, a category tree with item counts, and layouts whose EntityGroup is gathered by
 * walking their cells. Strings starting with "img/" or "cardtoken/" stay relative until setBase
 * and setCardTokenBase are called, because url and swatchUrl prefix those bases.
 */
class Catalog {
    final JsonObject data;
    /** Variant id -> variant (with its group's fields). */
    final Map<String, JsonObject> variants = new LinkedHashMap<>();
    /** Group id -> group as in data.json. */
    final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private String base = "", cardTokenBase = "";

    Catalog() {
        try (Reader r = new InputStreamReader(Catalog.class.getResourceAsStream("/com/hottopic/backend/calvafen/data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("data.json of the CalvaFen stand-in is missing or broken", e);
        }
        for (JsonElement g : data.getAsJsonArray("products")) {
            JsonObject group = g.getAsJsonObject();
            groups.put(group.get("group").getAsString(), group);
            for (JsonElement v : group.getAsJsonArray("variants")) {
                JsonObject variant = v.getAsJsonObject();
                variant.addProperty("_group", group.get("group").getAsString());
                variants.put(variant.get("id").getAsString(), variant);
            }
        }
    }

    void setBase(String baseUrl) {
        base = baseUrl;
    }

    String base() {
        return base;
    }

    /** Absolute URL for the stand-in's own images ("img/...") and card-token service ("cardtoken/..."), other strings unchanged. */
    String url(String s) {
        return s != null && s.startsWith("img/") ? base + s : s != null && s.startsWith("cardtoken/") ? cardTokenBase + s : s;
    }

    void setCardTokenBase(String url) {
        cardTokenBase = url;
    }

    JsonElement absolutize(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(url(e.getAsString()));
        } else if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) out.add(absolutize(c));
            return out;
        } else if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) out.add(c.getKey(), absolutize(c.getValue()));
            return out;
        }
        return e;
    }

    JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    double num(String key) {
        return data.get(key).getAsDouble();
    }

    static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    double price(String variantId) {
        JsonObject g = groups.get(variants.get(variantId).get("_group").getAsString());
        return g.get("salesPrice").getAsDouble();
    }

    /** Finds a variant by variant id, or the first in stock of a group id. */
    JsonObject variantOrGroup(String id) {
        if (id == null) return null;
        if (variants.containsKey(id)) return variants.get(id);
        JsonObject g = groups.get(id);
        if (g == null) return null;
        for (JsonElement v : g.getAsJsonArray("variants")) {
            if (v.getAsJsonObject().get("stock").getAsInt() > 0) return v.getAsJsonObject();
        }
        return g.getAsJsonArray("variants").get(0).getAsJsonObject();
    }

    JsonObject byGtin(String code) {
        for (JsonObject v : variants.values()) {
            if (v.get("gtin").getAsString().equals(code) || v.get("id").getAsString().equalsIgnoreCase(code)) return v;
        }
        return null;
    }

    /** Product JSON as the app's Product2 reads it, for one variant, with its group's variant arrays. */
    JsonObject productJson(JsonObject variant) {
        JsonObject g = groups.get(variant.get("_group").getAsString());
        JsonObject p = new JsonObject();
        String id = variant.get("id").getAsString();
        p.addProperty("ProductID", id);
        p.addProperty("VariantGroupID", g.get("group").getAsString());
        p.addProperty("Title", g.get("title").getAsString());
        p.addProperty("Brand", g.get("brand").getAsString());
        p.addProperty("Description", g.get("description").getAsString());
        p.addProperty("ImageURL", url(g.get("image").getAsString()));
        JsonArray extra = new JsonArray();
        extra.add(url(g.get("image").getAsString().replace(".png", "-back.png")));
        p.add("AdditionalImageURL", extra);
        double list = g.get("listPrice").getAsDouble();
        double sale = g.get("salesPrice").getAsDouble();
        p.addProperty("ListPrice", list);
        p.addProperty("SalesPrice", sale);
        p.addProperty("IsOnSale", sale < list);
        p.addProperty("Color", variant.get("color").getAsString());
        p.addProperty("Size", variant.get("size").getAsString());
        p.addProperty("OnlineInventory", variant.get("stock").getAsInt());
        p.addProperty("StoreInventory", variant.get("stock").getAsInt() / 2);
        p.addProperty("GTIN", variant.get("gtin").getAsString());
        p.addProperty("MaxQuantity", Math.max(1, Math.min(10, variant.get("stock").getAsInt())));
        JsonArray cats = new JsonArray();
        cats.add(g.get("category").getAsString());
        p.add("MerchantCategory", cats);
        p.addProperty("ProductURL", "https://www.example.invalid/product/" + g.get("group").getAsString());
        p.addProperty("NumVariantGroups", 1);
        p.addProperty("VariantMinPrice", sale);
        p.addProperty("VariantMaxPrice", sale);
        JsonArray ids = new JsonArray(), colors = new JsonArray(), swatches = new JsonArray(), images = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : g.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject();
            if (seen.add(v.get("color").getAsString())) {
                ids.add(v.get("id").getAsString());
                colors.add(v.get("color").getAsString());
                swatches.add(swatchUrl(v.get("color").getAsString()));
                images.add(url(g.get("image").getAsString()));
            }
        }
        p.add("VariantProductIDs", ids);
        p.add("VariantColors", colors);
        p.add("VariantSwatchURLs", swatches);
        p.add("VariantImageURLs", images);
        return p;
    }

    String swatchUrl(String color) {
        return base + "img/swatch-" + color.toLowerCase(Locale.US).replace(' ', '-') + ".png";
    }

    /** The v1/variantgroup answer: all variants and the option lists (colour swatches, sizes). */
    JsonObject variantGroup(String groupId) {
        JsonObject g = groups.get(groupId);
        if (g == null) {
            JsonObject v = variants.get(groupId);
            if (v == null) return null;
            g = groups.get(v.get("_group").getAsString());
        }
        JsonObject out = new JsonObject();
        JsonArray products = new JsonArray();
        Set<String> colors = new LinkedHashSet<>(), sizes = new LinkedHashSet<>();
        for (JsonElement e : g.getAsJsonArray("variants")) {
            products.add(productJson(e.getAsJsonObject()));
            colors.add(e.getAsJsonObject().get("color").getAsString());
            sizes.add(e.getAsJsonObject().get("size").getAsString());
        }
        out.add("Products", products);
        JsonArray options = new JsonArray();
        JsonObject color = new JsonObject();
        color.addProperty("Name", "Color");
        color.addProperty("DisplayName", "Color");
        JsonArray sw = new JsonArray();
        for (String c : colors) {
            JsonObject s = new JsonObject();
            s.addProperty("Name", c);
            s.addProperty("Url", swatchUrl(c));
            sw.add(s);
        }
        color.add("ColorSwatches", sw);
        options.add(color);
        JsonObject size = new JsonObject();
        size.addProperty("Name", "Size");
        size.addProperty("DisplayName", "Size");
        JsonArray so = new JsonArray();
        sizes.forEach(so::add);
        size.add("Options", so);
        options.add(size);
        out.add("Variants", options);
        return out;
    }

    // ---- search ----

    /** Filters as "field:value" (several values of one field = any of them). */
    static Map<String, List<String>> parseFilters(List<String> filters) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String f : filters) {
            int i = f.indexOf(':');
            if (i <= 0) continue;
            String key = f.substring(0, i).trim().toLowerCase(Locale.US);
            if (key.equals("merchantcategorycomponents") || key.equals("category")) key = "merchantcategory";
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(f.substring(i + 1).trim());
        }
        return out;
    }

    private static String field(JsonObject v, JsonObject g, String key) {
        switch (key) {
            case "color": return v.get("color").getAsString();
            case "size": return v.get("size").getAsString();
            case "brand": return g.get("brand").getAsString();
            case "merchantcategory": return g.get("category").getAsString();
            default: return null;
        }
    }

    private static boolean matchesFilter(String value, String key, List<String> wanted) {
        if (value == null) return true; // a facet this catalogue doesn't have narrows nothing
        for (String w : wanted) {
            if (key.equals("merchantcategory")) {
                if (value.equalsIgnoreCase(w) || value.toLowerCase(Locale.US).startsWith(w.toLowerCase(Locale.US) + " > ")) return true;
                for (String part : value.split(" > ")) if (part.equalsIgnoreCase(w)) return true;
            } else if (value.equalsIgnoreCase(w)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesText(JsonObject v, JsonObject g, String q) {
        if (q == null || q.trim().isEmpty() || q.trim().equals("*")) return true;
        String hay = (g.get("title").getAsString() + " " + g.get("brand").getAsString() + " " + g.get("description").getAsString()
                + " " + g.get("category").getAsString() + " " + v.get("color").getAsString() + " " + v.get("id").getAsString()
                + " " + g.get("group").getAsString()).toLowerCase(Locale.US);
        for (String word : q.toLowerCase(Locale.US).split("[\\s,]+")) {
            if (word.isEmpty()) continue;
            String stem = word.endsWith("s") && word.length() > 3 ? word.substring(0, word.length() - 1) : word;
            if (!hay.contains(stem)) return false;
        }
        return true;
    }

    /** Variants matching text, filters and price range; grouped = the first matching variant of each group. */
    List<JsonObject> search(String q, Map<String, List<String>> filters, Double low, Double high, boolean grouped) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            double price = g.get("salesPrice").getAsDouble();
            if ((low != null && price < low) || (high != null && price > high)) continue;
            for (JsonElement e : g.getAsJsonArray("variants")) {
                JsonObject v = e.getAsJsonObject();
                boolean ok = matchesText(v, g, q);
                for (Map.Entry<String, List<String>> f : filters.entrySet()) {
                    ok &= matchesFilter(field(v, g, f.getKey()), f.getKey(), f.getValue());
                }
                if (ok) {
                    out.add(v);
                    if (grouped) break;
                }
            }
        }
        return out;
    }

    void sort(List<JsonObject> list, String sort) {
        if (sort == null) return;
        String s = sort.toLowerCase(Locale.US);
        Comparator<JsonObject> c = null;
        if (s.contains("price")) c = Comparator.comparingDouble(v -> price(v.get("id").getAsString()));
        else if (s.contains("title") || s.contains("name")) c = Comparator.comparing(v -> groups.get(v.get("_group").getAsString()).get("title").getAsString());
        if (c == null) return;
        list.sort(s.contains("desc") ? c.reversed() : c);
    }

    /** Facet counts (Solr style: value, count, value, count ...) over a result list. */
    JsonObject facets(List<JsonObject> results) {
        JsonObject fields = new JsonObject();
        String[][] names = {{"merchantCategory", "merchantcategory"}, {"Color", "color"}, {"Size", "size"}, {"Brand", "brand"}};
        for (String[] n : names) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject v : results) {
                String val = field(v, groups.get(v.get("_group").getAsString()), n[1]);
                counts.merge(val, 1, Integer::sum);
                // a category counts for each of its ancestors too ("Apparel" for "Apparel > Hoodies"), as a path facet does
                for (int i = val.indexOf(" > "); n[0].equals("merchantCategory") && i > 0; i = val.indexOf(" > ", i + 1)) {
                    counts.merge(val.substring(0, i), 1, Integer::sum);
                }
            }
            JsonArray a = new JsonArray();
            counts.forEach((k, c) -> {
                a.add(k);
                a.add(c);
            });
            fields.add(n[0], a);
        }
        JsonObject facetCounts = new JsonObject();
        facetCounts.add("facet_fields", fields);
        int[] bounds = {0, 20, 40, 60};
        JsonArray priceCounts = new JsonArray();
        for (int i = 0; i < bounds.length; i++) {
            int n = 0;
            for (JsonObject v : results) {
                double p = price(v.get("id").getAsString());
                if (p >= bounds[i] && (i + 1 == bounds.length || p < bounds[i + 1])) n++;
            }
            priceCounts.add(String.valueOf((double) bounds[i]));
            priceCounts.add(n);
        }
        JsonObject sales = new JsonObject();
        sales.add("counts", priceCounts);
        JsonObject ranges = new JsonObject();
        ranges.add("SalesPrice", sales);
        facetCounts.add("facet_ranges", ranges);
        return facetCounts;
    }

    /** Products of a named query from data.json "searchQueries" (used by layout lists). */
    List<JsonObject> savedSearch(String id) {
        JsonObject sq = data.getAsJsonObject("searchQueries").getAsJsonObject(id);
        if (sq == null) return new ArrayList<>();
        List<String> filters = new ArrayList<>();
        for (JsonElement f : sq.getAsJsonArray("filter")) filters.add(f.getAsString());
        return search(sq.get("q").getAsString(), parseFilters(filters), null, null, true);
    }

    // ---- categories ----

    /** The category tree under root ("" = top level); paths are joined with " > " as the app splits them. */
    JsonArray categories(String root) {
        JsonArray all = tree(arr("categories"), "");
        return root == null || root.isEmpty() ? all : find(all, root);
    }

    private JsonArray find(JsonArray nodes, String path) {
        for (JsonElement e : nodes) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("category-path").getAsString().equalsIgnoreCase(path)) return c.getAsJsonArray("sub-categories");
            JsonArray below = find(c.getAsJsonArray("sub-categories"), path);
            if (below.size() > 0) return below;
        }
        return new JsonArray();
    }

    private JsonArray tree(JsonArray nodes, String parentPath) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            String path = parentPath.isEmpty() ? n.get("name").getAsString() : parentPath + " > " + n.get("name").getAsString();
            JsonObject c = new JsonObject();
            c.addProperty("category-id", path.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"));
            c.addProperty("display-name", n.get("name").getAsString());
            c.addProperty("category-path", path);
            int count = 0;
            for (JsonObject g : groups.values()) {
                String gc = g.get("category").getAsString();
                if (gc.equals(path) || gc.startsWith(path + " > ")) count++;
            }
            c.addProperty("item-count", count);
            c.add("sub-categories", tree(n.has("children") ? n.getAsJsonArray("children") : new JsonArray(), path));
            out.add(c);
        }
        return out;
    }

    // ---- layouts and config ----

    JsonObject layoutSource(String id) {
        for (JsonElement e : arr("layouts")) {
            if (e.getAsJsonObject().get("LayoutID").getAsString().equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject promotion(String id) {
        for (JsonElement e : arr("promotions")) {
            if (e.getAsJsonObject().get("PromotionID").getAsString().equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject event(String id) {
        for (JsonElement e : arr("events")) {
            if (e.getAsJsonObject().get("eventId").getAsString().equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A layout as the app renders it: LayoutJSON and LayoutOptions as JSON strings, and the EntityGroup holding
     * every product, promotion and event that its cells name, taken from the catalogue.
     */
    JsonObject layout(String id) {
        JsonObject src = layoutSource(id);
        if (src == null) return null;
        JsonObject out = new JsonObject();
        out.addProperty("LayoutID", src.get("LayoutID").getAsString());
        out.addProperty("LayoutTitle", src.get("LayoutTitle").getAsString());
        out.addProperty("LastUpdateDate", src.get("LastUpdateDate").getAsLong());
        out.addProperty("HasCellText", src.get("HasCellText").getAsString());
        out.addProperty("LayoutOptions", src.get("LayoutOptions").toString());
        JsonElement rows = absolutize(src.get("LayoutJSON"));
        out.addProperty("LayoutJSON", rows.toString());
        JsonArray entities = new JsonArray();
        collectEntities(rows, entities, new LinkedHashSet<>());
        out.add("EntityGroup", entities);
        return out;
    }

    private void collectEntities(JsonElement e, JsonArray out, Set<String> seen) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectEntities(c, out, seen);
            return;
        }
        if (!e.isJsonObject()) return;
        JsonObject cell = e.getAsJsonObject();
        String type = cell.has("type") ? cell.get("type").getAsString() : "";
        String entityType = cell.has("entityType") ? cell.get("entityType").getAsString().toUpperCase(Locale.US) : "";
        if (type.equalsIgnoreCase("entity") && cell.has("entityId") && seen.add(entityType + cell.get("entityId").getAsString())) {
            String id = cell.get("entityId").getAsString();
            JsonElement details = null;
            if (entityType.equals("PRODUCT") && variantOrGroup(id) != null) details = productJson(variantOrGroup(id));
            if (entityType.equals("PROMOTION") && promotion(id) != null) details = absolutize(promotion(id));
            if (entityType.equals("EVENT") && event(id) != null) details = absolutize(event(id));
            if (details != null) {
                JsonObject g = new JsonObject();
                g.addProperty("EntityType", entityType);
                g.addProperty("EntityID", id);
                g.addProperty("Cardinality", 1);
                g.add("EntityDetails", details);
                out.add(g);
            }
        } else if (type.equalsIgnoreCase("ENTITY_LIST") && seen.add(entityType + cell.toString())) {
            JsonObject g = new JsonObject();
            g.addProperty("EntityType", entityType);
            JsonArray details = new JsonArray();
            if (entityType.equals("PRODUCT")) {
                g.addProperty("SearchQueryID", cell.get("searchQueryId").getAsString());
                for (JsonObject v : savedSearch(cell.get("searchQueryId").getAsString())) details.add(productJson(v));
            } else if (entityType.equals("PROMOTION")) {
                for (JsonElement p : arr("promotions")) details.add(absolutize(p));
            } else if (entityType.equals("EVENT")) {
                for (JsonElement p : arr("events")) details.add(absolutize(p));
            }
            g.addProperty("Cardinality", details.size());
            g.add("EntityDetails", details);
            out.add(g);
        }
        for (Map.Entry<String, JsonElement> c : cell.entrySet()) {
            if (c.getValue().isJsonObject() || c.getValue().isJsonArray()) collectEntities(c.getValue(), out, seen);
        }
    }

    /** The activemobileconfig answer: MobileConfigJSON and the hamburger menu as JSON strings, tabs with their layouts. */
    JsonObject mobileConfig(String merchantId) {
        JsonObject src = data.getAsJsonObject("mobileConfig");
        JsonObject out = new JsonObject();
        out.addProperty("MerchantID", merchantId == null ? "" : merchantId);
        out.addProperty("Currency", src.get("Currency").getAsString());
        out.addProperty("MobileConfigJSON", absolutize(src.get("MobileConfigJSON")).toString());
        out.add("PdpLayoutJSON", src.get("PdpLayoutJSON"));
        JsonArray tabs = new JsonArray();
        for (JsonElement e : src.getAsJsonArray("MobileConfigLayout")) {
            JsonObject tab = absolutize(e).getAsJsonObject();
            JsonObject details = layout(tab.get("LayoutID").getAsString());
            if (details != null) tab.add("LayoutDetails", details);
            tabs.add(tab);
        }
        out.add("MobileConfigLayout", tabs);
        JsonObject special = new JsonObject();
        for (Map.Entry<String, JsonElement> s : src.getAsJsonObject("SpecialActions").entrySet()) {
            JsonObject action = new JsonObject();
            for (Map.Entry<String, JsonElement> f : s.getValue().getAsJsonObject().entrySet()) {
                if (f.getKey().equals("LayoutJSON")) action.addProperty("LayoutJSON", absolutize(f.getValue()).toString());
                else action.add(f.getKey(), f.getValue());
            }
            special.add(s.getKey(), action);
        }
        out.add("SpecialActions", special);
        return out;
    }
}
