/*
 * Converts NetworkSlotComponentColumn to and from a JSON object with Moshi. The constructor
 * resolves one delegate adapter per field. fromJson matches each name against a prebuilt options
 * table and passes its value to the right delegate. toJson writes both fields back in a fixed
 * order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentColumnJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSlotComponentColumn>() {
    /**
     * selectName returns an index into this table, so 0 must stay "components" and 1 "customData"
     * to match the when branches in fromJson.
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
     * A key missing from the JSON leaves its field null. A repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentColumn {
        var components: List<NetworkSlotComponent>? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name returns -1 and is not consumed, so both the name and its value
            // must be skipped. For example, {"id":1,"components":[]} skips id and then reads
            // components.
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
        return NetworkSlotComponentColumn(
            components = components,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentColumn?) {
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
     * The capacity 48 is the exact result length: 21 for "GeneratedJsonAdapter(", 26 for the class
     * name and 1 for ')'.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponentColumn").append(')')
    }
}
