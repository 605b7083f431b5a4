/*
 * Reads and writes NetworkLoginRequest as a JSON object with the keys username and password, using
 * Moshi's String adapter for both values. Reading accepts the keys in any order, skips unknown
 * ones and fails on a null or absent value; writing emits both keys in a fixed order.
 */
package com.obvador.app.platform.data.network.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetworkLoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkLoginRequest>() {
    /**
     * The index selectName returns follows this order: 0 is username, 1 is password.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): NetworkLoginRequest {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull instead of leaving the field unset; a repeated
                // key just overwrites the earlier value.
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // -1 means a name not in options; both the name and its value must be skipped
                    // to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is read, so {"username":"a"} fails here
        // with missingProperty for password.
        return NetworkLoginRequest(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkLoginRequest?) {
        if (value == null) {
            // A null request cannot be written; a nullable result needs the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkLoginRequest)"
}
