/*
 * Converts NetworkDynamicActionUpdateCartAnalytics to and from a flat JSON object of four strings,
 * two numbers and a customData map. One String adapter serves all four string keys, and one Float
 * adapter serves both price and total. Each is fetched from Moshi once, at construction. fromJson
 * fills local variables key by key and builds the model at the end. toJson writes all seven keys
 * back in declaration order.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionUpdateCartAnalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDynamicActionUpdateCartAnalytics>() {
    /**
     * Indexes 0 to 6 follow this order exactly, so productId is 0 and customData is 6. The when
     * branches must be kept in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "listingId", "variantId", "name",
        "price", "total", "customData")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * The boxed javaObjectType lets the adapter read and write null. A primitive float adapter
     * would reject a JSON null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "price")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkDynamicActionUpdateCartAnalytics {
        var productId: String? = null
        var listingId: String? = null
        var variantId: String? = null
        var name: String? = null
        var price: Float? = null
        var total: Float? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productId = stringAdapter.fromJson(reader)
                }
                1 -> {
                    listingId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    variantId = stringAdapter.fromJson(reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                }
                4 -> {
                    // The number is read as a double and then narrowed, so 19.99 becomes the
                    // nearest Float. A value such as 1e39 overflows to infinity and fails unless
                    // the reader is lenient.
                    price = nullableFloatAdapter.fromJson(reader)
                }
                5 -> {
                    total = nullableFloatAdapter.fromJson(reader)
                }
                6 -> {
                    // Numbers inside customData stay as Double, so {"qty": 3} gives 3.0, not an
                    // Int.
                    customData = mapOfStringAnyAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped, so new fields in the server payload leave parsing
                    // intact.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys yield null properties, and a repeated top-level key keeps its last value.
        return NetworkDynamicActionUpdateCartAnalytics(
            productId = productId,
            listingId = listingId,
            variantId = variantId,
            name = name,
            price = price,
            total = total,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionUpdateCartAnalytics?) {
        // Writing a null model needs the nullSafe() wrapper; without it, this adapter throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.listingId)
        writer.name("variantId")
        stringAdapter.toJson(writer, value_.variantId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        nullableFloatAdapter.toJson(writer, value_.price)
        writer.name("total")
        nullableFloatAdapter.toJson(writer, value_.total)
        writer.name("customData")
        mapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionUpdateCartAnalytics").append(')')
    }
}
