/*
 * Converts between a cart item's JSON object and NetworkCartItem using Moshi's streaming reader
 * and writer. At construction it asks the Moshi instance once for a delegate adapter per value
 * type, and reads and writes reuse those delegates for every item. fromJson walks the object's
 * members, matches each name against a fixed options table, and fills the matching local variable.
 * It then builds the item from those locals. toJson writes every property back under the same
 * seventeen names in a fixed order.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Holds no per-call state: every field is set once from the Moshi instance passed in, so one
 * adapter can serve any number of items.
 */
class NetworkCartItemJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCartItem>() {
    override fun toString(): String = "GeneratedJsonAdapter(NetworkCartItem)"
    /**
     * The position of each name here is the number that fromJson's when branches match on, for
     * example "quantity" is at position 7, so it goes to branch 7. Inserting or reordering a name
     * shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "color", "id", "productId", "listingId", "title", "thumbnailUrl", "quantity", "variantId", "variantName", "price", "total", "promotions", "shipmentType", "availableShipmentTypes", "isInStock", "customData")

    /**
     * One String adapter serves all ten string properties; the "brand" argument only labels this
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brand")
    /**
     * The boxed Integer type lets a JSON null or a missing quantity stay null instead of requiring
     * a primitive int.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "quantity")
    /**
     * Shared by price and total, which both carry NetworkPrice.
     */
    private val priceAdapter: JsonAdapter<NetworkPrice?> = moshi.adapter(NetworkPrice::class.java, emptySet(), "price")
    /**
     * Types.newParameterizedType keeps the NetworkPromotion element type, which List::class.java
     * alone would lose to erasure.
     */
    private val promotionsAdapter: JsonAdapter<List<NetworkPromotion>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPromotion::class.java), emptySet(), "promotions")
    private val availableShipmentTypesAdapter: JsonAdapter<Map<String, NetworkCartItemShipmentType>?> = moshi.adapter(Types.newParameterizedType(
            Map::class.java, String::class.java, NetworkCartItemShipmentType::class.java), emptySet(),
            "availableShipmentTypes")

    private val isInStockAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isInStock")

    /**
     * With Any as the value type, Moshi's built-in object adapter picks the value form from the
     * JSON itself, reading numbers as Double and nested objects and arrays as maps and lists.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * Every local starts as null, so a key absent from the JSON gives a null property. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NetworkCartItem {
        var brand: String? = null
        var color: String? = null
        var id: String? = null
        var productId: String? = null
        var listingId: String? = null
        var title: String? = null
        var thumbnailUrl: String? = null
        var quantity: Int? = null
        var variantId: String? = null
        var variantName: String? = null
        var price: NetworkPrice? = null
        var total: NetworkPrice? = null
        var promotions: List<NetworkPromotion>? = null
        var shipmentType: String? = null
        var availableShipmentTypes: Map<String, NetworkCartItemShipmentType>? = null
        var isInStock: Boolean? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 when the name is not among
            // them.
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> color = stringAdapter.fromJson(reader)
                2 -> id = stringAdapter.fromJson(reader)
                3 -> productId = stringAdapter.fromJson(reader)
                4 -> listingId = stringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader)
                6 -> thumbnailUrl = stringAdapter.fromJson(reader)
                7 -> quantity = integerAdapter.fromJson(reader)
                8 -> variantId = stringAdapter.fromJson(reader)
                9 -> variantName = stringAdapter.fromJson(reader)
                10 -> price = priceAdapter.fromJson(reader)
                11 -> total = priceAdapter.fromJson(reader)
                12 -> promotions = promotionsAdapter.fromJson(reader)
                13 -> shipmentType = stringAdapter.fromJson(reader)
                14 -> availableShipmentTypes = availableShipmentTypesAdapter.fromJson(reader)
                15 -> isInStock = isInStockAdapter.fromJson(reader)
                16 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed for an unknown member: skipping only the name would
                    // leave its value, even a whole nested object, to be read as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and follow the constructor's parameter order, not the options
        // order.
        return NetworkCartItem(brand, color, id, productId, listingId, title, thumbnailUrl, quantity, variantId, variantName, price, total, promotions, shipmentType, availableShipmentTypes, isInStock, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkCartItem?) {
        // A null item is rejected here; callers that may pass null must use the nullSafe wrapper
        // named in the message.
        if (value == null) throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All seventeen names are written in one fixed order, and a null property is handed to its
        // delegate adapter as is.
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("listingId")
        stringAdapter.toJson(writer, value.listingId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("quantity")
        integerAdapter.toJson(writer, value.quantity)
        writer.name("variantId")
        stringAdapter.toJson(writer, value.variantId)
        writer.name("variantName")
        stringAdapter.toJson(writer, value.variantName)
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        writer.name("total")
        priceAdapter.toJson(writer, value.total)
        writer.name("promotions")
        promotionsAdapter.toJson(writer, value.promotions)
        writer.name("shipmentType")
        stringAdapter.toJson(writer, value.shipmentType)
        writer.name("availableShipmentTypes")
        availableShipmentTypesAdapter.toJson(writer, value.availableShipmentTypes)
        writer.name("isInStock")
        isInStockAdapter.toJson(writer, value.isInStock)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
