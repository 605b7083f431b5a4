/*
 * Immutable section settings holding header text, a display style string and cell settings,
 * created only through the Builder because the constructor is private. getLayout turns the stored
 * style string into a ProductDetailActivity.ProductLayoutMode, choosing between CAROUSEL and GRID.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

public class ProductLayoutSection {
    private final String headerText;
    private final String displayStyle;
    private final LayoutTextModel cellSettings;

    /**
     * Because this constructor is private, Builder.build is the single entry point.
     */
    private ProductLayoutSection(String headerText, String displayStyle, LayoutTextModel cellSettings) {
        this.headerText = headerText;
        this.displayStyle = displayStyle;
        this.cellSettings = cellSettings;
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * Matching ignores case, so "carousel" and "Carousel" both give CAROUSEL, and any other value
     * gives GRID. displayStyle must be non-null here because equalsIgnoreCase is called on it.
     */
    public ProductDetailActivity.ProductLayoutMode getLayout() {
        // Only a whole-string match counts, so " CAROUSEL" with a leading space or "carousels"
        // yields GRID.
        return displayStyle.equalsIgnoreCase("CAROUSEL")
                ? ProductDetailActivity.ProductLayoutMode.CAROUSEL :
                ProductDetailActivity.ProductLayoutMode.GRID;
    }

    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    public static class Builder {
        private String headerText;
        private String displayStyle;
        private LayoutTextModel cellSettings;

        public Builder() {
        }

        public Builder setHeaderText(String headerText) {
            this.headerText = headerText;
            return this;
        }

        public Builder setDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
            return this;
        }

        public Builder setCellSettings(LayoutTextModel cellSettings) {
            this.cellSettings = cellSettings;
            return this;
        }

        /**
         * build accepts a null displayStyle, but getLayout needs it to be non-null, so
         * setDisplayStyle must be called before build for getLayout to be usable.
         */
        public ProductLayoutSection build() {
            return new ProductLayoutSection(headerText, displayStyle, cellSettings);
        }
    }
}
