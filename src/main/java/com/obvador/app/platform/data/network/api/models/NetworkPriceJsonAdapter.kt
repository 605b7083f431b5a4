/*
 * Maps NetworkPrice to and from JSON using Moshi, with separate adapters for the Float prices, the
 * String currency fields and the free-form customData map. fromJson reads keys in any order, skips
 * unknown ones, and builds the price from whatever it found. toJson writes all five keys in a
 * fixed order.
 */
package com.obvador.app.platform.data.network.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * @see NetworkPrice
 */
internal class NetworkPriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkPrice>() {

    /**
     * Position in this list is the index selectName returns; branches 0 to 4 in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "now",
        "was",
        "currencyCode",
        "currencySymbol",
        "customData",
    )

    /**
     * Shared by now and was; Moshi reads a JSON number such as 19.99 into a Float, so values
     * beyond Float precision are rounded.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "now",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "currencyCode",
    )

    /**
     * The parameterized Map<String, Any> type lets customData accept any JSON object; Moshi's
     * built-in object adapter decides the value types, so numbers come back as Double.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "customData",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${NetworkPrice::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkPrice {
        // All fields default to null, so a missing key and an explicit null produce the same
        // NetworkPrice.
        var now: Float? = null
        var was: Float? = null
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> now = nullableFloatAdapter.fromJson(reader)
                1 -> was = nullableFloatAdapter.fromJson(reader)
                2 -> currencyCode = nullableStringAdapter.fromJson(reader)
                3 -> currencySymbol = nullableStringAdapter.fromJson(reader)
                4 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkPrice(
            now = now,
            was = was,
            currencyCode = currencyCode,
            currencySymbol = currencySymbol,
            customData = customData,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkPrice?) {
        // Null input throws instead of producing JSON null; wrap the adapter with nullSafe() for
        // that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("now")
        nullableFloatAdapter.toJson(writer, value_.now)
        writer.name("was")
        nullableFloatAdapter.toJson(writer, value_.was)
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, value_.currencyCode)
        writer.name("currencySymbol")
        nullableStringAdapter.toJson(writer, value_.currencySymbol)
        writer.name("customData")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
