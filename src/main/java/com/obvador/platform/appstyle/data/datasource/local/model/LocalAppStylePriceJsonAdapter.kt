/*
 * Converts LocalAppStylePrice to and from a JSON object through Moshi, using one options table and
 * two nested adapters created once from the Moshi instance passed to the constructor. fromJson
 * reads the names in any order and stores each matched value in a local. It builds the result only
 * after the closing brace is consumed. toJson writes both keys in a fixed order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class LocalAppStylePriceJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStylePrice>() {
    /**
     * The when branches in fromJson rely on these positions: index 0 is fontDecoration and index 1
     * is label, so reordering the names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fontDecoration", "label")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fontDecoration")

    private val labelAdapter: JsonAdapter<LocalAppStyleLabel> =
        moshi.adapter(LocalAppStyleLabel::class.java, emptySet(), "label")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalAppStylePrice {
        reader.beginObject()
        var fontDecoration: String? = null
        var label: LocalAppStyleLabel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null is accepted here, and if the key repeats, the last value wins.
                0 -> fontDecoration = nullableStringAdapter.fromJson(reader)
                1 -> label = labelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    // selectName gives -1 for names outside the table, so the name and its whole
                    // value, even a nested object, are dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing label fails here, after endObject, while an explicit null for label has
        // already failed inside the loop.
        return LocalAppStylePrice(
            fontDecoration = fontDecoration,
            label = label
                ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LocalAppStylePrice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fontDecoration")
        nullableStringAdapter.toJson(writer, value_.fontDecoration)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePrice").append(')')
    }
}
