/*
 * Holds optional text style parts read from JSON and hands each out as a Guava Optional that is
 * absent when the field is null. Setters let code override font, size, type, color and max lines;
 * alignment can only come from JSON.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * A text style from config JSON where every part is optional: callers choose their own default
 * for whatever is absent (e.g. "medium" size, "left" alignment, "Roboto" font).
 */
public class TextStylesModel {
    @SerializedName("font")
    private String font;
    @SerializedName("size")
    private String size;
    @SerializedName("type")
    private String type;
    @SerializedName("alignment")
    private String alignment;
    @SerializedName("color")
    private ColorModel color;
    /**
     * An Integer rather than an int, so a missing value can be told apart from 0.
     */
    @SerializedName("maxLines")
    private Integer maxLines;

    public Optional<String> getFont() {
        return Optional.fromNullable(font);
    }

    public void setFont(String font) {
        this.font = font;
    }

    public Optional<String> getSize() {
        return Optional.fromNullable(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Optional<String> getType() {
        return Optional.fromNullable(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public Optional<String> getAlignment() {
        return Optional.fromNullable(alignment);
    }

    public Optional<ColorModel> getColor() {
        return Optional.fromNullable(color);
    }

    public void setColor(ColorModel color) {
        this.color = color;
    }

    public Optional<Integer> getMaxLines() {
        return Optional.fromNullable(maxLines);
    }

    /**
     * Takes an int, so once set, maxLines cannot be made absent again through this setter, unlike
     * the String and ColorModel setters, which accept null.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
