/*
 * Converts between LocalAppStyle and a JSON object whose one recognised key is "data", handing
 * that value to the adapter Moshi supplies for LocalAppStyleData. fromJson records the field while
 * scanning keys and builds the result only after the closing brace; toJson writes the same single
 * key back.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyle>() {
    /**
     * selectName returns 0 for "data", and the when branch below depends on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<LocalAppStyleData> =
 moshi.adapter(LocalAppStyleData::class.java,
            emptySet(), "data")

    public override fun fromJson(reader: JsonReader): LocalAppStyle {
        var data_: LocalAppStyleData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once; a repeated "data" key keeps the later
                // value.
                0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed because an unmatched selectName leaves the name
                    // unread.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocalAppStyle(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocalAppStyle?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length: 21 prefix characters, 13 for "LocalAppStyle", 1 for ")".
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LocalAppStyle").append(')') }
}
