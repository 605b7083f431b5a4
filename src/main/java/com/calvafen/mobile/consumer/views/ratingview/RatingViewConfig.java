/*
 * Immutable settings for a RatingView: the form field name, whether the field is optional, and the
 * star fill colour.
 */
package com.calvafen.mobile.consumer.views.ratingview;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;

public class RatingViewConfig {

    /**
     * The setters are package-private, so only code in this package, such as the parser, can fill
     * a builder; build is public.
     */
    public static class Builder {
        private boolean optional;
        private String fieldName;
        private ColorModel fillColor;

        Builder setOptional(boolean optional) {
            this.optional = optional;
            return this;
        }

        Builder setFieldName(String fieldName) {
            this.fieldName = fieldName;
            return this;
        }

        Builder setFillColor(ColorModel fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        /**
         * Unset fields keep their defaults: false for optional, and null for the field name and
         * the colour.
         */
        public RatingViewConfig build() {
            return new RatingViewConfig(
                    this.optional,
                    this.fieldName,
                    this.fillColor);
        }
    }

    private final boolean optional;
    private final String fieldName;
    private ColorModel fillColor;

    private RatingViewConfig(boolean optional, String fieldName, ColorModel fillColor) {
        this.optional = optional;
        this.fieldName = fieldName;
        this.fillColor = fillColor;
    }

    public boolean isOptional() {
        return this.optional;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public ColorModel getFillColor() {
        return this.fillColor;
    }
}
