package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkImages>() {
    // Define the possible JSON keys
    private val options: JsonReader.Options = JsonReader.Options.of("default")

    // Adapter for defaultImages (list of strings)
    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        List::class.java,
        String::class.java
    ), emptySet(), "default")

    override fun fromJson(reader: JsonReader): NetworkImages {
        var defaultImages: List<String>? = null

        // Start reading the object
        reader.beginObject()

        // Iterate over each key in the object
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "default" never appears, defaultImages stays null rather than becoming an
                // empty list.
                0 -> defaultImages = listAdapter.fromJson(reader) // Parse the "default" key
                -1 -> { // Skip unknown keys
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // End reading the object
        reader.endObject()

        // Instantiate the NetworkImages object
        return NetworkImages(
            defaultImages = defaultImages
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkImages?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Start writing the object
        writer.beginObject()

        // Writing the "default" key with a list of strings
        writer.name("default")
        // The key is written as "default", never "defaultImages", so the output parses back
        // through this adapter.
        listAdapter.toJson(writer, value.defaultImages)

        // End the object
        writer.endObject()
    }

    override fun toString(): String {
        // 35 = 21 + 13 + 1, the exact length of the result.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("NetworkImages")
            append(')')
        }
    }
}
