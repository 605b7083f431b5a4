/*
 * Holds the "socialMedia" list from JSON.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the social media feed.
 */
public class RecentMediaResponse {
    @SerializedName("socialMedia")
    private List<Media> socialMedia = new ArrayList<>();

    /**
     * The field starts as an empty list, but an explicit JSON null replaces it, so the getter
     * substitutes a new empty list and never returns null.
     */
    public List<Media> getSocialMedia() {
        return socialMedia == null ? new ArrayList<>() : socialMedia;
    }
}
