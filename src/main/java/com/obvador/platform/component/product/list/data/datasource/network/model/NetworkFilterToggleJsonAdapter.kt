/*
 * Converts between a JSON object with optional string keys "positive" and "negative" and a
 * NetworkFilterToggle, in both directions. Reading walks the object key by key, fills two nullable
 * locals and builds the toggle after endObject. Writing always emits both keys in a fixed order,
 * whatever order they were read in.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JsonAdapter for converting json to [NetworkFilterToggle].
 */
class NetworkFilterToggleJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkFilterToggle>() {

    /**
     * The index of each name here is the branch taken in fromJson: 0 for positive, 1 for negative.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("positive", "negative")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "positive"
    )

    override fun fromJson(reader: JsonReader): NetworkFilterToggle? {
        var positive: String? = null
        var negative: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and the pair is dropped. A key that repeats overwrites its
            // earlier value, and a missing key leaves its field null.
            when (reader.selectName(options)) {
                0 -> positive = stringAdapter.fromJson(reader)
                1 -> negative = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkFilterToggle(positive, negative)
    }

    override fun toJson(writer: JsonWriter, value: NetworkFilterToggle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("positive")
        stringAdapter.toJson(writer, value.positive)
        writer.name("negative")
        stringAdapter.toJson(writer, value.negative)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkFilterToggle").append(')')
    }
}
