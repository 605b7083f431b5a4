package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A region the app can switch to, with its flag image and the locales it supports.
 */
public class CountryModel {
    @SerializedName("region")
    public String region;
    @SerializedName("regionText")
    public String regionText;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("localesSupported")
    public List<LanguageModel> localesSupported = new ArrayList<>();
}
