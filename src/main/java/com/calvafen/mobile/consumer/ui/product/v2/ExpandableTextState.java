package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Keeps both texts whatever the expanded flag says. The flag does not change which text is stored.
 */
public class ExpandableTextState {
    private final boolean expanded;
    private final LayoutTextModel collapsedText;
    private final LayoutTextModel expandedText;

    /**
     * Private, so instances come only from the Builder.
     */
    private ExpandableTextState(boolean expanded, LayoutTextModel collapsedText, LayoutTextModel expandedText) {
        this.expanded = expanded;
        this.collapsedText = collapsedText;
        this.expandedText = expandedText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public LayoutTextModel getCollapsedText() {
        return collapsedText;
    }

    public LayoutTextModel getExpandedText() {
        return expandedText;
    }

    public static class Builder {
        private boolean expanded;
        private LayoutTextModel collapsedText;
        private LayoutTextModel expandedText;

        public Builder() {
        }

        public Builder setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public Builder setCollapsedText(LayoutTextModel collapsedText) {
            this.collapsedText = collapsedText;
            return this;
        }

        public Builder setExpandedText(LayoutTextModel expandedText) {
            this.expandedText = expandedText;
            return this;
        }

        /**
         * expanded is false when setExpanded was never called. Unset texts are null.
         */
        public ExpandableTextState build() {
            return new ExpandableTextState(expanded, collapsedText, expandedText);
        }
    }
}
