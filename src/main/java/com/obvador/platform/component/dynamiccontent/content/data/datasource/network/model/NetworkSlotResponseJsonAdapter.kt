/*
 * Converts NetworkSlotResponse to and from a JSON object with the keys slot, component and
 * customData. fromJson walks the object once. It matches each key against the options table and
 * passes the value to the per-field adapter that the constructor obtained from Moshi. toJson
 * writes the three keys back in a fixed order through the same adapters. Keys absent from the
 * input stay null in the result.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON Adapter para el modelo de respuesta de un slot
 *
 */
class NetworkSlotResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSlotResponse>() {

    /**
     * The order of these names sets the indices that selectName returns: 0 for slot, 1 for
     * component and 2 for customData. Reordering them means changing the when branches in fromJson
     * to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slot",
        "component",
        "customData"
    )

    private val slotAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "slot"
    )
    private val componentAdapter: JsonAdapter<NetworkSlotComponent?> = moshi.adapter(
        NetworkSlotComponent::class.java,
        emptySet(),
        "component"
    )
    /**
     * Values typed as Any follow Moshi's generic decoding, so {"n": 1} gives a map holding the
     * Double 1.0, and nested objects become maps.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    /**
     * The capacity of 41 is the exact output length: 21 for the prefix, 19 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkSlotResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkSlotResponse {
        var slot: String? = null
        var component: NetworkSlotComponent? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> slot = slotAdapter.fromJson(reader)
                1 -> component = componentAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its whole value must be skipped to keep the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetworkSlotResponse(
            slot,
            component,
            customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotResponse?) {
        // A null value is rejected instead of being written as JSON null. Wrapping the adapter
        // with nullSafe() handles that case before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written even when a field is null. With the writer's default
        // settings, a null String or map drops its key from the output.
        writer.beginObject()
        writer.name("slot")
        slotAdapter.toJson(writer, value_.slot)
        writer.name("component")
        componentAdapter.toJson(writer, value_.component)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
