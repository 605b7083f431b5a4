/*
 * Reads and writes NetworkSlotComponent JSON with Moshi. fromJson fills six locals from whichever
 * known names appear and builds the component after endObject, and toJson emits all six names in
 * declaration order. Nested actions and modifiers go through adapters obtained from the Moshi
 * instance.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION_ERROR")
internal class NetworkSlotComponentJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSlotComponent>() {
    /**
     * Position in this list is the index selectName returns: 0 id, 1 type, 2 content, 3
     * onFirstAppear, 4 modifiers, 5 customData.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
        "type",
        "content",
        "onFirstAppear",
        "modifiers",
        "customData")
    /**
     * One string adapter serves both id and type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    /**
     * The Map<String, Any> type is built at runtime because generics are erased; this adapter
     * reads both content and customData, whose values arrive as maps, lists, strings, doubles,
     * booleans or nulls.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "content")
    private val listAdapter: JsonAdapter<List<NetworkDynamicAction>?> =
        moshi.adapter<List<NetworkDynamicAction>?>(Types.newParameterizedType(List::class.java, NetworkDynamicAction::class.java), emptySet(), "onFirstAppear")
    private val modifiersAdapter: JsonAdapter<NetworkSlotComponentModifiers?> =
        moshi.adapter<NetworkSlotComponentModifiers?>(NetworkSlotComponentModifiers::class.java, emptySet(), "modifiers")

    override fun fromJson(reader: JsonReader): NetworkSlotComponent {
        var id: String? = null
        var type: String? = null
        var content: Map<String, Any?>? = null
        var onFirstAppear: List<NetworkDynamicAction>? = null
        var modifiers: NetworkSlotComponentModifiers? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped along with their values; an absent key leaves its property
            // null and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
                2 -> content = mapAdapter.fromJson(reader)
                3 -> onFirstAppear = listAdapter.fromJson(reader)
                4 -> modifiers = modifiersAdapter.fromJson(reader)
                5 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponent(
            id = id,
            type = type,
            content = content,
            onFirstAppear = onFirstAppear,
            modifiers = modifiers,
            customData = customData
        )
    }

   override fun toJson(writer: JsonWriter, value_: NetworkSlotComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A name is written for every property, but whether null values appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("content")
        mapAdapter.toJson(writer, value_.content)
        writer.name("onFirstAppear")
        listAdapter.toJson(writer, value_.onFirstAppear)
        writer.name("modifiers")
        modifiersAdapter.toJson(writer, value_.modifiers)
        writer.name("customData")
        mapAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the text: 21 for the prefix, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkSlotComponent").append(')')
    }
}
