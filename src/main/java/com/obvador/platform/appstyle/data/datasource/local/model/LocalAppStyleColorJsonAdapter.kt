/*
 * Converts LocalAppStyleColor to and from a JSON object with three string keys: base, darker and
 * lighter. One shared String adapter reads and writes all three. Each key must be present and
 * non-null when read, and they are written back in a fixed order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleColorJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocalAppStyleColor>() {

    private val options: JsonReader.Options = JsonReader.Options.of("base", "darker", "lighter")

    /**
     * Shared by all three keys because they are all plain strings; the "base" argument is only the
     * lookup label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "base"
    )

    override fun fromJson(reader: JsonReader): LocalAppStyleColor {
        reader.beginObject()

        var base: String? = null
        var darker: String? = null
        var lighter: String? = null

        while (reader.hasNext()) {
            // The indexes follow the order of options: 0 is base, 1 is darker, 2 is lighter, and
            // -1 is an unknown key, which is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Values are kept as raw strings, with no color parsing, so any string passes
                    // here.
                    base = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "base", "base",
                        reader
                    )
                }
                1 -> {
                    darker = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "darker", "darker",
                        reader
                    )
                }
                2 -> {
                    lighter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lighter",
                        "lighter", reader
                    )
                }
            }
        }
        reader.endObject()
        // Checked in the order base, darker, lighter, so when several keys are missing, the error
        // names base first.
        if (base == null) {
            throw Util.missingProperty("base", "base", reader)
        }
        if (darker == null) {
            throw Util.missingProperty("darker", "darker", reader)
        }
        if (lighter == null) {
            throw Util.missingProperty("lighter", "lighter", reader)
        }

        // The values are passed to the constructor by position, in the order base, darker,
        // lighter.
        return LocalAppStyleColor(base, darker, lighter)
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleColor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three keys are always written, in the same order as options.
        writer.beginObject()
        writer.name("base")
        stringAdapter.toJson(writer, value.base)
        writer.name("darker")
        stringAdapter.toJson(writer, value.darker)
        writer.name("lighter")
        stringAdapter.toJson(writer, value.lighter)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 40 matches the length of "GeneratedJsonAdapter(LocalAppStyleColor)".
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("LocalAppStyleColor")
            append(')')
        }
    }
}
