/*
 * Converts NetworkWalletLoyaltyCardRequest to and from JSON with Moshi. Unlike the other adapters,
 * it enforces that loyaltyInfo is present: fromJson collects it in a nullable variable while
 * looping over the keys, and checks it only after endObject. customData stays optional, unknown
 * keys are skipped, and toJson writes loyaltyInfo before customData.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkWalletLoyaltyCardRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkWalletLoyaltyCardRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loyaltyInfo", "customData")

    /**
     * This adapter's result is checked for null in fromJson, so a JSON null for loyaltyInfo is
     * rejected rather than stored.
     */
    private val networkLoyaltyAdapter: JsonAdapter<NetworkLoyalty> =
            moshi.adapter(NetworkLoyalty::class.java, emptySet(), "loyaltyInfo")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * The capacity of 53 equals 21 + 31 + 1 characters.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NetworkWalletLoyaltyCardRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkWalletLoyaltyCardRequest {
        var loyaltyInfo: NetworkLoyalty? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit "loyaltyInfo": null throws a JsonDataException right away, naming
                // the field and the reader's path.
                0 -> loyaltyInfo = this.networkLoyaltyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("loyaltyInfo", "loyaltyInfo", reader)

                1 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // If the key never appeared, loyaltyInfo is still null at this point, and missingProperty
        // throws. For example, {"customData": {}} fails here rather than inside the loop.
        return NetworkWalletLoyaltyCardRequest(
                loyaltyInfo = loyaltyInfo ?: throw Util.missingProperty("loyaltyInfo",
                "loyaltyInfo", reader),
                customData = customData
            )
    }

    override fun toJson(writer: JsonWriter, value: NetworkWalletLoyaltyCardRequest?) {
        // A null request throws. loyaltyInfo cannot be null at this point, and customData may be.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loyaltyInfo")
        this.networkLoyaltyAdapter.toJson(writer, value.loyaltyInfo)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
