/*
 * Filled through its setters before it is sent. Unset strings stay null and unset flags stay
 * false, so a bare request asks for no counts and no sorting by count.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the categories under rootCategory ("" for the top level) in the given category column.
 */
public class CategoryListRequest {
    @SerializedName("categoryColumn")
    private String categoryColumn;
    @SerializedName("rootCategory")
    private String rootCategory;
    @SerializedName("includeCounts")
    private boolean includeCounts;
    @SerializedName("sortByCount")
    private boolean sortByCount;

    public void setCategoryColumn(String categoryColumn) {
        this.categoryColumn = categoryColumn;
    }

    /**
     * Null and the empty string differ here: with Gson's defaults, a null root is left out of the
     * JSON entirely.
     */
    public void setRootCategory(String rootCategory) {
        this.rootCategory = rootCategory;
    }

    public void setIncludeCounts(boolean includeCounts) {
        this.includeCounts = includeCounts;
    }

    public void setSortByCount(boolean sortByCount) {
        this.sortByCount = sortByCount;
    }
}
