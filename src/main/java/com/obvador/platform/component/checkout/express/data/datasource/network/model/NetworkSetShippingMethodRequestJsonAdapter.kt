/*
 * Converts a shipping method request to and from JSON and enforces that id is present and
 * non-null. Decoding reads the id and customData, skips other keys, and fails when id is JSON null
 * or absent. Encoding always writes both keys. The nested adapters are fetched once from Moshi at
 * construction.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkSetShippingMethodRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSetShippingMethodRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "customData")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableAnyAnyMapAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * id stays nullable until the object ends, so a missing key can be told apart and reported
     * after the loop.
     */
    override fun fromJson(reader: JsonReader): NetworkSetShippingMethodRequest {
        var id: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "id": null fails at once with an unexpected-null error that names
                // the key.
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> customData = nullableAnyAnyMapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "id" key appeared at all, the elvis operator throws a missing-property error.
        return NetworkSetShippingMethodRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkSetShippingMethodRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        // The value's id is non-null by type, so this always writes a string.
        stringAdapter.toJson(writer, value.id)
        writer.name("customData")
        nullableAnyAnyMapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * The capacity is the 21-character prefix, the 31-character class name and 1 for ')', which
     * makes 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NetworkSetShippingMethodRequest").append(')')
    }
}
