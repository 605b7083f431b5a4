package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Wraps the bundle amount text. It can only be built through Builder, and null is accepted.
 */
public class ProductId {

    private final String bundleAmountText;

    private ProductId(String bundleAmountText) {
        this.bundleAmountText = bundleAmountText;
    }

    public String getBundleAmountText() {
        return bundleAmountText;
    }

    public static class Builder {

        private String bundleAmountText;

        public Builder setBundleAmountText(String bundleAmountText) {
            this.bundleAmountText = bundleAmountText;
            return this;
        }

        public ProductId build() {
            return new ProductId(bundleAmountText);
        }
    }
}
