// Stand-in for Google Analytics' ecommerce ProductAction (not served): holds the action's hit fields.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    public static final String ACTION_ADD = "add";
    public static final String ACTION_REMOVE = "remove";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_CHECKOUT = "checkout";

    private final String action;
    private final Map<String, String> params = new HashMap<>();

    public ProductAction(String action) {
        this.action = action;
    }

    private ProductAction put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ProductAction setCheckoutStep(int step) { return put("&cos", String.valueOf(step)); }
    public ProductAction setTransactionId(String id) { return put("&ti", id); }
    public ProductAction setTransactionRevenue(double revenue) { return put("&tr", String.valueOf(revenue)); }
    public ProductAction setTransactionShipping(double shipping) { return put("&ts", String.valueOf(shipping)); }
    public ProductAction setTransactionTax(double tax) { return put("&tt", String.valueOf(tax)); }

    public String getAction() {
        return action;
    }

    public Map<String, String> params() {
        return params;
    }
}
