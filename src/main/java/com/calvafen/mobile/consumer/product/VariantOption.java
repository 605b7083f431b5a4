/*
 * Gson model of one variant option group: name, display name, option strings and colour swatches
 * from the matching JSON keys.
 */
package com.calvafen.mobile.consumer.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VariantOption {

    @SerializedName("Name")
    private String name;

    @SerializedName("DisplayName")
    private String displayName;

    @SerializedName("Options")
    private String[] options;

    @SerializedName("ColorSwatches")
    private List<ColorSwatch> colorSwatches;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String[] getOptions() {
        return options;
    }

    public List<ColorSwatch> getColorSwatches() {
        // When the key was absent, a new empty list is returned on each call, so additions to it
        // are not kept.
        if (colorSwatches != null) {
            return colorSwatches;
        }
        return new ArrayList<>();
    }
}
