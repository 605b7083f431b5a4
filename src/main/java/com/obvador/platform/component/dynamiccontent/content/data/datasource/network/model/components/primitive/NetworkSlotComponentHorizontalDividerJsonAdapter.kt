/*
 * Converts NetworkSlotComponentHorizontalDivider to and from a JSON object with Moshi. It routes
 * thickness through a float adapter, color through a string adapter and customData through a map
 * adapter. fromJson collects matched keys into locals and builds the model once the object closes,
 * while toJson writes all three keys in the same order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentHorizontalDividerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSlotComponentHorizontalDivider>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "thickness", "color", "customData",
    )

    /**
     * javaObjectType asks for the boxed java.lang.Float, which matches the nullable Float property
     * rather than the primitive float.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "thickness",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "color",
    )

    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customData",
    )

    override fun fromJson(reader: JsonReader): NetworkSlotComponentHorizontalDivider {
        var thickness: Float? = null
        var color: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of options: 0 is thickness, 1 is color and 2 is customData.
            // Unmatched keys give -1 and are skipped along with their values, and absent keys
            // leave their property null.
            when (reader.selectName(options)) {
                0 -> thickness = this.floatAdapter.fromJson(reader)
                1 -> color = this.stringAdapter.fromJson(reader)
                2 -> customData = this.mapAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentHorizontalDivider(thickness, color, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkSlotComponentHorizontalDivider?) {
        // Null models are refused; wrap the adapter with nullSafe() to allow writing them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thickness")
        floatAdapter.toJson(writer, value.thickness)

        writer.name("color")
        stringAdapter.toJson(writer, value.color)

        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String {
        // 59 equals 21 prefix characters, 37 for the class name and one parenthesis.
        return buildString(59) {
            append("GeneratedJsonAdapter(")
                .append("NetworkSlotComponentHorizontalDivider")
                .append(')')
        }
    }
}
