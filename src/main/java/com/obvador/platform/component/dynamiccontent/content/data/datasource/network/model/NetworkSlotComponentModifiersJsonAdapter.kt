/*
 * Converts NetworkSlotComponentModifiers to and from JSON with Moshi, keeping one adapter per
 * property. fromJson collects the three known keys into locals and builds the object after
 * endObject, and toJson writes padding, accessibility and customData in that order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION_ERROR")
internal class NetworkSlotComponentModifiersJsonAdapter(moshi: Moshi) :
        JsonAdapter<NetworkSlotComponentModifiers>() {
    /**
     * selectName maps padding to 0, accessibility to 1 and customData to 2, matching the when
     * branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("padding",
        "accessibility",
        "customData")
    /**
     * Padding delegates to the adapter Moshi provides for NetworkSlotComponentPadding, so its four
     * sides are parsed there.
     */
    private val paddingAdapter: JsonAdapter<NetworkSlotComponentPadding?> = moshi.adapter<NetworkSlotComponentPadding?>(NetworkSlotComponentPadding::class.java, emptySet(), "padding")
    private val accessibilityAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "accessibility")
    /**
     * The map type is assembled at runtime since generics are erased; nested JSON objects and
     * arrays inside customData stay as maps and lists.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkSlotComponentModifiers {
        var padding: NetworkSlotComponentPadding? = null
        var accessibility: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"accessibility":"a","x":1}, the first name returns 1 and sets
            // accessibility, "x" returns -1 and is skipped, and padding and customData stay null.
            when (reader.selectName(options)) {
                0 -> padding = paddingAdapter.fromJson(reader)
                1 -> accessibility = accessibilityAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentModifiers(
            padding = padding,
            accessibility = accessibility,
            customData = customData
        )
    }

   override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentModifiers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("padding")
        paddingAdapter.toJson(writer, value_.padding)
        writer.name("accessibility")
        accessibilityAdapter.toJson(writer, value_.accessibility)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * 51 equals the exact text length: 21 prefix characters, 29 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponentModifiers").append(')')
    }
}
