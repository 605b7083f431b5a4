/*
 * Converts LocalAppStylePoqBar to and from a JSON object with "toolbar" and "tabControl" keys,
 * each handed to the adapter Moshi resolves for that field's type. fromJson tolerates any key
 * order and ignores unknown keys; toJson writes toolbar, then tabControl.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStylePoqBarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStylePoqBar>() {
    /**
     * selectName returns 0 for "toolbar" and 1 for "tabControl"; reordering these names means
     * swapping the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("toolbar", "tabControl")

    private val toolbarAdapter: JsonAdapter<LocalAppStyleToolbar> =
 moshi.adapter(LocalAppStyleToolbar::class.java, emptySet(),
            "toolbar")

    private val tabControlAdapter: JsonAdapter<LocalAppStyleTabControl> =
 moshi.adapter(LocalAppStyleTabControl::class.java,
            emptySet(), "tabControl")

    public override fun fromJson(reader: JsonReader): LocalAppStylePoqBar {
        var toolbar: LocalAppStyleToolbar? = null
        var tabControl: LocalAppStyleTabControl? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each nested adapter consumes its whole value, so the loop resumes at the next
                // key; a JSON null for either key throws immediately.
                0 -> toolbar = toolbarAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toolbar",
                        "toolbar", reader)
                1 -> tabControl = tabControlAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tabControl", "tabControl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in declaration order: with neither present, the error names
        // "toolbar".
        return LocalAppStylePoqBar(
            toolbar = toolbar ?: throw Util.missingProperty("toolbar", "toolbar", reader),
            tabControl = tabControl ?: throw Util.missingProperty("tabControl", "tabControl",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocalAppStylePoqBar?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("toolbar")
        toolbarAdapter.toJson(writer, value_.toolbar)
        writer.name("tabControl")
        tabControlAdapter.toJson(writer, value_.tabControl)
        writer.endObject()
    }

    /**
     * Capacity 41 equals 21 prefix characters, 19 for "LocalAppStylePoqBar" and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePoqBar").append(')') }
}
