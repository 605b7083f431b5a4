/*
 * Holds text styling read by Gson, where the field initializers supply defaults for keys missing
 * from the JSON. The getters turn the stored strings into Size, Type and Alignment values, falling
 * back to a fixed constant when a string names no constant.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LayoutTextModel {
    @SerializedName("alignment")
    private String alignment;
    @SerializedName("color")
    private ColorModel color = new ColorModel(1.0, 0, 0, 0);
    @SerializedName("type")
    private String type = "REGULAR";
    @SerializedName("size")
    private String size = "MEDIUM";
    @SerializedName("androidFont")
    private String androidFont = "Roboto";

    /**
     * A null size, as when the JSON sets size to null, passes through as null. Any string naming
     * no Size constant, including a case variant since valueOf is case-sensitive, becomes MEDIUM.
     */
    public Size getSize() {
        if (size == null) {
            return null;
        }

        try {
            return Size.valueOf(size);
        } catch (IllegalArgumentException e) {
            return Size.MEDIUM;
        }
    }

    public void setSize(final String size) {
        this.size = size;
    }

    /**
     * Each null read builds a fresh default instance, so callers never receive null.
     */
    public ColorModel getColor() {
        return color == null ? new ColorModel(1.0, 0, 0, 0) : color;
    }

    public void setColor(final ColorModel color) {
        this.color = color;
    }

    /**
     * Unlike getSize and getAlignment, this maps null to REGULAR as well, so it never returns
     * null.
     */
    public Type getType() {
        if (type == null) {
            return Type.REGULAR;
        }

        try {
            return Type.valueOf(type);
        } catch (IllegalArgumentException e) {
            return Type.REGULAR;
        }
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Alignment getAlignment() {
        if (alignment == null) {
            return null;
        }

        try {
            return Alignment.valueOf(alignment);
        } catch (IllegalArgumentException e) {
            return Alignment.CENTER;
        }
    }

    public void setAlignment(final String alignment) {
        this.alignment = alignment;
    }

    public String getAndroidFont() {
        return androidFont;
    }

    public void setAndroidFont(String androidFont) {
        this.androidFont = androidFont;
    }
}
