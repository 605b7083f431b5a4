/*
 * Converts NetworkWebCheckoutOrder to and from JSON, covering the order's currency, item list,
 * numeric id, subtotal and free-form custom data. Nested items go through a List adapter that
 * Moshi builds from the element type, so each item is read and written by the adapter Moshi
 * resolves for NetworkWebCheckoutOrderItem. fromJson and toJson share the per-field adapters
 * created once in the constructor. Absent or unknown keys never fail the read.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkWebCheckoutOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkWebCheckoutOrder>() {
    /**
     * The index order here must match the when branches in fromJson: currency is 0 and customData
     * is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "items", "orderId",
        "subtotal", "customData")

    private val currencyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "currency")

    /**
     * Types.newParameterizedType builds List<NetworkWebCheckoutOrderItem> so Moshi can pick the
     * element adapter; an empty JSON array gives an empty list, not null.
     */
    private val itemsAdapter: JsonAdapter<List<NetworkWebCheckoutOrderItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkWebCheckoutOrderItem::class.java), emptySet(), "items")

    /**
     * orderId is read through an Int adapter, so a JSON number with a fractional part, such as
     * 12.5, fails the read instead of being truncated.
     */
    private val orderIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "orderId")

    private val subtotalAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "subtotal")

    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "customData")

    /**
     * The capacity 45 matches the length of the label: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetworkWebCheckoutOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkWebCheckoutOrder {
        var currency: String? = null
        var items: List<NetworkWebCheckoutOrderItem>? = null
        var orderId: Int? = null
        var subtotal: Float? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currency = currencyAdapter.fromJson(reader)
                1 -> items = itemsAdapter.fromJson(reader)
                2 -> orderId = orderIdAdapter.fromJson(reader)
                3 -> subtotal = subtotalAdapter.fromJson(reader)
                4 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader after this order for any
        // enclosing adapter.
        reader.endObject()
        return NetworkWebCheckoutOrder(
            currency = currency,
            items = items,
            orderId = orderId,
            subtotal = subtotal,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, networkWebCheckoutOrder: NetworkWebCheckoutOrder?) {
        // A null order is rejected here; callers that write a nullable order must wrap this
        // adapter with nullSafe().
        if (networkWebCheckoutOrder == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        currencyAdapter.toJson(writer, networkWebCheckoutOrder.currency)
        writer.name("items")
        itemsAdapter.toJson(writer, networkWebCheckoutOrder.items)
        writer.name("orderId")
        orderIdAdapter.toJson(writer, networkWebCheckoutOrder.orderId)
        writer.name("subtotal")
        subtotalAdapter.toJson(writer, networkWebCheckoutOrder.subtotal)
        writer.name("customData")
        customDataAdapter.toJson(writer, networkWebCheckoutOrder.customData)
        writer.endObject()
    }
}
