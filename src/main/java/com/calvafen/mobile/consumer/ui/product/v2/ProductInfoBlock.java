package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Immutable holder for one product info block. Fields are final and set only in the constructor,
 * but the text models are kept by reference, not copied.
 */
public class ProductInfoBlock {
    private final String title;
    private final String subtitle;
    private final boolean highlighted;
    private final LayoutTextModel  primaryText;
    private final LayoutTextModel  secondaryText;
    private final LayoutTextModel  footerText;

    public ProductInfoBlock(String title, String subtitle, boolean highlighted, LayoutTextModel primaryText,
            LayoutTextModel secondaryText, LayoutTextModel footerText) {
        this.title = title;
        this.subtitle = subtitle;
        this.highlighted = highlighted;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerText = footerText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public LayoutTextModel getPrimaryText() {
        return primaryText;
    }

    public LayoutTextModel getSecondaryText() {
        return secondaryText;
    }

    public LayoutTextModel getFooterText() {
        return footerText;
    }

    /**
     * Fluent builder: every setter returns this so calls chain. Anything left unset reaches the
     * block as null, and highlighted as false.
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private boolean highlighted;
        private LayoutTextModel primaryText;
        private LayoutTextModel secondaryText;
        private LayoutTextModel footerText;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        public Builder setPrimaryText(LayoutTextModel primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder setSecondaryText(LayoutTextModel secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public Builder setFooterText(LayoutTextModel footerText) {
            this.footerText = footerText;
            return this;
        }

        /**
         * Each call makes a new block from the current values, so one builder can produce several
         * blocks that share the same text models.
         */
        public ProductInfoBlock build() {
            return new ProductInfoBlock(title, subtitle, highlighted, primaryText, secondaryText, footerText);
        }
    }
}
