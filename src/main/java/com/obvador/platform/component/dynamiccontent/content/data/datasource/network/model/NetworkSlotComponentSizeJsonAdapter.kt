/*
 * Moshi adapter for NetworkSlotComponentSize, reading width and height through one boxed float
 * adapter and writing both names back in that order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION_ERROR")
internal class NetworkSlotComponentSizeJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSlotComponentSize>() {
    /**
     * width is index 0 and height index 1 for selectName, and other names give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("width",
        "height")
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "width")

    override fun fromJson(reader: JsonReader): NetworkSlotComponentSize {
        var width: Float? = null
        var height: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped along with their values, a missing dimension stays null
            // and a repeated one keeps the last value read.
            when (reader.selectName(options)) {
                0 -> width = floatAdapter.fromJson(reader)
                1 -> height = floatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentSize(
            width = width,
            height = height
        )
    }

   override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are emitted each time, and null values are left to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    /**
     * 46 matches the exact text length: 21 prefix characters, 24 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponentSize").append(')')
    }
}
