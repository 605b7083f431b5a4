/*
 * Moshi adapter for NetworkSlotComponentPadding that reads top, left, bottom and right into locals
 * through one shared float adapter and writes them back in the same order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION_ERROR")
internal class NetworkSlotComponentPaddingJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSlotComponentPadding>() {
    /**
     * Indices 0 to 3 stand for top, left, bottom and right, in this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("top",
        "left",
        "bottom",
        "right")
    /**
     * javaObjectType asks for the boxed Float so the adapter matches the nullable Float?
     * properties; the same adapter serves all four sides.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "top")

    override fun fromJson(reader: JsonReader): NetworkSlotComponentPadding {
        var top: Float? = null
        var left: Float? = null
        var bottom: Float? = null
        var right: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"left":4,"top":2}, left is selected as 1 and top as 0, giving top 2.0 and left
            // 4.0 with bottom and right null, so key order in the input does not matter.
            when (reader.selectName(options)) {
                0 -> top = floatAdapter.fromJson(reader)
                1 -> left = floatAdapter.fromJson(reader)
                2 -> bottom = floatAdapter.fromJson(reader)
                3 -> right = floatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentPadding(
            top = top,
            left = left,
            bottom = bottom,
            right = right
        )
    }

   override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentPadding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("top")
        floatAdapter.toJson(writer, value_.top)
        writer.name("left")
        floatAdapter.toJson(writer, value_.left)
        writer.name("bottom")
        floatAdapter.toJson(writer, value_.bottom)
        writer.name("right")
        floatAdapter.toJson(writer, value_.right)
        writer.endObject()
    }

    /**
     * 49 is the exact result length: 21 prefix characters, 27 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponentPadding").append(')')
    }
}
