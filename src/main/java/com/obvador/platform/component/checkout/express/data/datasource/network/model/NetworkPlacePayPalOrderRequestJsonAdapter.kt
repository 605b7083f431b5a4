/*
 * Converts a PayPal order request to and from JSON by hand, key by key. Decoding reads each known
 * key into a local, skips unknown keys and builds the request once the object closes. Encoding
 * writes all seven keys in a fixed order. The adapters for the nested values are resolved once
 * from the Moshi instance when this adapter is created, then reused on every call.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkPlacePayPalOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPlacePayPalOrderRequest>() {
    /**
     * The position of each name is the index that selectName returns, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("payPalOrderId", "transactionId", "transactionStatus",
            "selectedShippingMethodId", "billingAddress", "shippingAddress", "customData")

    /**
     * One String adapter serves all four string fields; the field name is passed only to label
     * lookup failures.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "payPalOrderId")

    private val nullableNetworkAddressAdapter: JsonAdapter<NetworkAddress?> =
            moshi.adapter(NetworkAddress::class.java, emptySet(), "billingAddress")

    /**
     * Values inside customData are decoded by Moshi's built-in Object handling, so a JSON number
     * such as 5 comes back as the Double 5.0.
     */
    private val nullableAnyAnyMapAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * A key that is absent or explicitly null leaves its field null. If a key repeats, the last
     * value read wins.
     */
    override fun fromJson(reader: JsonReader): NetworkPlacePayPalOrderRequest {
        var payPalOrderId: String? = null
        var transactionId: String? = null
        var transactionStatus: String? = null
        var selectedShippingMethodId: String? = null
        var billingAddress: NetworkAddress? = null
        var shippingAddress: NetworkAddress? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known name, or -1 without consuming the name.
            when (reader.selectName(options)) {
                0 -> payPalOrderId = stringAdapter.fromJson(reader)
                1 -> transactionId = stringAdapter.fromJson(reader)
                2 -> transactionStatus = stringAdapter.fromJson(reader)
                3 -> selectedShippingMethodId = stringAdapter.fromJson(reader)
                4 -> billingAddress = nullableNetworkAddressAdapter.fromJson(reader)
                5 -> shippingAddress = nullableNetworkAddressAdapter.fromJson(reader)
                6 -> customData = nullableAnyAnyMapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped first and then its value, or the reader would be
                    // out of step for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkPlacePayPalOrderRequest(
            payPalOrderId = payPalOrderId,
            transactionId = transactionId,
            transactionStatus = transactionStatus,
            selectedShippingMethodId = selectedShippingMethodId,
            billingAddress = billingAddress,
            shippingAddress = shippingAddress,
            customData = customData
        )
    }

    /**
     * Rejects a null request so the caller can wrap this adapter with nullSafe(). Null fields are
     * still passed on, and whether they show up in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NetworkPlacePayPalOrderRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("payPalOrderId")
        stringAdapter.toJson(writer, value.payPalOrderId)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("transactionStatus")
        stringAdapter.toJson(writer, value.transactionStatus)
        writer.name("selectedShippingMethodId")
        stringAdapter.toJson(writer, value.selectedShippingMethodId)
        writer.name("billingAddress")
        nullableNetworkAddressAdapter.toJson(writer, value.billingAddress)
        writer.name("shippingAddress")
        nullableNetworkAddressAdapter.toJson(writer, value.shippingAddress)
        writer.name("customData")
        nullableAnyAnyMapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * The capacity is 21 characters for "GeneratedJsonAdapter(", 30 for the class name and 1 for
     * ')', which makes 52.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NetworkPlacePayPalOrderRequest").append(')')
    }
}
