/*
 * Immutable grid section configuration, built either through the public constructor or the
 * chaining Builder. build passes its six fields in constructor order, so a new field must be added
 * to the Builder, the build call and the constructor together.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Grid section settings held in final fields. Only maxPromotions, maxLines and fontOptions are readable from
 * outside.
 */
public class ProductGridSection {
    /**
     * All six fields are final and set once in the constructor, and the LayoutTextModel reference
     * is stored as given.
     */
    private final String productField;
    private final boolean truncatePromo;
    private final int maxPromotions;
    private final String promoSeparator;
    private final int maxLines;
    private final LayoutTextModel fontOptions;

    /**
     * Argument order matters because maxPromotions comes before maxLines and both are ints, so
     * swapping them compiles silently. For example, (f, true, 3, ", ", 2, m) gives maxPromotions 3
     * and maxLines 2.
     */
    public ProductGridSection(String productField, boolean truncatePromo, int maxPromotions, String promoSeparator, int maxLines,
            LayoutTextModel fontOptions) {
        this.productField = productField;
        this.truncatePromo = truncatePromo;
        this.maxPromotions = maxPromotions;
        this.promoSeparator = promoSeparator;
        this.maxLines = maxLines;
        this.fontOptions = fontOptions;
    }

    public int getMaxPromotions() {
        return maxPromotions;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public LayoutTextModel getFontOptions() {
        return fontOptions;
    }

    /**
     * Each setter overwrites the previous value and returns this, so calling a setter twice keeps
     * only the last value.
     */
    public static class Builder {
        private String productField;
        private boolean truncatePromo;
        private int maxPromotions;
        private String promoSeparator;
        private int maxLines;
        private LayoutTextModel fontOptions;

        public Builder() {
        }

        public Builder setProductField(String productField) {
            this.productField = productField;
            return this;
        }

        public Builder setTruncatePromo(boolean truncatePromo) {
            this.truncatePromo = truncatePromo;
            return this;
        }

        public Builder setMaxPromotions(int maxPromotions) {
            this.maxPromotions = maxPromotions;
            return this;
        }

        public Builder setPromoSeparator(String promoSeparator) {
            this.promoSeparator = promoSeparator;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setFontOptions(LayoutTextModel fontOptions) {
            this.fontOptions = fontOptions;
            return this;
        }

        /**
         * If never set, maxPromotions and maxLines arrive as 0, and the strings and fontOptions as null. Code
         * reading getMaxPromotions must therefore handle 0.
         */
        public ProductGridSection build() {
            // The arguments follow the constructor's parameter order exactly. No validation
            // happens, so negative counts pass through unchanged.
            return new ProductGridSection(productField, truncatePromo, maxPromotions, promoSeparator, maxLines, fontOptions);
        }
    }
}
