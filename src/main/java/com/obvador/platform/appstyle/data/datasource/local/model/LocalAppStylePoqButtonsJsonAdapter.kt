/*
 * Converts LocalAppStylePoqButtons to and from a JSON object with "icon", "primary", "secondary"
 * and "tertiary" keys. All four values share one adapter for LocalAppStylePoqButton, so each
 * nested object follows the same rules as a single button. fromJson fills the four slots as keys
 * appear, in any order; toJson writes them back icon first, tertiary last.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStylePoqButtonsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStylePoqButtons>() {
    /**
     * selectName yields 0 to 3 in this listed order, and the when branches assign by that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "primary", "secondary",
        "tertiary")

    /**
     * One adapter serves all four fields because they share a type; "icon" is passed as the field
     * name even when it reads the other three.
     */
    private val buttonAdapter: JsonAdapter<LocalAppStylePoqButton> =
 moshi.adapter(LocalAppStylePoqButton::class.java,
            emptySet(), "icon")

    public override fun fromJson(reader: JsonReader): LocalAppStylePoqButtons {
        var icon: LocalAppStylePoqButton? = null
        var primary: LocalAppStylePoqButton? = null
        var secondary: LocalAppStylePoqButton? = null
        var tertiary: LocalAppStylePoqButton? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key such as two "primary" entries keeps the later object; a JSON null
                // for any key throws at once.
                0 -> icon = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                1 -> primary = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary",
                        "primary", reader)
                2 -> secondary = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondary",
                        "secondary", reader)
                3 -> tertiary = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tertiary",
                        "tertiary", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After the object closes, absent keys throw in this order, so a body with only "icon"
        // reports "primary".
        return LocalAppStylePoqButtons(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            primary = primary ?: throw Util.missingProperty("primary", "primary", reader),
            secondary = secondary ?: throw Util.missingProperty("secondary", "secondary", reader),
            tertiary = tertiary ?: throw Util.missingProperty("tertiary", "tertiary", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocalAppStylePoqButtons?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        buttonAdapter.toJson(writer, value_.icon)
        writer.name("primary")
        buttonAdapter.toJson(writer, value_.primary)
        writer.name("secondary")
        buttonAdapter.toJson(writer, value_.secondary)
        writer.name("tertiary")
        buttonAdapter.toJson(writer, value_.tertiary)
        writer.endObject()
    }

    /**
     * 21 + 23 for "LocalAppStylePoqButtons" + 1 = 45, matching the built string exactly.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePoqButtons").append(')') }
}
