/*
 * Converts LocalAppStyleFontStyle to and from a JSON object holding a string "name" and an integer
 * "size". fromJson matches keys through options, drops unknown ones and builds the style once the
 * object closes, rejecting a null or absent key; toJson writes name, then size.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for an [LocalAppStyleFontStyle].
 */
class LocalAppStyleFontStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleFontStyle>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "size"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Int::class.java is the primitive int class, so Moshi's int adapter reads the value, and a
     * fractional number such as 12.5 fails inside that adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "size")

    override fun fromJson(reader: JsonReader): LocalAppStyleFontStyle {
        var name: String? = null
        var size: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    size = intAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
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

        // For {"name":"Body","size":17,"weight":"bold"} the unknown weight is skipped and the
        // result is LocalAppStyleFontStyle("Body", 17); without "size" this throws instead.
        return LocalAppStyleFontStyle(
            name ?: throw Util.missingProperty("name", "name", reader),
            size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleFontStyle?) {
        // A null style is refused instead of written as JSON null; nullSafe on this adapter is
        // needed for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("size")
        intAdapter.toJson(writer, value.size)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LocalAppStyleFontStyle" + ")"
    }
}
