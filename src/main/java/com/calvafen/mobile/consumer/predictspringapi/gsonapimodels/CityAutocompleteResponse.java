/*
 * Holds the list of city names from an autocomplete reply, and its getter never returns null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * City names that start with the typed text.
 */
public class CityAutocompleteResponse {
    @SerializedName("cities")
    private List<String> cities = new ArrayList<>();

    public List<String> getCities() {
        // Gson sets the field to null when the JSON holds "cities": null, so this falls back to a
        // fresh empty list that is not stored.
        return cities == null ? new ArrayList<>() : cities;
    }
}
