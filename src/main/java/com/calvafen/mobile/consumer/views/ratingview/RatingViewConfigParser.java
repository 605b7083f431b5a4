/*
 * Turns a JSON string into a RatingViewConfig builder using Gson.
 */
package com.calvafen.mobile.consumer.views.ratingview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;

public class RatingViewConfigParser {

    /**
     * Mirrors the JSON keys optional, field and fillColor; a missing key leaves false or null.
     */
    private class RatingViewConfigJson {
        @SerializedName("optional")
        private boolean optional;

        @SerializedName("field")
        private String fieldName;

        @SerializedName("fillColor")
        private ColorModel fillColor;
    }

    private final Gson gson;

    public RatingViewConfigParser() {
        this.gson = new Gson();
    }

    /**
     * Returns the builder rather than a built config, so callers can still change or complete it
     * before calling build.
     */
    public RatingViewConfig.Builder parse(String config) {
        RatingViewConfigJson json = this.gson.fromJson(config, RatingViewConfigJson.class);

        return new RatingViewConfig.Builder()
                .setOptional(json.optional)
                .setFieldName(json.fieldName)
                .setFillColor(json.fillColor);
    }
}
