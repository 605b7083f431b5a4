/*
 * Converts NetworkSlotComponentEmpty, whose only content is customData, to and from a JSON object
 * with Moshi. It skips every other key on read and always writes the customData key on write.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentEmptyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSlotComponentEmpty>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "customData",
    )

    /**
     * Values are typed as Any, so nested objects come back as whatever Moshi's adapter for Any
     * produces.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customData",
    )

    override fun fromJson(reader: JsonReader): NetworkSlotComponentEmpty {
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 can match; any other key yields -1, and its name and value are both
            // skipped.
            when (reader.selectName(options)) {
                0 -> customData = this.mapAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentEmpty(customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkSlotComponentEmpty?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length: a 21-character prefix, the 25-character class name and one
        // parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("NetworkSlotComponentEmpty").append(')')
        }
    }
}
