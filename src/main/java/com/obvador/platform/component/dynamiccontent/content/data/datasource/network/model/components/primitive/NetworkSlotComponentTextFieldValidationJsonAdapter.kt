/*
 * Reads and writes one validation rule, a regex with its error message, as a two-name JSON object
 * through Moshi. fromJson matches each name against the option table and reads both values with a
 * single String adapter. toJson writes regex and then errorMessage through that same adapter.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A json adapter for [NetworkSlotComponentTextFieldValidation].
 * Unknown names are skipped and missing values stay null.
 */
internal class NetworkSlotComponentTextFieldValidationJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentTextFieldValidation>() {

    private val options = JsonReader.Options.of(
        "regex",
        "errorMessage"
    )

    /**
     * This one adapter serves both fields, and the "regex" label only names the field in Moshi's
     * lookup errors. Neither value is checked here, so any pattern text passes through unchanged.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "regex")

    override fun fromJson(reader: JsonReader): NetworkSlotComponentTextFieldValidation {
        reader.beginObject()
        var regexValue: String? = null
        var errorMessageValue: String? = null
        while (reader.hasNext()) {
            // Index 0 is regex and 1 is errorMessage. An unknown name gives -1 and is dropped by
            // the skip pair.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    regexValue = stringAdapter.fromJson(reader)
                }
                1 -> {
                    errorMessageValue = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentTextFieldValidation(
            regexValue,
            errorMessageValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentTextFieldValidation?) {
        // A null rule fails before anything is written, so no partial object appears in the
        // output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regex")
        stringAdapter.toJson(writer, value_.regex)
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(61).append("GeneratedJsonAdapter(").append("NetworkSlotComponentTextFieldValidation")
            .append(')').toString()
}
