/*
 * Reads and writes NetworkFilterValue as a JSON object with keys id, label, numberOfItems and
 * customData. fromJson matches each key against the options table and decodes it with the adapter
 * for its type. It keeps the last value seen for each key, and absent keys stay null. toJson
 * rejects a null value and writes the four keys in that fixed order.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for converting json to [NetworkFilterValue].
 */
class NetworkFilterValueJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkFilterValue>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "label", "numberOfItems", "customData")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * javaObjectType gives the boxed Integer class, so the adapter type is Int? rather than a
     * primitive int.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "numberOfItems"
    )

    /**
     * Values are typed Any, so nested JSON is decoded into plain collections and primitives: for
     * example {"size": 3} yields a map whose value is the Double 3.0.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    override fun fromJson(reader: JsonReader): NetworkFilterValue? {
        var id: String? = null
        var label: String? = null
        var numberOfItems: Int? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index returned here follows the order of options: 2 routes to the Int adapter
            // and 3 to the map adapter.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> label = stringAdapter.fromJson(reader)
                2 -> numberOfItems = intAdapter.fromJson(reader)
                3 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // selectName left the unmatched name unread, so it is skipped first, then its
                    // value with any nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkFilterValue(
            id = id,
            label = label,
            numberOfItems = numberOfItems,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkFilterValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("numberOfItems")
        intAdapter.toJson(writer, value.numberOfItems)
        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length: 21 characters for the prefix, 18 for NetworkFilterValue and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NetworkFilterValue").append(')')
    }
}
