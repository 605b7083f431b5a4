/*
 * Converts LocalAppStyleButtonState to and from a JSON object with the keys backgroundColor and
 * color. Only color is enforced: a null or missing color throws. A null or missing backgroundColor
 * is accepted and stays null.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleButtonStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocalAppStyleButtonState>() {

    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "color")

    /**
     * Declared as JsonAdapter<String>, but Moshi's built-in String adapter returns null for a JSON
     * null, which the nullable field relies on.
     */
    private val backgroundColorAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "backgroundColor"
    )

    private val colorAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "color"
    )

    override fun fromJson(reader: JsonReader): LocalAppStyleButtonState {
        reader.beginObject()

        var backgroundColor: String? = null
        var color: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No null check here, unlike color: {"color":"x","backgroundColor":null} yields
                // backgroundColor = null.
                0 -> backgroundColor = backgroundColorAdapter.fromJson(reader)
                1 -> {
                    color = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "color",
                        "color", reader
                    )
                }
            }
        }
        reader.endObject()
        // This is the only required-key check, because backgroundColor is nullable and may be
        // missing.
        if (color == null) {
            throw Util.missingProperty("color", "color", reader)
        }

        return LocalAppStyleButtonState(backgroundColor, color)
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleButtonState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        // The backgroundColor key is always written, even when its value is null.
        backgroundColorAdapter.toJson(writer, value.backgroundColor)
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 46 matches the length of "GeneratedJsonAdapter(LocalAppStyleButtonState)".
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("LocalAppStyleButtonState")
            append(')')
        }
    }
}
