// Stand-in for Google Analytics' ecommerce Product (not served): holds the product's hit fields.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> params = new HashMap<>();

    private Product put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Product setId(String id) { return put("id", id); }
    public Product setName(String name) { return put("nm", name); }
    public Product setPrice(double price) { return put("pr", String.valueOf(price)); }
    public Product setCategory(String category) { return put("ca", category); }
    public Product setBrand(String brand) { return put("br", brand); }
    public Product setVariant(String variant) { return put("va", variant); }
    public Product setQuantity(int quantity) { return put("qt", String.valueOf(quantity)); }

    public Map<String, String> params() {
        return params;
    }
}
