/*
 * Immutable review-display settings: a maximum review count plus three LayoutTextModel references
 * for date, headline and body text. Values come from the public constructor or the chaining
 * Builder, whose build forwards all four in constructor order.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Carries the maximum review count with the date, headline and review-text font options.
 */
public class ProductTextGroup {
    /**
     * Any int is accepted, including negatives, because neither the constructor nor the builder
     * checks the range.
     */
    private final int maxReviews;
    private final LayoutTextModel dateFontOptions;
    private final LayoutTextModel headlineFontOptions;
    private final LayoutTextModel fontOptions;

    /**
     * The three LayoutTextModel parameters share a type, so passing dateFontOptions,
     * headlineFontOptions and fontOptions in another order compiles but swaps the styles the
     * getters return.
     */
    public ProductTextGroup(int maxReviews, LayoutTextModel dateFontOptions, LayoutTextModel headlineFontOptions,
            LayoutTextModel fontOptions) {
        this.maxReviews = maxReviews;
        this.dateFontOptions = dateFontOptions;
        this.headlineFontOptions = headlineFontOptions;
        this.fontOptions = fontOptions;
    }

    public int getMaxReviews() {
        return maxReviews;
    }

    public LayoutTextModel getDateFontOptions() {
        return dateFontOptions;
    }

    public LayoutTextModel getHeadlineFontOptions() {
        return headlineFontOptions;
    }

    public LayoutTextModel getFontOptions() {
        return fontOptions;
    }

    /**
     * Chaining builder. maxReviews is 0 when not set, so an unset group cannot be told apart from
     * one explicitly given 0.
     */
    public static class Builder {
        private int maxReviews;
        private LayoutTextModel dateFontOptions;
        private LayoutTextModel headlineFontOptions;
        private LayoutTextModel fontOptions;

        public Builder() {
        }

        /**
         * Overwrites any earlier value, so calling it with 5 and then 3 leaves 3.
         */
        public Builder setMaxReviews(int maxReviews) {
            this.maxReviews = maxReviews;
            return this;
        }

        public Builder setDateFontOptions(LayoutTextModel dateFontOptions) {
            this.dateFontOptions = dateFontOptions;
            return this;
        }

        public Builder setHeadlineFontOptions(LayoutTextModel headlineFontOptions) {
            this.headlineFontOptions = headlineFontOptions;
            return this;
        }

        public Builder setFontOptions(LayoutTextModel fontOptions) {
            this.fontOptions = fontOptions;
            return this;
        }

        /**
         * Unset font options arrive as null.
         */
        public ProductTextGroup build() {
            return new ProductTextGroup(maxReviews, dateFontOptions, headlineFontOptions, fontOptions);
        }
    }
}
