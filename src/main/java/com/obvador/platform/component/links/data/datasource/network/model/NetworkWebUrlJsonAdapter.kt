/*
 * Maps NetworkWebUrl, which LinksApi sends as its request body, to and from JSON with the keys
 * "url" and "customData". Unlike the other link adapters, it requires url to be present and
 * non-null on read, while customData stays optional. Writing always emits both keys in a fixed
 * order.
 */
package com.obvador.platform.component.links.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class NetworkWebUrlJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWebUrl>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "customData")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
        Map::class.java, String::class.java,
        Any::class.java
    ),
        emptySet(),
        "customData"
    ) as JsonAdapter<Map<String, Any>?>

    override fun toString(): String = "GeneratedJsonAdapter(NetworkWebUrl)"

    override fun fromJson(reader: JsonReader): NetworkWebUrl {
        // url is nullable here only while reading, so that an absent key can be detected and
        // reported after the loop ends.
        var url: String? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit {"url":null} fails at once with unexpectedNull, before the rest of
                // the object is read.
                0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If no "url" key was seen, as in {"customData":{}}, missingProperty is thrown here, after
        // endObject.
        return NetworkWebUrl(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkWebUrl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
