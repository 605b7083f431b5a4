/*
 * Converts NetworkOrderCartTransfer to and from JSON, passing the item list to a parameterized
 * List adapter and orderId to a boxed Int adapter. Reading collects values with presence flags
 * before it builds the object. Writing emits items and then orderId.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import com.obvador.app.platform.data.network.api.order.models.NetworkOrderItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("FunctionName")
internal class NetworkOrderCartTransferJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkOrderCartTransfer>() {
    /**
     * Index 0 is items and index 1 is orderId, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "orderId")

    /**
     * Each list element is decoded by whichever adapter Moshi resolves for NetworkOrderItem, and
     * an element that fails to decode fails the whole read.
     */
    private val nullableListOfNetworkOrderItemAdapter: JsonAdapter<List<NetworkOrderItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkOrderItem::class.java), emptySet(), "items")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "orderId")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkOrderCartTransfer)"

    override fun fromJson(reader: JsonReader): NetworkOrderCartTransfer {
        var items: List<NetworkOrderItem>? = null
        var itemsSet = false
        var orderId: Int? = null
        var orderIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = nullableListOfNetworkOrderItemAdapter.fromJson(reader)
                    items = value
                    itemsSet = true
                }
                1 -> {
                    val value = nullableIntAdapter.fromJson(reader)
                    orderId = value
                    orderIdSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only properties present in the JSON override the defaults.
        return NetworkOrderCartTransfer().apply {
            // For example, "items": [] gives an empty list and keeps orderId at 0. Sending
            // "orderId": null alone leaves items null and sets orderId to null instead of 0.
            this.items = if (itemsSet) items else this.items
            this.orderId = if (orderIdSet) orderId else this.orderId
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkOrderCartTransfer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // With the default writer settings, a null items list is left out, while a fresh object's
        // orderId of 0 is written.
        writer.beginObject()
        writer.name("items")
        nullableListOfNetworkOrderItemAdapter.toJson(writer, value_.items)
        writer.name("orderId")
        nullableIntAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }
}
