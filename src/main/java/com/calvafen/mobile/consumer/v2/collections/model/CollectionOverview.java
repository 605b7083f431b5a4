package com.calvafen.mobile.consumer.v2.collections.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's collections (my closet), as the collection calls answer. A new overview is empty.
 */
public class CollectionOverview {

    @SerializedName("collections")
    private List<CollectionItem> collections = new ArrayList<>();

    public List<CollectionItem> getCollections() {
        return collections == null ? new ArrayList<>() : collections;
    }
}
