/*
 * Reads and writes NetworkCookie JSON with Moshi. fromJson scans the object for name, value and
 * rawValue, skips other keys, and then calls the constructor. toJson always writes all three keys.
 * One nullable String adapter handles every field.
 */
package com.obvador.app.platform.data.network.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * @see NetworkCookie
 */
internal class NetworkCookieJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkCookie>() {

    /**
     * Indices 0 to 2 match the when branches in fromJson, so reordering these names would remap
     * the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "value",
        "rawValue"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${NetworkCookie::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkCookie {
        // Absent keys and JSON nulls both yield null here and reach the constructor unchanged; if
        // a key repeats, its last value wins.
        var name: String? = null
        var value: String? = null
        var rawValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> rawValue = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCookie(
            name = name,
            value = value,
            rawValue = rawValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkCookie?) {
        // Null input throws rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written by name in a fixed order: name, value, rawValue.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("rawValue")
        nullableStringAdapter.toJson(writer, value_.rawValue)
        writer.endObject()
    }
}
