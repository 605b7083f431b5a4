package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Wraps one product id string. It can only be built through Builder, and null is accepted.
 */
public class ProductId {

    private final String productId;

    private ProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public static class Builder {

        private String productId;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public ProductId build() {
            return new ProductId(productId);
        }
    }
}
