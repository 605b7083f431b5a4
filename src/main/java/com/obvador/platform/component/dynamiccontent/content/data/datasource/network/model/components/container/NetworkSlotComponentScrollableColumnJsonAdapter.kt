/*
 * Serializes NetworkSlotComponentScrollableColumn to and from JSON objects for Moshi. At
 * construction it builds an options table of the two known names and fetches one delegate adapter
 * per field. Reading dispatches each matched value to its delegate and ignores unknown keys.
 * Writing emits both fields in a fixed order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentScrollableColumnJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSlotComponentScrollableColumn>() {
    /**
     * Indices follow this order: 0 is "components" and 1 is "customData", as fromJson's when
     * expects.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "components",
        "customData"
    )

    private val componentsAdapter: JsonAdapter<List<NetworkSlotComponent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSlotComponent::class.java),
            emptySet(), "components")

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "customData")

    /**
     * Fields stay null when their key is missing. A duplicate key replaces the value read earlier.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentScrollableColumn {
        var components: List<NetworkSlotComponent>? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName does not consume a name it cannot match, so the -1 branch skips the name
            // and its value. For example, {"style":{},"customData":{}} drops style with its nested
            // object and then reads customData.
            when (reader.selectName(options)) {
                0 -> components = componentsAdapter.fromJson(reader)
                1 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentScrollableColumn(
            components = components,
            customData = customData
        )
    }

    /**
     * components is always written before customData, and both names appear even if their values
     * are null.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentScrollableColumn?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("components")
        componentsAdapter.toJson(writer, value_.components)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity 58 is the exact output length: 21 prefix characters, 36 for the class name and
     * 1 for ')'.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponentScrollableColumn")
            .append(')')
    }
}
