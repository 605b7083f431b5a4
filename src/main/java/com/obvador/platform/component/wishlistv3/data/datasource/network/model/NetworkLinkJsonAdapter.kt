package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads title, content and url. Any key that is missing stays null in the result.
 */
class NetworkLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkLink>() {

    // Define the possible JSON keys
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "url")

    // Adapter for string values (title, content, url)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    // Parsing the NetworkLink from JSON
    override fun fromJson(reader: JsonReader): NetworkLink {
        var title: String? = null
        var content: String? = null
        var url: String? = null

        // Start reading the object
        reader.beginObject()

        // Iterate over each key in the object
        while (reader.hasNext()) {
            // A key repeated in the object overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) // Parse the "title" key
                1 -> content = stringAdapter.fromJson(reader) // Parse the "content" key
                2 -> url = stringAdapter.fromJson(reader) // Parse the "url" key
                -1 -> { // Skip unknown keys
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // End reading the object
        reader.endObject()

        // Instantiate the NetworkLink object
        return NetworkLink(
            title = title,
            content = content,
            url = url
        )
    }

    // Writing the NetworkLink to JSON
    override fun toJson(writer: JsonWriter, value: NetworkLink?) {
        // A null value throws rather than writing JSON null. Use nullSafe() where null must be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Start writing the object
        writer.beginObject()

        // Writing the "title" key
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        // Writing the "content" key
        writer.name("content")
        stringAdapter.toJson(writer, value.content)

        // Writing the "url" key
        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        // End writing the object
        writer.endObject()
    }

    override fun toString(): String {
        // 33 = 21 + 11 + 1, the exact length of the result.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("NetworkLink")
            append(')')
        }
    }
}
