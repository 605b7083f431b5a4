/*
 * Holds a colour swatch's image URL and name, filled by Gson from the "Url" and "Name" keys.
 */
package com.calvafen.mobile.consumer.product;

import com.google.gson.annotations.SerializedName;

public class ColorSwatch {

    @SerializedName("Url")
    private String url;

    @SerializedName("Name")
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
