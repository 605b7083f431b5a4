package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * One locale of a region: its code (e.g. "en") and the name shown for it.
 */
public class LanguageModel {
    @SerializedName("locale")
    public String locale;
    @SerializedName("localeText")
    public String localeText;
}
