/*
 * Maps LocalAppStylePageControl to and from a JSON object whose only recognised key is "normal",
 * parsed by the adapter Moshi provides for LocalAppStyleTabControlNormal. fromJson skips other
 * keys and builds the result after the object closes; toJson writes just that one key.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStylePageControlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStylePageControl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("normal")

    private val normalAdapter: JsonAdapter<LocalAppStyleTabControlNormal> =
 moshi.adapter(LocalAppStyleTabControlNormal::class.java,
            emptySet(), "normal")

    public override fun fromJson(reader: JsonReader): LocalAppStylePageControl {
        var normal: LocalAppStyleTabControlNormal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null throws at once; since other keys are skipped, {} passes the loop and
                // fails only at the missing-property check below.
                0 -> normal = normalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("normal",
                        "normal", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocalAppStylePageControl(
            normal = normal ?: throw Util.missingProperty("normal", "normal", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocalAppStylePageControl?): Unit {
        // Null input is rejected rather than written as JSON null; callers wanting null output
        // need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normal")
        normalAdapter.toJson(writer, value_.normal)
        writer.endObject()
    }

    /**
     * 21 + 24 for "LocalAppStylePageControl" + 1 = 46, the exact output length.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePageControl").append(')') }
}
