/*
 * Builds a Product2 cart line from a product id, variant group id, quantity, adjusted price, order
 * item id and gift box flag.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;

public class CartItemModel extends Product2 {

    public CartItemModel(String productId, String variantGroupId, int quantity, BigDecimal adjustedPrice, String orderItemId, boolean hasGiftBox) {
        // Both spellings of the product id field, and below both variant group fields, get the
        // same value, so code reading either spelling sees it.
        this.productId = productId;
        this.productID = productId;
        setOrderItemId(orderItemId);
        setAdjustedPrice(adjustedPrice);
        this.variantGroupID = variantGroupId;
        this.variantGroupId = variantGroupId;
        this.quantity = quantity;
        setHasGiftBox(hasGiftBox);
    }
}
