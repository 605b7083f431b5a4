/*
 * Reads and writes NetworkSlotComponentHorizontalSplitter as a JSON object through Moshi. Delegate
 * adapters for the component list and the custom-data map are looked up once, at construction.
 * fromJson fills local variables as it matches names against the options table, then builds the
 * model. toJson writes the two fields back in a fixed order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentHorizontalSplitterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSlotComponentHorizontalSplitter>() {
    /**
     * The position of each name is the index selectName reports, which the when in fromJson relies
     * on.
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
     * Absent keys produce null fields rather than errors. If a key appears twice, the last value
     * wins.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentHorizontalSplitter {
        var components: List<NetworkSlotComponent>? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For a name not in options, selectName gives -1 and leaves the name unread, so
            // skipName and then skipValue step past the whole pair. Without them, the loop would
            // stall on that name.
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
        return NetworkSlotComponentHorizontalSplitter(
            components = components,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentHorizontalSplitter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written on every call, components first and then customData, even when a
        // field is null.
        writer.beginObject()
        writer.name("components")
        componentsAdapter.toJson(writer, value_.components)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * 60 equals the output length: 21 characters of prefix, 38 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponentHorizontalSplitter")
            .append(')')
    }
}
