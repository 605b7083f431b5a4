/*
 * Converts NetworkEndCartTransfer to and from JSON through three nullable adapters: one Float
 * adapter shared by the three amounts, plus a String adapter and an Int adapter. Reading records
 * each known key with a presence flag and applies only the present values to a fresh object.
 * Writing emits all five keys in a fixed order.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("FunctionName")
internal class NetworkEndCartTransferJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkEndCartTransfer>() {
    /**
     * This order fixes the branch numbers in fromJson: 0 is deliveryCost, 1 externalOrderId, 2
     * orderId, 3 totalPrice and 4 voucherAmount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deliveryCost", "externalOrderId", "orderId",
            "totalPrice", "voucherAmount")

    /**
     * javaObjectType asks for the boxed Float and Integer types, so these adapters accept and
     * return null instead of a primitive.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "deliveryCost")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "externalOrderId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "orderId")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkEndCartTransfer)"

    /**
     * An orderId such as 1.5 makes the Int adapter throw, and that fails the whole read.
     */
    override fun fromJson(reader: JsonReader): NetworkEndCartTransfer {
        var deliveryCost: Float? = null
        var deliveryCostSet = false
        var externalOrderId: String? = null
        var externalOrderIdSet = false
        var orderId: Int? = null
        var orderIdSet = false
        var totalPrice: Float? = null
        var totalPriceSet = false
        var voucherAmount: Float? = null
        var voucherAmountSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = nullableFloatAdapter.fromJson(reader)
                    deliveryCost = value
                    deliveryCostSet = true
                }
                1 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    externalOrderId = value
                    externalOrderIdSet = true
                }
                2 -> {
                    val value = nullableIntAdapter.fromJson(reader)
                    orderId = value
                    orderIdSet = true
                }
                3 -> {
                    val value = nullableFloatAdapter.fromJson(reader)
                    totalPrice = value
                    totalPriceSet = true
                }
                4 -> {
                    val value = nullableFloatAdapter.fromJson(reader)
                    voucherAmount = value
                    voucherAmountSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key and its value are consumed whole, so the loop stays aligned
                    // on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only properties present in the JSON override the defaults.
        return NetworkEndCartTransfer().apply {
            // For example, an input holding only "totalPrice": 12.5 gives totalPrice 12.5. In that
            // case deliveryCost, orderId and voucherAmount keep 0 and externalOrderId stays null.
            // An explicit null for any of them replaces the zero with null.
            this.deliveryCost = if (deliveryCostSet) deliveryCost else this.deliveryCost
            this.externalOrderId = if (externalOrderIdSet) externalOrderId else this.externalOrderId
            this.orderId = if (orderIdSet) orderId else this.orderId
            this.totalPrice = if (totalPriceSet) totalPrice else this.totalPrice
            this.voucherAmount = if (voucherAmountSet) voucherAmount else this.voucherAmount
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkEndCartTransfer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names come out in table order. Under Moshi's default writer settings a null value drops
        // its name, so a fresh object writes every key except externalOrderId.
        writer.beginObject()
        writer.name("deliveryCost")
        nullableFloatAdapter.toJson(writer, value_.deliveryCost)
        writer.name("externalOrderId")
        nullableStringAdapter.toJson(writer, value_.externalOrderId)
        writer.name("orderId")
        nullableIntAdapter.toJson(writer, value_.orderId)
        writer.name("totalPrice")
        nullableFloatAdapter.toJson(writer, value_.totalPrice)
        writer.name("voucherAmount")
        nullableFloatAdapter.toJson(writer, value_.voucherAmount)
        writer.endObject()
    }
}
