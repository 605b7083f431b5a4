/*
 * Converts NetworkLink to and from a JSON object with three string keys. fromJson reads keys in
 * any order into local variables, skips unknown ones, and builds the link after the object closes.
 * toJson writes title, content and url in that order. A single string adapter, obtained from Moshi
 * at construction, handles all three values.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkLink>() {
    /**
     * Position in this list is the number that selectName returns, which the branches in fromJson
     * rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "url")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun fromJson(reader: JsonReader): NetworkLink {
        // Each field stays null unless its key appears; a duplicated key keeps the value read
        // last.
        var title: String? = null
        var content: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> content = stringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key is discarded along with its value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkLink(
                title = title,
                content = content,
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkLink?) {
        // Null input throws instead of producing JSON null; the adapter must be wrapped with
        // nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * The buildString capacity only presizes the buffer for this fixed adapter label.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NetworkLink").append(')')
    }
}
