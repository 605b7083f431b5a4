/*
 * Reports an add-to-cart event for one product through the application's tracker. For merchants
 * whose configured id starts with a given prefix, it first builds a products string with
 * buildProductParams. That string goes into the context map with blanked page and category fields
 * and an app-type value; for other merchants the map stays empty. The event uses the product id as
 * its label and 0 as its position.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ProductAnalytics {

    public void trackAddToCart(Product2 product, int quantity, String storeId, boolean itemHasAMSRecommendations, String source, String lookName) {
        Map<Object, Object> contextDataMap = new HashMap<>();
        if (AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID).startsWith("ACMESTORES")) {
            String taggedProduct = buildProductParams(product, quantity, storeId, itemHasAMSRecommendations, lookName);
            contextDataMap.put(AnalyticsParam.PRODUCTS_TAG, taggedProduct);
            // These keys are sent as empty strings, so for this merchant the map always carries
            // them.
            contextDataMap.put(AnalyticsParam2.PAGENAME_VAR, "");
            contextDataMap.put(AnalyticsParam.CATEGORY_PROP1, "");
            contextDataMap.put(AnalyticsParam.CATEGORY_PROP2, "");
            contextDataMap.put(AnalyticsParam.CATEGORY_PROP3, "");
            contextDataMap.put(AnalyticsParam2.APP_TYPE_ORDER_CONFIRM, "app:ecommerce");
        }
        // The next product is passed as null, and the context map may be empty.
        CalvaFenApplication.getInstance().getAdobeTracker()
                .trackEvent(new AnalyticsEvent(source, AnalyticsCategory.PRODUCT,
                        EventAction.ADD_TO_CART, product.getProductID(), 0), contextDataMap, product, null);
    }

    /**
     * Fields are ';'-separated: an empty first field, the id, the quantity, the price formatted
     * through formatDecimal with 2, an empty fifth field, then '|'-joined eVar pairs. For example
     * id P1, quantity 2, store S9, no discount, no recommendations and look "Summer" give
     * ";P1;2;<price>;;eVar56=pick up in store|eVar57=S9|eVar63=full price|eVar66=Summer" plus the
     * eVar220 look tag.
     */
    public String buildProductParams(Product2 product, int quantity, String storeId, boolean itemHasAMSRecommendations, String lookName) {
        StringBuilder builder = new StringBuilder();
        builder.append(";").append(product.getProductID()).append(";");
        builder.append(quantity);
        builder.append(";");
        builder.append(AnalyticsManager.formatDecimal(new BigDecimal(product.getCartPriceDouble()), 2));
        builder.append(";");

        // This second ';' leaves the empty field between the price and the eVar list.
        builder.append(";");

        // A null or empty store id counts as shipping, and only pickup adds eVar57.
        if (storeId != null && !storeId.isEmpty()) {
            builder.append("eVar56=pick up in store");
            builder.append("|eVar57=");
            builder.append(storeId);
        } else {
            builder.append("eVar56=ship to address");
        }

//        For On Sale
        if (product.hasDiscount()) {
            builder.append("|eVar63=marked down");
        } else {
            builder.append("|eVar63=full price");
        }

        // Recommendations take precedence, so lookName is ignored when itemHasAMSRecommendations
        // is true. With neither, no eVar66 or eVar220 is added.
        if (itemHasAMSRecommendations) {
            builder.append("|eVar66=chat_outfit");
            builder.append("|eVar220=Stylist Look");
        } else if (lookName != null && !lookName.isEmpty()) {
            builder.append("|eVar66=");
            builder.append(lookName);
            builder.append("|eVar220=ACME Look");
        }

        return builder.toString();
    }

}
