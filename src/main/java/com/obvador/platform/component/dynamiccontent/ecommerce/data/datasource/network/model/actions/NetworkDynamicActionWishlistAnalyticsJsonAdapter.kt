/*
 * Converts NetworkDynamicActionWishlistAnalytics to and from a JSON object with the keys request,
 * name, price and customData. The per-key Moshi adapters are resolved once, at construction.
 * fromJson matches each key against an options table, hands its value to the matching adapter and
 * skips unknown keys. toJson writes all four keys back in table order. Any key may be absent,
 * which leaves that field null.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionWishlistAnalyticsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDynamicActionWishlistAnalytics>() {
    /**
     * The indices 0 to 3 returned by selectName follow this order, and the when in fromJson relies
     * on them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("request", "name", "price", "customData")

    private val requestAdapter: JsonAdapter<NetworkWishlistItemIds?> =
        moshi.adapter(
            NetworkWishlistItemIds::class.java,
            emptySet(),
            "request",
        )

    private val nameAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * javaObjectType requests the boxed Float, whose Moshi adapter accepts JSON null; a value too
     * large for a float, such as 1e40, becomes infinite and is rejected unless the reader is
     * lenient.
     */
    private val priceAdapter: JsonAdapter<Float?> =
        moshi.adapter(
            Float::class.javaObjectType,
            emptySet(),
            "price",
        )

    /**
     * Values in customData are read as generic JSON types: nested objects become maps, arrays
     * become lists and numbers become Double.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkDynamicActionWishlistAnalytics {
        var request: NetworkWishlistItemIds? = null
        var name: String? = null
        var price: Float? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> request = this.requestAdapter.fromJson(reader)
                1 -> name = this.nameAdapter.fromJson(reader)
                2 -> price = this.priceAdapter.fromJson(reader)
                3 -> customData = this.customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed without being read into any field, so new server
                    // fields leave parsing unaffected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value, and keys never seen pass null.
        return NetworkDynamicActionWishlistAnalytics(request, name, price, customData)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionWishlistAnalytics?) {
        // A null value throws instead of producing JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("request")
        this.requestAdapter.toJson(writer, value_.request)
        writer.name("name")
        this.nameAdapter.toJson(writer, value_.name)
        writer.name("price")
        this.priceAdapter.toJson(writer, value_.price)
        writer.name("customData")
        // Null fields still pass through their adapters, so whether the key appears in the output
        // depends on the writer's serializeNulls setting.
        this.customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 59 is 21 characters for the prefix, 37 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(59)
        sb.append("GeneratedJsonAdapter(")
        sb.append("NetworkDynamicActionWishlistAnalytics")
        sb.append(')')
        return sb.toString()
    }
}
