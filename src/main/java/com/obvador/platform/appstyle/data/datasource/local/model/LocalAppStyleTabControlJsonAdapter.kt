/*
 * Converts LocalAppStyleTabControl to and from a JSON object with two required label entries,
 * label and selectedLabel, both parsed by the same LocalAppStyleLabel adapter from Moshi. fromJson
 * collects the two values regardless of key order. It fails on an explicit null while reading and
 * on a missing key when constructing. toJson always writes label first, then selectedLabel.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class LocalAppStyleTabControlJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStyleTabControl>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "selectedLabel")

    /**
     * One lookup serves both properties because they share a type.
     */
    private val labelAdapter: JsonAdapter<LocalAppStyleLabel> =
        moshi.adapter(LocalAppStyleLabel::class.java, emptySet(), "label")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalAppStyleTabControl {
        reader.beginObject()
        var label: LocalAppStyleLabel? = null
        var selectedLabel: LocalAppStyleLabel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = labelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                // selectedLabel follows the same rules as label: it is required and never null.
                1 -> selectedLabel = labelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectedLabel", "selectedLabel", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, only label is reported, since its check runs first.
        return LocalAppStyleTabControl(
            label = label
                ?: throw Util.missingProperty("label", "label", reader),
            selectedLabel = selectedLabel
                ?: throw Util.missingProperty("selectedLabel", "selectedLabel", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LocalAppStyleTabControl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A round trip through this adapter drops unknown keys and may reorder the rest.
        writer.beginObject()
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("selectedLabel")
        labelAdapter.toJson(writer, value_.selectedLabel)
        writer.endObject()
    }

    /**
     * The capacity of 45 matches the result length: 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LocalAppStyleTabControl").append(')')
    }
}
