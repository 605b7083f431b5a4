/*
 * Converts LocalAppStyleButtonStates to and from a JSON object with the keys disabled and normal.
 * Both keys are read and written through one shared LocalAppStyleButtonState adapter, which
 * enforces its own rules on each nested object. Each key must be present and non-null, or reading
 * throws.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleButtonStatesJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocalAppStyleButtonStates>() {

    private val options: JsonReader.Options = JsonReader.Options.of("disabled", "normal")

    /**
     * Both keys share this one adapter because both hold the same type; the "disabled" argument is
     * only the label passed at lookup.
     */
    private val buttonStateAdapter: JsonAdapter<LocalAppStyleButtonState> = moshi.adapter(
        LocalAppStyleButtonState::class.java,
        emptySet(), "disabled"
    )

    override fun fromJson(reader: JsonReader): LocalAppStyleButtonStates {
        reader.beginObject()

        var disabled: LocalAppStyleButtonState? = null
        var normal: LocalAppStyleButtonState? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Errors from inside the nested object, such as a missing color, come from the
                    // shared adapter before this null check runs.
                    disabled = buttonStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "disabled", "disabled",
                        reader
                    )
                }
                1 -> {
                    normal = buttonStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "normal",
                        "normal", reader
                    )
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so unknown keys and the whole object have already been
        // consumed.
        if (disabled == null) {
            throw Util.missingProperty("disabled", "disabled", reader)
        }
        if (normal == null) {
            throw Util.missingProperty("normal", "normal", reader)
        }

        return LocalAppStyleButtonStates(disabled, normal)
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleButtonStates?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disabled")
        // Writes disabled before normal, through the same adapter used for reading.
        buttonStateAdapter.toJson(writer, value.disabled)
        writer.name("normal")
        buttonStateAdapter.toJson(writer, value.normal)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 47 matches the length of "GeneratedJsonAdapter(LocalAppStyleButtonStates)".
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("LocalAppStyleButtonStates")
            append(')')
        }
    }
}
