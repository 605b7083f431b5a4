/*
 * Maps NetworkMigrateUser to and from a JSON object whose only recognised key is username, which
 * must be present and non-null when reading. Any other key is skipped, and writing always emits
 * exactly one username entry.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetworkMigrateUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkMigrateUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): NetworkMigrateUser {
        reader.beginObject()
        var username: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If username appears more than once, the last value wins; a JSON null throws
                // instead.
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":5} skips id, leaves username null and throws a missing-property error
        // here.
        return NetworkMigrateUser(
            username = username
                ?: throw Util.missingProperty("username", "username", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkMigrateUser?) {
        // Null values are refused; use nullSafe() wherever null is possible.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkMigrateUser)"
}
