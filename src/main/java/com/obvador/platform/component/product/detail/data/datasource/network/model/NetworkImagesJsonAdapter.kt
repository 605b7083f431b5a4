/*
 * Maps NetworkImages to and from a JSON object with a single key, default, holding a list of
 * strings. A list adapter is taken from Moshi once and used for both reading and writing. Other
 * keys are skipped on read.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkImages>() {
    private val options: JsonReader.Options = JsonReader.Options.of("default")
    /**
     * The parameterized List of String type makes Moshi parse each element as a string.
     */
    private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "default")

    override fun fromJson(reader: JsonReader): NetworkImages {
        // Stays null when the key is missing, so NetworkImages.default is null and not an empty
        // list.
        var images: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> images = listAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkImages(
                default = images
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkImages?) {
        // A null NetworkImages cannot be written directly; wrap the adapter with nullSafe for that
        // case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        listAdapter.toJson(writer, value.default)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NetworkImages").append(')')
    }
}
