/*
 * Immutable holder for a quantity string and two LayoutTextModel references, created with the
 * public constructor or the Builder, whose build forwards the three values unchanged.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * The quantity text with its font options and cell settings. Values are fixed once constructed.
 */
public class TitledTextPair {
    private final String quantityText;
    private final LayoutTextModel fontOptions;
    private final LayoutTextModel cellSettings;

    /**
     * The two LayoutTextModel parameters share a type, so swapping fontOptions and cellSettings
     * compiles but exchanges what the getters return.
     */
    public TitledTextPair(String quantityText, LayoutTextModel fontOptions, LayoutTextModel cellSettings) {
        this.quantityText = quantityText;
        this.fontOptions = fontOptions;
        this.cellSettings = cellSettings;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public LayoutTextModel getFontOptions() {
        return fontOptions;
    }

    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    /**
     * Each setter returns this for chaining, and anything left unset reaches the instance as null.
     */
    public static class Builder {
        private String quantityText;
        private LayoutTextModel fontOptions;
        private LayoutTextModel cellSettings;

        public Builder() {
        }

        public Builder setQuantityText(String quantityText) {
            this.quantityText = quantityText;
            return this;
        }

        public Builder setFontOptions(LayoutTextModel fontOptions) {
            this.fontOptions = fontOptions;
            return this;
        }

        public Builder setCellSettings(LayoutTextModel cellSettings) {
            this.cellSettings = cellSettings;
            return this;
        }

        /**
         * No value is checked, so build succeeds even when nothing was set.
         */
        public TitledTextPair build() {
            return new TitledTextPair(quantityText, fontOptions, cellSettings);
        }
    }
}
