/*
 * Converts a shipping address request to and from JSON. Decoding fills locals for the known keys,
 * skips unknown ones and builds the request after endObject. Encoding writes the five keys in a
 * fixed order. The nested adapters are resolved once from Moshi at construction.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSetShippingAddressRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSetShippingAddressRequest>() {
    /**
     * The order of names gives the indexes that the when branches in fromJson expect.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("country", "state", "city", "postCode", "customData")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "country")

    private val nullableAnyAnyMapAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * All fields start null and stay null when their key is missing or holds JSON null, so an
     * empty object {} gives a request with all five fields null.
     */
    override fun fromJson(reader: JsonReader): NetworkSetShippingAddressRequest {
        var country: String? = null
        var state: String? = null
        var city: String? = null
        var postCode: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The four string keys share one nullable String adapter, so a non-string value makes
            // that adapter throw.
            when (reader.selectName(options)) {
                0 -> country = stringAdapter.fromJson(reader)
                1 -> state = stringAdapter.fromJson(reader)
                2 -> city = stringAdapter.fromJson(reader)
                3 -> postCode = stringAdapter.fromJson(reader)
                4 -> customData = nullableAnyAnyMapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value keeps the reader aligned for the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSetShippingAddressRequest(
            country = country,
            state = state,
            city = city,
            postCode = postCode,
            customData = customData
        )
    }

    /**
     * A null request is refused. To encode a nullable request, callers must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NetworkSetShippingAddressRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("postCode")
        stringAdapter.toJson(writer, value.postCode)
        writer.name("customData")
        nullableAnyAnyMapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * 21 + 32 + 1 = 54: the prefix, the class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("NetworkSetShippingAddressRequest").append(')')
    }
}
