/*
 * Converts one page of reviews to and from JSON with Moshi. The JSON key "reviews" fills the data
 * property. The review list, the pagination block and the sort options are each handed to their
 * own delegate adapter, and customData is kept as a loose map. None of the four fields is
 * required, so a missing or null key leaves that property null.
 */
package com.obvador.platform.component.product.reviewdetail.data.datasource.network.model

import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated moshi json adapter for [NetworkReviewDetailList]
 */
internal class NetworkReviewDetailListJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkReviewDetailList>() {
    /**
     * The wire name is "reviews", not "data", so that the list property can keep the name data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reviews",
        "pagination",
        "sortOptions",
        "customData"
    )

    /**
     * Each element of the list is read and written by whatever adapter the Moshi instance supplies
     * for NetworkReviewDetail.
     */
    private val dataAdapter: JsonAdapter<List<NetworkReviewDetail>> = moshi.adapter<List<NetworkReviewDetail>>(
        Types.newParameterizedType(
            List::class.java,
            NetworkReviewDetail::class.java
        ),
        emptySet(),
        "data"
    )

    private val paginationAdapter: JsonAdapter<NetworkPagination> = moshi.adapter<NetworkPagination>(
        NetworkPagination::class.java,
        emptySet(),
        "pagination"
    )

    private val sortOptionsAdapter: JsonAdapter<List<NetworkSortOption>> = moshi.adapter<List<NetworkSortOption>>(
        Types.newParameterizedType(
            List::class.java,
            NetworkSortOption::class.java
        ),
        emptySet(),
        "sortOptions"
    )

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
        Any>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    /**
     * Example: {"reviews":[{"id":"r1"}],"total":9} produces a one-item data list with null
     * pagination, sortOptions and customData, and "total" is skipped.
     */
    override fun fromJson(reader: JsonReader): NetworkReviewDetailList {
        var data: List<NetworkReviewDetail>? = null
        var pagination: NetworkPagination? = null
        var sortOptions: List<NetworkSortOption>? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                1 -> pagination = paginationAdapter.fromJson(reader)
                2 -> sortOptions = sortOptionsAdapter.fromJson(reader)
                3 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Locals left unset stay null here, so an empty object {} builds a list with all four
        // properties null.
        return NetworkReviewDetailList(
            data = data,
            pagination = pagination,
            sortOptions = sortOptions,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkReviewDetailList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The property read from "reviews" is written back under "reviews", so reading and writing
        // use the same key.
        writer.name("reviews")
        dataAdapter.toJson(writer, value_.data)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value_.pagination)
        writer.name("sortOptions")
        sortOptionsAdapter.toJson(writer, value_.sortOptions)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * Capacity 45 is 21 for "GeneratedJsonAdapter(" plus 23 for "NetworkReviewDetailList" plus 1
     * for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetworkReviewDetailList").append(')') }
}
