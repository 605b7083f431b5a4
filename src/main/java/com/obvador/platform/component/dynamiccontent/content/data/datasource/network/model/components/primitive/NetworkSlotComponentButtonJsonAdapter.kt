/*
 * Converts NetworkSlotComponentButton to and from a JSON object with Moshi. fromJson fills one
 * local per known key and builds the model at the closing brace. toJson writes all five keys back
 * in the same order through the same delegate adapters.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentButtonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSlotComponentButton>() {
    /**
     * Indices 0 to 4 here must match the when branches in fromJson; "customData" is fifth, so
     * selectName reports it as 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "text", "style", "onTap", "customData",
    )

    /**
     * Shared by id, text and style; the "id" label does not restrict it to that key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val listAdapter: JsonAdapter<List<NetworkDynamicAction>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkDynamicAction::class.java),
        emptySet(),
        "onTap",
    )

    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customData",
    )

    override fun fromJson(reader: JsonReader): NetworkSlotComponentButton {
        var id: String? = null
        var text: String? = null
        var style: String? = null
        var onTap: List<NetworkDynamicAction>? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        // Each key overwrites its local, so a duplicate key keeps the last value and an absent one
        // stays null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> text = this.stringAdapter.fromJson(reader)
                2 -> style = this.stringAdapter.fromJson(reader)
                3 -> onTap = this.listAdapter.fromJson(reader)
                4 -> customData = this.mapAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the unmatched name is still pending, so it must be skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentButton(id, text, style, onTap, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkSlotComponentButton?) {
        // Rejects a null model; callers must wrap the adapter with nullSafe() to write one as JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("style")
        stringAdapter.toJson(writer, value.style)

        writer.name("onTap")
        listAdapter.toJson(writer, value.onTap)

        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String {
        // 48 matches the result: 21 prefix characters, 26 for the class name and one parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("NetworkSlotComponentButton").append(')')
        }
    }
}
