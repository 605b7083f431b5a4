/*
 * Converts NetworkWalletLoyaltyCard to and from JSON with Moshi. fromJson reads keys in any order,
 * keeps token and customData, and skips everything else. toJson writes token and then customData.
 * Both fields may be absent or null, so any JSON object, including {}, parses successfully.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkWalletLoyaltyCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkWalletLoyaltyCard>() {
    /**
     * The index of each name here is the number selectName returns: 0 for token, 1 for customData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "customData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "token")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * The capacity of 46 equals 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetworkWalletLoyaltyCard").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkWalletLoyaltyCard {
        var token: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an unknown key falls to -1, which
            // skips both its name and its value.
            when (reader.selectName(this.options)) {
                0 -> token = this.nullableStringAdapter.fromJson(reader)

                1 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        
        return NetworkWalletLoyaltyCard(
            token = token,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkWalletLoyaltyCard?) {
        // Only a null card throws. A null token or null customData is passed on to the
        // sub-adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.nullableStringAdapter.toJson(writer, value.token)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
