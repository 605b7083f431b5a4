/*
 * Converts NetworkProductDetailIds to and from a JSON object through Moshi. Reading walks the
 * object's keys once and matches each against the options table by index. It stores each matched
 * value in a local variable and builds the object only after the closing brace. Writing always
 * emits all four keys in a fixed order. The string and map adapters come from the Moshi instance
 * once, at construction, and every read and write reuses them.
 */
package com.obvador.platform.component.product.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkProductDetailIdsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkProductDetailIds>() {
    /**
     * Each name's position here is the case number used in fromJson, so reordering these names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "listingId",
            "variantId", "customData")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "productId")
    /**
     * Values inside customData are typed as Any, so nested JSON comes back as whatever Moshi's
     * Object adapter produces for maps, lists, numbers and booleans.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkProductDetailIds {
        // A key absent from the JSON leaves its field null, and a key that appears twice keeps the
        // last value read.
        var productId: String? = null
        var listingId: String? = null
        var variantId: String? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader)
                1 -> listingId = stringAdapter.fromJson(reader)
                2 -> variantId = stringAdapter.fromJson(reader)
                3 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed with their whole value, nested content included,
                    // so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkProductDetailIds(
                productId = productId,
                listingId = listingId,
                variantId = variantId,
                customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkProductDetailIds?) {
        if (value == null) {
            // A null object is rejected rather than written; callers that need JSON null must wrap
            // this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("listingId")
        stringAdapter.toJson(writer, value.listingId)
        writer.name("variantId")
        stringAdapter.toJson(writer, value.variantId)
        writer.name("customData")
        // Null fields pass through the nested adapters as JSON null, which the writer may omit
        // depending on its serializeNulls setting.
        mapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * The buildString argument is only an initial buffer capacity; the result is always the same
     * fixed label.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetworkProductDetailIds").append(')')
    }
}
