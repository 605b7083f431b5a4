package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Carries an int priority with three text labels. Nothing in this class orders groups by priority.
 */
public class ProductTextGroup {
    private final int priority;
    private final LayoutTextModel primaryLabel;
    private final LayoutTextModel secondaryLabel;
    private final LayoutTextModel tertiaryLabel;

    public ProductTextGroup(int priority, LayoutTextModel primaryLabel, LayoutTextModel secondaryLabel,
            LayoutTextModel tertiaryLabel) {
        this.priority = priority;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
    }

    public int getPriority() {
        return priority;
    }

    public LayoutTextModel getPrimaryLabel() {
        return primaryLabel;
    }

    public LayoutTextModel getSecondaryLabel() {
        return secondaryLabel;
    }

    public LayoutTextModel getTertiaryLabel() {
        return tertiaryLabel;
    }

    /**
     * Chaining builder. priority is 0 when not set, so an unset group cannot be told apart from
     * one explicitly given 0.
     */
    public static class Builder {
        private int priority;
        private LayoutTextModel primaryLabel;
        private LayoutTextModel secondaryLabel;
        private LayoutTextModel tertiaryLabel;

        public Builder() {
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setPrimaryLabel(LayoutTextModel primaryLabel) {
            this.primaryLabel = primaryLabel;
            return this;
        }

        public Builder setSecondaryLabel(LayoutTextModel secondaryLabel) {
            this.secondaryLabel = secondaryLabel;
            return this;
        }

        public Builder setTertiaryLabel(LayoutTextModel tertiaryLabel) {
            this.tertiaryLabel = tertiaryLabel;
            return this;
        }

        /**
         * Labels left unset are passed through as null.
         */
        public ProductTextGroup build() {
            return new ProductTextGroup(priority, primaryLabel, secondaryLabel, tertiaryLabel);
        }
    }
}
