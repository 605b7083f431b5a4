/*
 * Reads and writes the listing response. The JSON "items" array maps to the data property,
 * pagination and sort options go through Moshi's adapters for their own types, and customData goes
 * through a String-to-Any map adapter. fromJson collects each key into a local and builds the
 * result after the closing brace. toJson writes the same four keys back, so fromJson can read its
 * output again. No key is required.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkUserGeneratedContentJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserGeneratedContent>() {

    /**
     * Position in this list is the number selectName returns, so "items" is 0 and feeds data.
     */
    private val options = JsonReader.Options.of(
        "items",
        "pagination",
        "sortOptions",
        "customData"
    )

    /**
     * Each element is decoded by whichever adapter Moshi resolves for
     * NetworkUserGeneratedContentItem. "data" is only the label passed to Moshi.
     */
    private val itemsAdapter =
        moshi.adapter<List<NetworkUserGeneratedContentItem>>(
            Types.newParameterizedType(List::class.java, NetworkUserGeneratedContentItem::class.java),
            emptySet(),
            "data"
        )
    private val paginationAdapter: JsonAdapter<NetworkPagination?> =
        moshi.adapter(NetworkPagination::class.java, emptySet(), "pagination")
    private val sortOptionsAdapter =
        moshi.adapter<List<NetworkSortOption>>(
            Types.newParameterizedType(List::class.java, NetworkSortOption::class.java),
            emptySet(),
            "sortOptions"
        )
    private val customDataAdapter =
        moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "customData"
        )

    /**
     * For example, {"items":[],"pagination":null} gives an empty data list and null pagination,
     * sortOptions and customData.
     */
    override fun fromJson(reader: JsonReader): NetworkUserGeneratedContent {
        reader.beginObject()

        var data: List<NetworkUserGeneratedContentItem>? = null
        var pagination: NetworkPagination? = null
        var sortOptions: List<NetworkSortOption>? = null
        var customData: Map<String, Any?>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = itemsAdapter.fromJson(reader)
                1 -> pagination = paginationAdapter.fromJson(reader)
                2 -> sortOptions = sortOptionsAdapter.fromJson(reader)
                3 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkUserGeneratedContent(
            data = data,
            pagination = pagination,
            sortOptions = sortOptions,
            customData = customData
        )
    }

    @Suppress("RestrictedApi")
    override fun toJson(writer: JsonWriter, value: NetworkUserGeneratedContent?) {
        // Passing null throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Written under "items" rather than the property name, to match what fromJson reads.
        writer.name("items")
        itemsAdapter.toJson(writer, value.data)

        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)

        writer.name("sortOptions")
        sortOptionsAdapter.toJson(writer, value.sortOptions)

        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUserGeneratedContent)"
}
