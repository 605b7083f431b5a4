/*
 * Converts LocalAppStyleFontFamilies to and from a JSON object with "body" and "header" keys, each
 * holding a font family read and written by one shared nested adapter. fromJson collects both
 * values, skipping unknown keys, and builds the result only once the object is closed; toJson
 * writes body before header.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for an [LocalAppStyleFontFamilies].
 */
class LocalAppStyleFontFamiliesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleFontFamilies>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "body",
            "header"
        )

    /**
     * One adapter serves both keys because they share a type; it is resolved at construction, so
     * Moshi must be able to supply an adapter for LocalAppStyleFontFamily by then.
     */
    private val familyAdapter: JsonAdapter<LocalAppStyleFontFamily> =
        moshi.adapter(LocalAppStyleFontFamily::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): LocalAppStyleFontFamilies {
        var body: LocalAppStyleFontFamily? = null
        var header: LocalAppStyleFontFamily? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns 0 for "body", 1 for "header" and -1 for anything else, following
            // the order in options.
            when (reader.selectName(options)) {
                0 -> {
                    body = familyAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                }
                1 -> {
                    header = familyAdapter.fromJson(reader)
                    if (header == null) {
                        throw Util.unexpectedNull("header_", "header", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A document such as {"body": {...}} gets through the loop but fails here, since header
        // was never assigned.
        return LocalAppStyleFontFamilies(
            body ?: throw Util.missingProperty("body", "body", reader),
            header ?: throw Util.missingProperty("header_", "header", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleFontFamilies?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("body")
        familyAdapter.toJson(writer, value.body)

        writer.name("header")
        familyAdapter.toJson(writer, value.header)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LocalAppStyleFontFamilies" + ")"
    }
}
