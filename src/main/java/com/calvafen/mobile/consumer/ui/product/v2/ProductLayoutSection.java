package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

public class ProductLayoutSection {
    private final String title;
    private final String layoutType;
    private final LayoutTextModel emptyText;

    /**
     * Private constructor, so the Builder is the only way to create a section.
     */
    private ProductLayoutSection(String title, String layoutType, LayoutTextModel emptyText) {
        this.title = title;
        this.layoutType = layoutType;
        this.emptyText = emptyText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Matching ignores case, so "carousel" and "Carousel" both give CAROUSEL, and any other value
     * gives GRID. layoutType must be non-null here because equalsIgnoreCase is called on it.
     */
    public ProductDetailActivity.ProductLayoutMode getLayout() {
        return layoutType.equalsIgnoreCase("CAROUSEL")
                ? ProductDetailActivity.ProductLayoutMode.CAROUSEL :
                ProductDetailActivity.ProductLayoutMode.GRID;
    }

    public LayoutTextModel getEmptyText() {
        return emptyText;
    }

    public static class Builder {
        private String title;
        private String layoutType;
        private LayoutTextModel emptyText;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLayoutType(String layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setEmptyText(LayoutTextModel emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public ProductLayoutSection build() {
            return new ProductLayoutSection(title, layoutType, emptyText);
        }
    }
}
