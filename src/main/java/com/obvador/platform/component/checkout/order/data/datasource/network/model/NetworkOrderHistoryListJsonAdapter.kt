/*
 * Converts NetworkOrderHistoryList to and from JSON with Moshi, passing each of its three fields
 * to a delegate adapter resolved once at construction. The JSON key "items" feeds the data
 * property, so both directions use "items" while the Kotlin side calls it data. Unknown keys are
 * skipped and missing ones stay null.
 */
package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkOrderHistoryListJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkOrderHistoryList>() {
    /**
     * Positions 0, 1 and 2 are the selectName results matched in fromJson, so this order and the
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "pagination",
        "customData"
    )

    /**
     * Built for the parameterized List<NetworkOrderSummary> type; "data" is the property name, not
     * the JSON key.
     */
    private val dataAdapter: JsonAdapter<List<NetworkOrderSummary>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkOrderSummary::class.java
            ),
            emptySet(),
            "data"
        )

    private val paginationAdapter: JsonAdapter<NetworkPagination?> =
        moshi.adapter(
            NetworkPagination::class.java,
            emptySet(),
            "pagination"
        )

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "customData"
        )

    override fun fromJson(reader: JsonReader): NetworkOrderHistoryList {
        var data: List<NetworkOrderSummary>? = null
        var pagination: NetworkPagination? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                1 -> pagination = paginationAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key is consumed name first, then value, leaving the reader
                    // on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkOrderHistoryList(
            data = data,
            pagination = pagination,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkOrderHistoryList?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Written under "items" to mirror fromJson, so a round trip keeps the list; null fields
        // appear only if the writer serializes nulls.
        writer.name("items")
        dataAdapter.toJson(writer, value.data)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 matches the result length: 21 for the prefix, 23 for the class name and 1 for the
        // closing paren.
        return StringBuilder(45)
            .append("GeneratedJsonAdapter(")
            .append("NetworkOrderHistoryList")
            .append(')')
            .toString()
    }
}
