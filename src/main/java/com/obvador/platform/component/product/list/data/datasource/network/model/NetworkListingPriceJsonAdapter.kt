/*
 * Converts a price object with optional now, was and customData keys to NetworkListingPrice and
 * back. now and was share one NetworkPriceRange adapter, which is taken from the Moshi instance in
 * the constructor. Unknown keys are skipped while reading, and the object is built only after
 * endObject.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for converting json to [NetworkListingPrice].
 */
class NetworkListingPriceJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkListingPrice>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("now", "was", "customData")

    /**
     * Both now and was decode through this single adapter, because they have the same
     * NetworkPriceRange shape.
     */
    private val priceRangeAdapter: JsonAdapter<NetworkPriceRange?> = moshi.adapter(
        NetworkPriceRange::class.java,
        emptySet(),
        "now"
    )

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    override fun fromJson(reader: JsonReader): NetworkListingPrice? {
        var now: NetworkPriceRange? = null
        var was: NetworkPriceRange? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 fills now and index 1 fills was. For example, {"was":{"min":5}} gives a null
            // now and a was read through the range adapter.
            when (reader.selectName(options)) {
                0 -> now = priceRangeAdapter.fromJson(reader)
                1 -> was = priceRangeAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkListingPrice(
            now = now,
            was = was,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkListingPrice?) {
        // A null price cannot be written directly. The message points to the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("now")
        priceRangeAdapter.toJson(writer, value.now)
        writer.name("was")
        priceRangeAdapter.toJson(writer, value.was)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for NetworkListingPrice and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkListingPrice").append(')')
    }
}
