/*
 * Reads and writes LocalAppStyleLabel as a JSON object with "color" and "font" keys. The color
 * goes through Moshi's String adapter and the font through the adapter Moshi supplies for
 * LocalAppStyleFontStyle. fromJson takes the keys in any order and skips extras; toJson always
 * writes color before font.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStyleLabelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleLabel>() {
    /**
     * Positions here are the selectName results the when branches match: "color" is 0, "font" is
     * 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "font")

    private val colorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "color")

    private val fontAdapter: JsonAdapter<LocalAppStyleFontStyle> =
 moshi.adapter(LocalAppStyleFontStyle::class.java,
            emptySet(), "font")

    public override fun fromJson(reader: JsonReader): LocalAppStyleLabel {
        var color: String? = null
        var font: LocalAppStyleFontStyle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws immediately with the reader's path; a
                // repeated key keeps its last value.
                0 -> color = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                        "color", reader)
                1 -> font = fontAdapter.fromJson(reader) ?: throw Util.unexpectedNull("font",
                        "font", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only after the whole object is read, color first, so an object
        // lacking both reports "color".
        return LocalAppStyleLabel(
            color = color ?: throw Util.missingProperty("color", "color", reader),
            font = font ?: throw Util.missingProperty("font", "font", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocalAppStyleLabel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("font")
        fontAdapter.toJson(writer, value_.font)
        writer.endObject()
    }

    /**
     * 21 prefix characters plus 18 for "LocalAppStyleLabel" plus ")" gives exactly 40.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LocalAppStyleLabel").append(')') }
}
