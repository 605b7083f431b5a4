/*
 * Reads and writes a price range JSON object with the keys "min", "max" and "customData", sending
 * each key to a typed delegate adapter by its index in a prebuilt options table. fromJson accepts
 * the keys in any order, fills nullable locals, and builds the object only after the closing
 * brace, so missing keys stay null. toJson always writes the three keys in a fixed order.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkPriceRangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPriceRange>() {
    /**
     * The index of each name here is what the when branches in fromJson match: 0 is min, 1 is max
     * and 2 is customData.
     */
    private val options = JsonReader.Options.of("min", "max", "customData")
    private val floatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "min")
    private val anyMapAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "customData"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(${NetworkPriceRange::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkPriceRange {
        var customData: Map<String, Any>? = null
        var min: Float? = null
        var max: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> min = floatAdapter.fromJson(reader)
                1 -> max = floatAdapter.fromJson(reader)
                // Moshi decodes JSON numbers inside an Any-valued map as Double, so {"n": 2}
                // arrives as 2.0.
                2 -> customData = anyMapAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkPriceRange(min, max, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkPriceRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        floatAdapter.toJson(writer, value.min)
        writer.name("max")
        floatAdapter.toJson(writer, value.max)
        writer.name("customData")
        anyMapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
