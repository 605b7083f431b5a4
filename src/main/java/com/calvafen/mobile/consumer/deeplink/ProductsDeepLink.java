/*
 * Deep link to a set of products, kept as one comma-separated ID string taken from the URI path or
 * joined from a list. getProductIds splits it back apart, and createIntent passes that list with
 * the attribution value to MultipleProductsActivity.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Splitter;
import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;

import java.util.List;

public class ProductsDeepLink extends DeepLink {
    private final String productIds;

    private final String attributionParam;

    public ProductsDeepLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("products")) {
            throw new IllegalArgumentException("Resource type isn't products");
        }
        this.productIds = extractPath(uri);
        // Holds the "ap" query parameter, or an empty string when it is absent.
        this.attributionParam = uri.getQueryParameter("ap") != null ? uri.getQueryParameter("ap") :"";

        if (this.productIds == null) {
            throw new IllegalArgumentException("No product IDs");
        }
    }

    public ProductsDeepLink(List<String> productIds) {
        StringBuilder builder = new StringBuilder();
        for (String productId : productIds) {
            builder.append(productId);
            builder.append(",");
        }
        String identifier = builder.toString();
        // Drops the trailing comma: ["12", "34"] builds "12,34," and stores "12,34", giving
        // resource path "products/12,34". An empty list stores "".
        this.productIds = !identifier.isEmpty() ?
                identifier.substring(0, identifier.length() - 1) : identifier;
        this.attributionParam = "";
    }

    @Override
    public Intent createIntent(Context context) {
       return MultipleProductsActivity.createIntent(getProductIds(), context, attributionParam);
    }

    @Override
    protected String getResourcePath() {
        return "products/"+productIds;
    }

    public List<String> getProductIds() {
        // Splitting "" yields a list holding one empty ID, not an empty list.
        return Splitter.on(',').splitToList(productIds);
    }

    public String getAttributionParam() {
        return this.attributionParam;
    }
}
