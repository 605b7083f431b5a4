package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * A border from layout JSON: stroke width and corner radius in pixels, and an optional colour.
 */
public class BorderModel {
    @SerializedName("width")
    private int width;
    @SerializedName("radius")
    private float radius;
    @SerializedName("color")
    private ColorModel color;

    public BorderModel() {
    }

    public BorderModel(ColorModel color, int width, float radius) {
        this.color = color;
        this.width = width;
        this.radius = radius;
    }

    public int getWidth() {
        return width;
    }

    public float getRadius() {
        return radius;
    }

    public Optional<ColorModel> getColor() {
        return Optional.fromNullable(color);
    }
}
