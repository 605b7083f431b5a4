/*
 * Wraps the closet list found under the JSON key response; getResponse returns a fresh empty Guava
 * list when that key was missing or null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyClosetResponse
{
    @SerializedName("response")
    private List<MyClosetProduct> products;

    public List<MyClosetProduct> getResponse() {
        return products == null ? Lists.<MyClosetProduct>newArrayList() : products;
    }
}
