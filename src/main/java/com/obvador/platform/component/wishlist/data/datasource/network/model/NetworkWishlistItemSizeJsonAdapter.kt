/*
 * Converts NetworkWishlistItemSize objects to and from JSON using Moshi's streaming API. fromJson
 * walks the object's names through a fixed index table and decodes each value with one of four
 * shared typed adapters. toJson writes the nine properties back under the same names, in table
 * order.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassNaming")
internal class NetworkWishlistItemSizeJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemSize>() {
    /**
     * Each position equals a when case in fromJson, from id at 0 through title at 8. "productID"
     * is the wire name for the productId property and is used in both directions.
     */
    private val options: Options = Options.of(
        "id", "isLowOnStock", "quantity",
        "productID", "size", "sku",
        "price", "specialPrice", "title"
    )

    /**
     * One adapter serves id, quantity and productID. The boxed Integer class is requested, so the
     * adapter is typed as Int?.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLowOnStock")

    /**
     * Decodes size, sku and title; floatAdapter below likewise serves both price and specialPrice.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "size")

    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "price")

    /**
     * The object start is consumed before the locals are set up. Absent keys leave nulls, and a
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): NetworkWishlistItemSize {
        reader.beginObject()
        var id: Int? = null
        var isLowOnStock: Boolean? = null
        var quantity: Int? = null
        var productId: Int? = null
        var size: String? = null
        var sku: String? = null
        var price: Float? = null
        var specialPrice: Float? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                1 -> isLowOnStock = booleanAdapter.fromJson(reader)
                2 -> quantity = intAdapter.fromJson(reader)
                3 -> productId = intAdapter.fromJson(reader)
                4 -> size = stringAdapter.fromJson(reader)
                5 -> sku = stringAdapter.fromJson(reader)
                6 -> price = floatAdapter.fromJson(reader)
                7 -> specialPrice = floatAdapter.fromJson(reader)
                8 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    /*
                 * Unknown name, skip it.
                 */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments must follow the data class order: id, isLowOnStock, quantity,
        // productId, size, sku, price, specialPrice, title.
        return NetworkWishlistItemSize(
            id, isLowOnStock, quantity, productId,
            size, sku, price, specialPrice, title
        )
    }

    /**
     * Only a non-null item can be written. Properties are emitted in the same order as the options
     * table, and nulls are passed through to the typed adapters.
     */
    override fun toJson(writer: JsonWriter, value: NetworkWishlistItemSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in "
                    + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("isLowOnStock")
        booleanAdapter.toJson(writer, value.isLowOnStock)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("productID")
        intAdapter.toJson(writer, value.productId)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("specialPrice")
        floatAdapter.toJson(writer, value.specialPrice)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        return (
                "GeneratedJsonAdapter(" +
                        "NetworkWishlistItemSize" + ')')
    }
}
