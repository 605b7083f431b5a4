/*
 * Reads and writes NetworkPagination as a JSON object with the keys numberOfItems, next and
 * previous, using Moshi's streaming reader and writer. fromJson matches each key against a names
 * table, hands the value to an Int or String adapter taken from the Moshi instance, and builds the
 * object after the closing brace. toJson writes the three keys in a fixed order.
 */
package com.obvador.platform.pagination.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkPaginationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPagination>() {

    /**
     * The order here fixes the indices selectName returns: 0 numberOfItems, 1 next, 2 previous,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("numberOfItems",
            "next",
            "previous")

    private val numberOfItemsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(),
            "numberOfItems")

    /**
     * One String adapter serves both next and previous.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "next")

    override fun fromJson(reader: JsonReader): NetworkPagination {
        reader.beginObject()
        // Keys absent from the input stay null, so {} gives a pagination with all fields null; a
        // repeated key keeps its last value.
        var numberOfItems: Int? = null
        var next: String? = null
        var previous: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> numberOfItems = numberOfItemsAdapter.fromJson(reader)
                1 -> next = stringAdapter.fromJson(reader)
                2 -> previous = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are dropped so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkPagination(
                numberOfItems = numberOfItems,
                next = next,
                previous = previous
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkPagination?) {
        if (value_ == null) {
            // A null root value cannot be written by this adapter and throws instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("numberOfItems")
        numberOfItemsAdapter.toJson(writer, value_.numberOfItems)
        writer.name("next")
        stringAdapter.toJson(writer, value_.next)
        writer.name("previous")
        stringAdapter.toJson(writer, value_.previous)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(39).append("GeneratedJsonAdapter(").append("NetworkPagination").append(')').toString()
}
