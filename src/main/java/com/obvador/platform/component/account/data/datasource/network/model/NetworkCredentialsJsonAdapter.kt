/*
 * Reads and writes NetworkCredentials as a JSON object with username, password and an optional
 * customData. fromJson matches each key against options and decodes its value with the shared
 * string adapter or the map adapter. It builds the object after the closing brace and fails if
 * username or password is null or absent. toJson writes all three keys in a fixed order.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NetworkCredentialsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkCredentials>() {
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "customData")

    /**
     * One String adapter serves both username and password; it returns null for a JSON null, and
     * fromJson turns that null into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    private val nullableAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkCredentials {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var customData: Map<String, Any>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"username":null} throws here, while {} gets through the loop and
                // fails later at the missing-property check.
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)

                1 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)

                2 -> customData = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first and then value, because selectName
                    // leaves an unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCredentials(
            username = username
                ?: throw Util.missingProperty("username", "username", reader),
            password = password
                ?: throw Util.missingProperty("password", "password", reader),
            customData = customData,
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkCredentials?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        // The password is written as an ordinary JSON string, the same as username.
        stringAdapter.toJson(writer, value.password)
        writer.name("customData")
        nullableAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkCredentials)"
}
