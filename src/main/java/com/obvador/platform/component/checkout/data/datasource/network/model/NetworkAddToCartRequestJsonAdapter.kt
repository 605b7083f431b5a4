/*
 * Reads and writes a NetworkAddToCartRequest as a JSON object with Moshi. The constructor gets one
 * adapter per value type, so a single string adapter serves variantId, shipmentType and storeId.
 * fromJson matches names against a fixed options table and collects values into locals before
 * building the request, while toJson writes all five names in a fixed order.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkAddToCartRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkAddToCartRequest>() {
    /**
     * The index order must match the when branches in fromJson: selectName returns 0 for variantId
     * through 4 for customData, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("variantId", "quantity",
            "shipmentType", "storeId", "customData")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "variantId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "quantity")

    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * A name missing from the input leaves its field null, and a repeated name overwrites the
     * earlier value, so {"quantity":2,"quantity":3} yields quantity 3 with every other field null.
     */
    override fun fromJson(reader: JsonReader): NetworkAddToCartRequest {
        var variantId: String? = null
        var quantity: Int? = null
        var shipmentType: String? = null
        var storeId: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> variantId = stringAdapter.fromJson(reader)
                1 -> quantity = integerAdapter.fromJson(reader)
                2 -> shipmentType = stringAdapter.fromJson(reader)
                3 -> storeId = stringAdapter.fromJson(reader)
                4 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value moves the reader to the next name, so
                    // unknown keys do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkAddToCartRequest(
            variantId = variantId,
            quantity = quantity,
            shipmentType = shipmentType,
            storeId = storeId,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkAddToCartRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether a null then shows up as JSON
        // null or is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("variantId")
        stringAdapter.toJson(writer, value.variantId)
        writer.name("quantity")
        integerAdapter.toJson(writer, value.quantity)
        writer.name("shipmentType")
        stringAdapter.toJson(writer, value.shipmentType)
        writer.name("storeId")
        stringAdapter.toJson(writer, value.storeId)
        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * The capacity of 45 is the exact result length: 21 characters of prefix, 23 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("NetworkAddToCartRequest").append(')') }
}
