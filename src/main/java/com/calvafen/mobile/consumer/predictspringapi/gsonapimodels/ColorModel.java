package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * A colour as layout JSON gives it: alpha as a 0 to 1 fraction, red, green and blue as 0 to 255.
 */
public class ColorModel {
    @SerializedName("a")
    private double a = 1.0;
    @SerializedName("r")
    private int r;
    @SerializedName("g")
    private int g;
    @SerializedName("b")
    private int b;

    /**
     * Opaque black. Gson uses it too, so that a missing "a" stays opaque.
     */
    public ColorModel() {
    }

    public ColorModel(double a, int r, int g, int b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * From an Android ARGB colour int.
     */
    public ColorModel(int color) {
        this(Color.alpha(color) / 255.0, Color.red(color), Color.green(color), Color.blue(color));
    }

    public double getA() {
        return a;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public int toAndroidColor() {
        return Color.argb((int) (a * 255.0), r, g, b);
    }
}
