package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores found near a place, nearest first, and the point the search was centred on.
 */
public class StoreSearchResponse {
    @SerializedName("stores")
    private List<StoreSearchResponseEntry> stores = new ArrayList<>();
    @SerializedName("queryLocation")
    private LocationModel queryLocation;

    public List<StoreSearchResponseEntry> getStores() {
        return stores;
    }

    public LocationModel getQueryLocation() {
        return queryLocation;
    }
}
