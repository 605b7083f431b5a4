/*
 * Immutable holder for one boolean flag and two LayoutTextModel references. The constructor is
 * private, so instances come only from the nested Builder, and the getters return exactly what the
 * builder held at build time.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;

/**
 * Ratings settings: the inlined-count flag and the two text models, kept whatever the flag says.
 */
public class ExpandableTextState {
    /**
     * The fields are final and have no setters, so changing any value means building a new
     * instance.
     */
    private final boolean numRatingsInlined;
    private final LayoutTextModel fontOptions;
    private final LayoutTextModel cellSettings;

    private ExpandableTextState(boolean numRatingsInlined, LayoutTextModel fontOptions, LayoutTextModel cellSettings) {
        this.numRatingsInlined = numRatingsInlined;
        this.fontOptions = fontOptions;
        this.cellSettings = cellSettings;
    }

    public boolean isNumRatingsInlined() {
        return numRatingsInlined;
    }

    public LayoutTextModel getFontOptions() {
        return fontOptions;
    }

    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    /**
     * build passes the current builder values into a new instance, so the builder can be reused
     * and later setter calls do not alter instances already built.
     */
    public static class Builder {
        private boolean numRatingsInlined;
        private LayoutTextModel fontOptions;
        private LayoutTextModel cellSettings;

        public Builder() {
        }

        /**
         * Returns this so calls chain, e.g. new Builder().setNumRatingsInlined(true).build().
         */
        public Builder setNumRatingsInlined(boolean numRatingsInlined) {
            this.numRatingsInlined = numRatingsInlined;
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
         * numRatingsInlined is false when setNumRatingsInlined was never called. Unset texts are null.
         */
        public ExpandableTextState build() {
            return new ExpandableTextState(numRatingsInlined, fontOptions, cellSettings);
        }
    }
}
