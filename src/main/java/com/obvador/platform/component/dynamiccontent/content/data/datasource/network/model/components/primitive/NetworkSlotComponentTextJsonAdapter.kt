/*
 * Maps a text component between JSON and NetworkSlotComponentText with Moshi. Six JSON names are
 * matched by index in fromJson and read through three delegate adapters obtained once from Moshi.
 * The collected values are passed to the model by parameter name, and toJson writes the same six
 * names in a fixed order. For example, {"text":"Hi","onTap":[...]} yields text "Hi", the parsed
 * actions in onTap, and null for fontStyle, alignment, color and customData.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A json adapter for [NetworkSlotComponentText].
 * Unknown names are skipped and missing values stay null.
 */
internal class NetworkSlotComponentTextJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentText>() {

    /**
     * Positions 0 to 5 must stay in step with the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "text",
        "fontStyle",
        "alignment",
        "color",
        "onTap",
        "customData"
    )

    /**
     * fontStyle, alignment and color are kept as raw strings with no check against known values.
     * They share this adapter with text, which reads a JSON null as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")
    /**
     * Each element is decoded by whatever adapter Moshi has for NetworkDynamicAction. A JSON null
     * gives a null list, while an empty array gives an empty list.
     */
    private val actionListAdapter: JsonAdapter<List<NetworkDynamicAction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkDynamicAction::class.java
            ),
            emptySet(),
            "onTap"
        )
    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "customData"
        )

    override fun fromJson(reader: JsonReader): NetworkSlotComponentText {
        reader.beginObject()
        var textValue: String? = null
        var fontStyleValue: String? = null
        var alignmentValue: String? = null
        var colorValue: String? = null
        var onTapValue: List<NetworkDynamicAction>? = null
        var customDataValue: Map<String, Any?>? = null

        while (reader.hasNext()) {
            // A duplicated name overwrites the earlier value. An unknown name returns -1 and is
            // consumed by both skips, so the next name is read cleanly.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> textValue = stringAdapter.fromJson(reader)
                1 -> fontStyleValue = stringAdapter.fromJson(reader)
                2 -> alignmentValue = stringAdapter.fromJson(reader)
                3 -> colorValue = stringAdapter.fromJson(reader)
                4 -> onTapValue = actionListAdapter.fromJson(reader)
                5 -> customDataValue = customDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Named arguments keep this call correct even if the model's parameter order changes.
        return NetworkSlotComponentText(
            text = textValue,
            fontStyle = fontStyleValue,
            alignment = alignmentValue,
            color = colorValue,
            onTap = onTapValue,
            customData = customDataValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still named here. Moshi omits each name and null pair unless the writer
        // has serializeNulls on.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("fontStyle")
        stringAdapter.toJson(writer, value_.fontStyle)
        writer.name("alignment")
        stringAdapter.toJson(writer, value_.alignment)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("onTap")
        actionListAdapter.toJson(writer, value_.onTap)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(46).append("GeneratedJsonAdapter(").append("NetworkSlotComponentText").append(')')
            .toString()
}
