package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Pairs a title with a lead and a trailing text model. Values are fixed once constructed.
 */
public class TitledTextPair {
    private final String title;
    private final LayoutTextModel leadText;
    private final LayoutTextModel trailText;

    public TitledTextPair(String title, LayoutTextModel leadText, LayoutTextModel trailText) {
        this.title = title;
        this.leadText = leadText;
        this.trailText = trailText;
    }

    public String getTitle() {
        return title;
    }

    public LayoutTextModel getLeadText() {
        return leadText;
    }

    public LayoutTextModel getTrailText() {
        return trailText;
    }

    /**
     * Chaining builder. Any part left unset is passed to the constructor as null.
     */
    public static class Builder {
        private String title;
        private LayoutTextModel leadText;
        private LayoutTextModel trailText;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLeadText(LayoutTextModel leadText) {
            this.leadText = leadText;
            return this;
        }

        public Builder setTrailText(LayoutTextModel trailText) {
            this.trailText = trailText;
            return this;
        }

        public TitledTextPair build() {
            return new TitledTextPair(title, leadText, trailText);
        }
    }
}
