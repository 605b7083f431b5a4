/*
 * Converts LocalAppStylePoqButton to and from a JSON object with "cornerRadius", "label" and
 * "state" keys. The radius uses Moshi's adapter for the primitive int, while label and state go to
 * the adapters Moshi supplies for their types. fromJson accepts the keys in any order and skips
 * others; toJson writes them in that fixed order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStylePoqButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStylePoqButton>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cornerRadius", "label", "state")

    /**
     * Int::class.java is the primitive int class, so the radius is read as a JSON number.
     */
    private val cornerRadiusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "cornerRadius")

    private val labelAdapter: JsonAdapter<LocalAppStyleLabel> =
 moshi.adapter(LocalAppStyleLabel::class.java,
            emptySet(), "label")

    private val stateAdapter: JsonAdapter<LocalAppStyleButtonStates> =
 moshi.adapter(LocalAppStyleButtonStates::class.java,
            emptySet(), "state")

    public override fun fromJson(reader: JsonReader): LocalAppStylePoqButton {
        // Each nullable local tracks whether its key was seen; null after the loop means the key
        // never appeared.
        var cornerRadius: Int? = null
        var label: LocalAppStyleLabel? = null
        var state: LocalAppStyleButtonStates? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws here, naming the field and the
                // reader's current path.
                0 -> cornerRadius = cornerRadiusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cornerRadius", "cornerRadius", reader)
                1 -> label = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                2 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in constructor-argument order, so an object holding only "label" reports
        // "cornerRadius" as missing.
        return LocalAppStylePoqButton(
            cornerRadius = cornerRadius ?: throw Util.missingProperty("cornerRadius", "cornerRadius",
                    reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocalAppStylePoqButton?): Unit {
        // Null input throws instead of writing JSON null; wrapping with nullSafe() is the way to
        // permit it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cornerRadius")
        cornerRadiusAdapter.toJson(writer, value_.cornerRadius)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    /**
     * 21 + 22 for "LocalAppStylePoqButton" + 1 = 44 characters, the exact string length.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePoqButton").append(')') }
}
