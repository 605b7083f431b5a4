/*
 * Immutable message section settings holding a product field name, a prefix string and a
 * LayoutTextModel. It is built through the public constructor or the chaining Builder, whose build
 * forwards all three values unchanged.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Product field, prefix text and cell settings for a message section, fixed after construction.
 */
public class ProductMessageSection {
    private final String productField;
    private final String prefixText;
    private final LayoutTextModel cellSettings;

    /**
     * Parameters are stored as given with no null checks. The two Strings are adjacent, so
     * swapping productField and prefixText compiles without error.
     */
    public ProductMessageSection(String productField, String prefixText, LayoutTextModel cellSettings) {
        this.productField = productField;
        this.prefixText = prefixText;
        this.cellSettings = cellSettings;
    }

    public String getProductField() {
        return productField;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    /**
     * Unset builder fields reach the section as null, and each setter returns this for chaining
     * and overwrites any earlier value.
     */
    public static class Builder {
        private String productField;
        private String prefixText;
        private LayoutTextModel cellSettings;

        public Builder() {
        }

        public Builder setProductField(String productField) {
            this.productField = productField;
            return this;
        }

        public Builder setPrefixText(String prefixText) {
            this.prefixText = prefixText;
            return this;
        }

        public Builder setCellSettings(LayoutTextModel cellSettings) {
            this.cellSettings = cellSettings;
            return this;
        }

        public ProductMessageSection build() {
            return new ProductMessageSection(productField, prefixText, cellSettings);
        }
    }
}
