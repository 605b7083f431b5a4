/*
 * Reads and writes the token-refresh request body, a JSON object with one required refreshToken
 * string. Unknown keys are ignored when reading, and a null or absent token stops the read with an
 * error.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetworkRefreshTokenRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkRefreshTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "refreshToken")

    override fun fromJson(reader: JsonReader): NetworkRefreshTokenRequest {
        reader.beginObject()
        var refreshToken: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"refreshToken":"abc","x":1} keeps "abc" and skips x, while
                // {"refreshToken":null} throws here.
                0 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key reaches this point with refreshToken still null and throws a
        // missing-property error.
        return NetworkRefreshTokenRequest(
            refreshToken = refreshToken
                ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkRefreshTokenRequest?) {
        // Writing null is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkRefreshTokenRequest)"
}
