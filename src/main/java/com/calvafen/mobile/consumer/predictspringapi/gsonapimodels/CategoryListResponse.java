/*
 * The list starts empty when the key is missing, but an explicit JSON null makes getCategories
 * return null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryListResponse {
    @SerializedName("categories")
    private List<CategoryModel> categories = new ArrayList<>();

    public List<CategoryModel> getCategories() {
        return categories;
    }
}
