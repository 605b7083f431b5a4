/*
 * Converts NetworkWebCheckoutOrderItem to and from a JSON object. The constructor gets one
 * sub-adapter per distinct field type from the given Moshi, so the String adapter serves four
 * fields and the Float adapter serves two. Both fromJson and toJson hand each value to these
 * sub-adapters. Reading matches keys against a fixed options table, and writing emits the same
 * eight keys in the same order. No field is required, so any JSON object yields an item, with
 * absent keys left null.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkWebCheckoutOrderItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkWebCheckoutOrderItem>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson depend on
     * it, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "externalID",
        "productTitle", "sku", "price", "specialPrice", "quantity", "customData")

    private val productIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "productId")

    /**
     * javaObjectType asks for the boxed java.lang.Float, which can hold null, rather than the
     * primitive float.
     */
    private val priceAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "price")

    private val quantityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quantity")

    /**
     * The values are typed Any, so Moshi decodes them generically: {"size": 2} becomes a map whose
     * "size" value is the Double 2.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "customData")

    /**
     * The initial capacity 49 is exactly the length of the label: 21 + 27 + 1 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkWebCheckoutOrderItem").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkWebCheckoutOrderItem {
        var productId: String? = null
        var externalID: String? = null
        var productTitle: String? = null
        var sku: String? = null
        var price: Float? = null
        var specialPrice: Float? = null
        var quantity: Int? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 -> productId = productIdAdapter.fromJson(reader)
                1 -> externalID = productIdAdapter.fromJson(reader)
                2 -> productTitle = productIdAdapter.fromJson(reader)
                3 -> sku = productIdAdapter.fromJson(reader)
                4 -> price = priceAdapter.fromJson(reader)
                5 -> specialPrice = priceAdapter.fromJson(reader)
                6 -> quantity = quantityAdapter.fromJson(reader)
                7 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is consumed name first, then value, so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkWebCheckoutOrderItem(
            productId = productId,
            externalID = externalID,
            productTitle = productTitle,
            sku = sku,
            price = price,
            specialPrice = specialPrice,
            quantity = quantity,
            customData = customData
        )
    }

    /**
     * Every key is written even when its value is null; whether those nulls reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, networkWebCheckoutOrderItem:
    NetworkWebCheckoutOrderItem?) {
        if (networkWebCheckoutOrderItem == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        productIdAdapter.toJson(writer, networkWebCheckoutOrderItem.productId)
        writer.name("externalID")
        productIdAdapter.toJson(writer, networkWebCheckoutOrderItem.externalID)
        writer.name("productTitle")
        productIdAdapter.toJson(writer, networkWebCheckoutOrderItem.productTitle)
        writer.name("sku")
        productIdAdapter.toJson(writer, networkWebCheckoutOrderItem.sku)
        writer.name("price")
        priceAdapter.toJson(writer, networkWebCheckoutOrderItem.price)
        writer.name("specialPrice")
        priceAdapter.toJson(writer, networkWebCheckoutOrderItem.specialPrice)
        writer.name("quantity")
        quantityAdapter.toJson(writer, networkWebCheckoutOrderItem.quantity)
        writer.name("customData")
        customDataAdapter.toJson(writer, networkWebCheckoutOrderItem.customData)
        writer.endObject()
    }
}
