/*
 * Reads and writes the JSON object behind LocalAppStyleElement by passing each of its five keys to
 * a nested adapter obtained from Moshi at construction. fromJson routes every value by its index
 * in options, skips unknown keys and builds the element only after the closing brace. toJson
 * writes the five keys back in one fixed order through the same adapters.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for an [LocalAppStyleElement].
 */
class LocalAppStyleElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleElement>() {
    /**
     * Each name's position is the number selectName returns, so reordering or adding a name means
     * renumbering the when branches in fromJson to match; "contrastingColor", for example, is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "asset",
            "color",
            "contrastingColor",
            "fontFamily",
            "fontStyle"
        )

    private val assetAdapter: JsonAdapter<LocalAppStyleAsset> =
        moshi.adapter(LocalAppStyleAsset::class.java, emptySet(), "asset")

    private val colorAdapter: JsonAdapter<LocalAppStyleColors> =
        moshi.adapter(LocalAppStyleColors::class.java, emptySet(), "color")

    /**
     * Map::class.java alone carries no type arguments, so a parameterized Map<String, String> type
     * is built to get an adapter for an object of string keys to string values.
     */
    private val contrastingColorAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            ),
            emptySet(),
            "contrastingColor"
        )

    private val fontFamilyAdapter: JsonAdapter<LocalAppStyleFontFamilies> =
        moshi.adapter(LocalAppStyleFontFamilies::class.java, emptySet(), "fontFamily")

    private val fontStyleAdapter: JsonAdapter<LocalAppStyleFontStyles> =
        moshi.adapter(LocalAppStyleFontStyles::class.java, emptySet(), "fontStyle")

    /**
     * Each local stays null until its key is read: a repeated key keeps its last value, and an
     * absent key is only reported after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): LocalAppStyleElement {
        var asset: LocalAppStyleAsset? = null
        var color: LocalAppStyleColors? = null
        var contrastingColor: Map<String, String>? = null
        var fontFamily: LocalAppStyleFontFamilies? = null
        var fontStyle: LocalAppStyleFontStyles? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    asset = assetAdapter.fromJson(reader)
                    if (asset == null) {
                        // An explicit "asset": null is rejected here with a JsonDataException
                        // naming the key, instead of being treated as absent.
                        throw Util.unexpectedNull("asset", "asset", reader)
                    }
                }
                1 -> {
                    color = colorAdapter.fromJson(reader)
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader)
                    }
                }
                2 -> {
                    contrastingColor = contrastingColorAdapter.fromJson(reader)
                    if (contrastingColor == null) {
                        throw Util.unexpectedNull("contrastingColor", "contrastingColor", reader)
                    }
                }
                3 -> {
                    fontFamily = fontFamilyAdapter.fromJson(reader)
                    if (fontFamily == null) {
                        throw Util.unexpectedNull("fontFamily", "fontFamily", reader)
                    }
                }
                4 -> {
                    fontStyle = fontStyleAdapter.fromJson(reader)
                    if (fontStyle == null) {
                        throw Util.unexpectedNull("fontStyle", "fontStyle", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is left unread by selectName, so the name and its whole
                    // value, nested objects included, are skipped before hasNext moves on.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checks run in argument order, so with both color and fontStyle absent the error names
        // color.
        return LocalAppStyleElement(
            asset ?: throw Util.missingProperty("asset", "asset", reader),
            color ?: throw Util.missingProperty("color", "color", reader),
            contrastingColor ?: throw Util.missingProperty("contrastingColor", "contrastingColor", reader),
            fontFamily ?: throw Util.missingProperty("fontFamily", "fontFamily", reader),
            fontStyle ?: throw Util.missingProperty("fontStyle", "fontStyle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleElement?) {
        // Null is refused rather than written as JSON null; nullable values need the nullSafe
        // wrapper the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("asset")
        assetAdapter.toJson(writer, value.asset)

        writer.name("color")
        colorAdapter.toJson(writer, value.color)

        writer.name("contrastingColor")
        contrastingColorAdapter.toJson(writer, value.contrastingColor)

        writer.name("fontFamily")
        fontFamilyAdapter.toJson(writer, value.fontFamily)

        writer.name("fontStyle")
        fontStyleAdapter.toJson(writer, value.fontStyle)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LocalAppStyleElement" + ")"
    }
}
