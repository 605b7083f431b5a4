/*
 * Converts NetworkBilling to and from a JSON object with the keys address and customData. The
 * constructor gets one adapter per field from the Moshi instance once, and both fromJson and
 * toJson hand each value to its adapter.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkBillingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkBilling>() {
    /**
     * The indexes here match the when branches in fromJson: 0 is address and 1 is customData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "customData")

    private val addressAdapter: JsonAdapter<NetworkAddress?> = moshi.adapter<NetworkAddress?>(NetworkAddress::class.java,
            emptySet(), "address")

    /**
     * Typed as Any, so customData is read in whatever JSON shape arrives: a map, list, string,
     * number or boolean.
     */
    private val customDataAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
            "customData")

    /**
     * Keys may arrive in any order. A missing key leaves its field null, and a repeated key keeps
     * the last value read.
     */
    public override fun fromJson(reader: JsonReader): NetworkBilling? {
        var address: NetworkAddress? = null
        var customData: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> address = addressAdapter.fromJson(reader)
                1 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkBilling(
            address = address,
            customData = customData,
        )
    }

    /**
     * Both names are written every time, even for null fields. The writer's serializeNulls setting
     * decides whether those null values appear in the output.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkBilling?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity 36 is the label's exact length: 21 characters for GeneratedJsonAdapter(, 14 for
     * NetworkBilling and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("NetworkBilling").append(')') }
}
