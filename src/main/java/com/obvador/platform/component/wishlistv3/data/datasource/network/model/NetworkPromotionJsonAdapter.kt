package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkPromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPromotion>() {

    // Define the possible JSON keys
    private val options: JsonReader.Options = JsonReader.Options.of("badges", "messages")

    // Adapter for list of strings (badges, messages)
    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "badges")

    // Parsing the NetworkPromotion from JSON
    override fun fromJson(reader: JsonReader): NetworkPromotion {
        var badges: List<String>? = null
        var messages: List<String>? = null

        // Start reading the object
        reader.beginObject()

        // Iterate over each key in the object
        while (reader.hasNext()) {
            // Absent keys leave null, not an empty list, so consumers can tell a missing list from
            // an empty one.
            when (reader.selectName(options)) {
                0 -> badges = listAdapter.fromJson(reader) // Parse the "badges" key
                1 -> messages = listAdapter.fromJson(reader) // Parse the "messages" key
                -1 -> { // Skip unknown keys
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // End reading the object
        reader.endObject()

        // Instantiate the NetworkPromotion object
        return NetworkPromotion(
            badges = badges,
            messages = messages
        )
    }

    // Writing the NetworkPromotion to JSON
    override fun toJson(writer: JsonWriter, value: NetworkPromotion?) {
        // A null value throws rather than writing JSON null. Use nullSafe() where null must be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Start writing the object
        writer.beginObject()

        // Writing the "badges" key
        writer.name("badges")
        listAdapter.toJson(writer, value.badges)

        // Writing the "messages" key
        writer.name("messages")
        listAdapter.toJson(writer, value.messages)

        // End writing the object
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 + 1, the exact length of the result.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("NetworkPromotion")
            append(')')
        }
    }
}
