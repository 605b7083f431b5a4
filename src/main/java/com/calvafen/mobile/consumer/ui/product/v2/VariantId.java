package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Wraps the bundle confirm text. It can only be built through Builder, and null is accepted.
 */
public class VariantId {

    private final String bundleConfirmText;

    private VariantId(String bundleConfirmText) {
        this.bundleConfirmText = bundleConfirmText;
    }

    public String getBundleConfirmText() {
        return bundleConfirmText;
    }

    public static class Builder {

        private String bundleConfirmText;

        public Builder setBundleConfirmText(String bundleConfirmText) {
            this.bundleConfirmText = bundleConfirmText;
            return this;
        }

        public VariantId build() {
            return new VariantId(bundleConfirmText);
        }
    }
}
