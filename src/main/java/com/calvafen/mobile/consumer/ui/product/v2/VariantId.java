package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Wraps one variant id string. It can only be built through Builder, and null is accepted.
 */
public class VariantId {

    private final String variantId;

    private VariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantId() {
        return variantId;
    }

    public static class Builder {

        private String variantId;

        public Builder setVariantId(String variantId) {
            this.variantId = variantId;
            return this;
        }

        public VariantId build() {
            return new VariantId(variantId);
        }
    }
}
