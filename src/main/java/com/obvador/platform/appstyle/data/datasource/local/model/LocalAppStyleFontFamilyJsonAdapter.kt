/*
 * Maps LocalAppStyleFontFamily to a flat JSON object of three string values keyed "bold",
 * "regular" and "semibold", all handled by a single string adapter. fromJson reads keys in any
 * order, skips unknown ones and requires all three to be present and non-null. toJson writes them
 * back in the fixed order bold, regular, semibold.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for an [LocalAppStyleFontFamily].
 */
class LocalAppStyleFontFamilyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleFontFamily>() {
    /**
     * Positions here are the numbers the when branches in fromJson test: bold 0, regular 1,
     * semibold 2.
     */
    private val options = JsonReader.Options.of("bold", "regular", "semibold")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bold")

    override fun fromJson(reader: JsonReader): LocalAppStyleFontFamily {
        var bold: String? = null
        var regular: String? = null
        var semibold: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, so {"bold":"A","bold":"B"}
                    // keeps "B".
                    bold = stringAdapter.fromJson(reader)
                    if (bold == null) {
                        throw Util.unexpectedNull("bold", "bold", reader)
                    }
                }
                1 -> {
                    regular = stringAdapter.fromJson(reader)
                    if (regular == null) {
                        throw Util.unexpectedNull("regular", "regular", reader)
                    }
                }
                2 -> {
                    semibold = stringAdapter.fromJson(reader)
                    if (semibold == null) {
                        throw Util.unexpectedNull("semibold", "semibold", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Construction waits until after endObject, so the reader sits past the object even when a
        // missing key then throws; for {"bold":"A","regular":"B"} the error names semibold.
        return LocalAppStyleFontFamily(
            bold ?: throw Util.missingProperty("bold", "bold", reader),
            regular ?: throw Util.missingProperty("regular", "regular", reader),
            semibold ?: throw Util.missingProperty("semibold", "semibold", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleFontFamily?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bold")
        stringAdapter.toJson(writer, value.bold)
        writer.name("regular")
        stringAdapter.toJson(writer, value.regular)
        writer.name("semibold")
        stringAdapter.toJson(writer, value.semibold)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LocalAppStyleFontFamily" + ")"
    }
}
