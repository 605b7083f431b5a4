// Stand-in for program B's backend: turns web links of the shop into the app's deep links and universal-link targets.
package com.hottopic.backend.obvador;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Set;

final class Links {

    private Links() {
    }

    /** The parts of a shop web link: kind (product, category, search, content, resetPassword) and its value. */
    private static String[] parse(String url) {
        if (url == null) return null;
        URI uri;
        try {
            uri = URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        String[] parts = ObvadorBackend.split(uri.getPath() == null ? "" : uri.getPath());
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        if (parts.length >= 2 && (parts[0].equals("product") || parts[0].equals("p"))) return new String[]{"product", parts[parts.length - 1]};
        if (parts.length >= 2 && (parts[0].equals("category") || parts[0].equals("c"))) return new String[]{"category", parts[parts.length - 1]};
        if (parts.length >= 2 && parts[0].equals("content")) return new String[]{"content", parts[1]};
        if (parts.length >= 1 && parts[0].equals("search")) return new String[]{"search", param(query, "q")};
        if (parts.length >= 1 && parts[0].equals("reset-password")) return new String[]{"resetPassword", param(query, "token"), param(query, "email")};
        return null;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return ObvadorBackend.decode(pair.substring(name.length() + 1));
        }
        return "";
    }

    /** The hosts of the app deep links that the app has screens for. */
    private static final Set<String> APP_SCREENS = Set.of("products", "cart", "category", "search", "content", "pages",
            "page-list", "lookbook", "live-selling", "big-spin", "stores", "favorite-store", "orders", "addresses", "wishlist",
            "onboarding");

    /** hottopic://products/{id}, hottopic://category/{id}, hottopic://search?keyword=, hottopic://content/{id}. */
    static String toDeepLink(String url) {
        if (url != null && url.startsWith("hottopic://")) { // already an app deep link: known when the app has its screen
            return APP_SCREENS.contains(URI.create(url.trim()).getHost()) ? url : null;
        }
        String[] link = parse(url);
        if (link == null) return null;
        switch (link[0]) {
            case "product": return "hottopic://products/" + link[1];
            case "category": return "hottopic://category/" + link[1];
            case "search": return "hottopic://search?keyword=" + ObvadorBackend.enc(link[1]);
            case "content": return "hottopic://content/" + link[1];
            default: return "hottopic://resetpassword?token=" + ObvadorBackend.enc(link[1]);
        }
    }

    static JsonObject universal(String url) {
        String[] link = parse(url);
        if (link == null) return null;
        JsonObject data = ObvadorBackend.obj("id", link[0].equals("product") ? null : link[1], "keyword",
                link[0].equals("search") ? link[1] : null, "productId", link[0].equals("product") ? link[1] : null,
                "url", url, "filters", new JsonArray(), "sortId", null, "forceLogOut", link[0].equals("resetPassword"),
                "email", link.length > 2 ? link[2] : null, "title", null);
        return ObvadorBackend.obj("type", link[0], "data", data);
    }
}
