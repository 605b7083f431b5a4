/*
 * Maps one catalog category from JSON with hyphenated keys, including its id, display name, path,
 * item count and nested sub-categories of the same type, so Gson reads a whole category tree
 * recursively.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class CategoryModel {
    @SerializedName("category-id")
    private String categoryId;
    @SerializedName("display-name")
    private String displayName;
    @SerializedName("category-path")
    private String categoryPath;
    /**
     * Because this is an int, a missing "item-count" key reads as 0.
     */
    @SerializedName("item-count")
    private int itemCount;
    @SerializedName("sub-categories")
    private List<CategoryModel> subCategories;


    public String getDisplayName() {
        return displayName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Returns a new empty LinkedList when there are no sub-categories, so tree walks stop at
     * leaves without null checks; anything added to that list is not stored.
     */
    public List<CategoryModel> getSubCategories() {
        return subCategories==null ? new LinkedList<>() : subCategories;
    }

    public void setSubCategories(List<CategoryModel> subCategories) {
        this.subCategories = subCategories;
    }
}
