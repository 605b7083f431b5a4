/*
 * Converts NetworkSlotComponentCountdown to and from a JSON object with Moshi. The key table and
 * three delegate adapters are built once in the constructor. fromJson matches each incoming key to
 * its table index, hands the value to the right delegate, and builds the model after the object
 * closes. toJson writes all twelve keys back in table order through the same delegates.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.countdown

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@SuppressWarnings("LongParameterList")
internal class NetworkSlotComponentCountdownJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSlotComponentCountdown>() {
    /**
     * Positions here are the indices that selectName returns in fromJson, so reordering or adding
     * a key means renumbering the when branches to match; "onExpiry" sits tenth and comes back as
     * 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "text", "endDate", "format", "backgroundColor", "foregroundColor",
        "textFontStyle", "timeFontStyle", "unitFontStyle", "onTap", "onExpiry", "customData",
    )

    /**
     * One adapter serves all nine string fields; the "id" label only names the lookup and does not
     * bind the adapter to that key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by onTap and onExpiry, which hold the same list type.
     */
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

    /**
     * Absent keys leave their property null, and a repeated key keeps its last value, because each
     * local is simply overwritten as keys arrive.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentCountdown {
        var id: String? = null
        var text: String? = null
        var endDate: String? = null
        var format: String? = null
        var backgroundColor: String? = null
        var foregroundColor: String? = null
        var textFontStyle: String? = null
        var timeFontStyle: String? = null
        var unitFontStyle: String? = null
        var onTap: List<NetworkDynamicAction>? = null
        var onExpiry: List<NetworkDynamicAction>? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> text = this.stringAdapter.fromJson(reader)
                2 -> endDate = this.stringAdapter.fromJson(reader)
                3 -> format = this.stringAdapter.fromJson(reader)
                4 -> backgroundColor = this.stringAdapter.fromJson(reader)
                5 -> foregroundColor = this.stringAdapter.fromJson(reader)
                6 -> textFontStyle = this.stringAdapter.fromJson(reader)
                7 -> timeFontStyle = this.stringAdapter.fromJson(reader)
                8 -> unitFontStyle = this.stringAdapter.fromJson(reader)
                9 -> onTap = this.listAdapter.fromJson(reader)
                10 -> onExpiry = this.listAdapter.fromJson(reader)
                11 -> customData = this.mapAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 for a key outside the table without consuming it, so the
                    // name and then its whole value are skipped and the read carries on with the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentCountdown(
            id, text, endDate, format, backgroundColor, foregroundColor,
            textFontStyle, timeFontStyle, unitFontStyle, onTap, onExpiry, customData,
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkSlotComponentCountdown?) {
        // A null model is refused rather than written as JSON null; wrapping this adapter with
        // nullSafe() covers that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written even when the property is null; the null goes straight to the
        // delegate, which decides how it appears.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("endDate")
        stringAdapter.toJson(writer, value.endDate)

        writer.name("format")
        stringAdapter.toJson(writer, value.format)

        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)

        writer.name("foregroundColor")
        stringAdapter.toJson(writer, value.foregroundColor)

        writer.name("textFontStyle")
        stringAdapter.toJson(writer, value.textFontStyle)

        writer.name("timeFontStyle")
        stringAdapter.toJson(writer, value.timeFontStyle)

        writer.name("unitFontStyle")
        stringAdapter.toJson(writer, value.unitFontStyle)

        writer.name("onTap")
        listAdapter.toJson(writer, value.onTap)

        writer.name("onExpiry")
        listAdapter.toJson(writer, value.onExpiry)

        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 51 is the exact length of the result: a 21-character prefix, the 29-character
        // class name and the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("NetworkSlotComponentCountdown").append(')')
        }
    }
}
