/*
 * Converts a LocalAppStyleFontStyles to and from a JSON object with eleven font-style keys, all of
 * them required. Each key's position in options decides which when branch fills which local, so
 * the list and the branches must change together. fromJson gathers values into nullable locals and
 * skips unknown keys. It builds the object only after endObject, and every local must be set by
 * then. toJson writes each key through the one shared fontStyleAdapter.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleFontStylesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleFontStyles>() {
    /**
     * selectName returns a name's index in this list, so "largeTitle" yields 6 and lands in branch
     * 6; reordering the list without the branches would fill the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "body",
            "callout",
            "caption1",
            "caption2",
            "footnote",
            "headline",
            "largeTitle",
            "subhead",
            "title1",
            "title2",
            "title3")

    /**
     * One adapter for LocalAppStyleFontStyle serves all eleven fields, and the lookup happens
     * once, when this adapter is constructed, not on each read.
     */
    private val fontStyleAdapter: JsonAdapter<LocalAppStyleFontStyle> =
            moshi.adapter(LocalAppStyleFontStyle::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): LocalAppStyleFontStyles {
        reader.beginObject()
        // Locals start null, so after the loop null means the key never appeared; a repeated key
        // simply overwrites the earlier value.
        var body: LocalAppStyleFontStyle? = null
        var callout: LocalAppStyleFontStyle? = null
        var caption1: LocalAppStyleFontStyle? = null
        var caption2: LocalAppStyleFontStyle? = null
        var footnote: LocalAppStyleFontStyle? = null
        var headline: LocalAppStyleFontStyle? = null
        var largeTitle: LocalAppStyleFontStyle? = null
        var subhead: LocalAppStyleFontStyle? = null
        var title1: LocalAppStyleFontStyle? = null
        var title2: LocalAppStyleFontStyle? = null
        var title3: LocalAppStyleFontStyle? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose value adapter returns null fails immediately through
                // Util.unexpectedNull, naming the key, rather than being treated as absent; every
                // branch below follows the same rule.
                0 ->
                    body = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                            "body", reader)
                1 ->
                    callout = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callout",
                            "callout", reader)
                2 ->
                    caption1 = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caption1",
                            "caption1", reader)
                3 ->
                    caption2 = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caption2",
                            "caption2", reader)
                4 ->
                    footnote = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("footnote",
                            "footnote", reader)
                5 ->
                    headline = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
                            "headline", reader)
                6 ->
                    largeTitle = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("largeTitle",
                            "largeTitle", reader)
                7 ->
                    subhead = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subhead",
                            "subhead", reader)
                8 ->
                    title1 = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title1",
                            "title1", reader)
                9 ->
                    title2 = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title2",
                            "title2", reader)
                10 ->
                    title3 = fontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title3",
                            "title3", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Runs after skipName, which is needed because selectName leaves an unmatched
                    // name unread; this then drops the whole value, so "extra": {"a": 1} is
                    // discarded along with its nested object.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required-field checks, so a missing key is reported only after
        // the whole object has been read.
        reader.endObject()
        // For example, an object without "title3" reaches this point with title3 still null, and
        // Util.missingProperty names title3; arguments are checked in order, so the first missing
        // key in this list is the one reported.
        return LocalAppStyleFontStyles(
                body = body ?: throw Util.missingProperty("body", "body", reader),
                callout = callout ?: throw Util.missingProperty("callout", "callout", reader),
                caption1 = caption1 ?: throw Util.missingProperty("caption1", "caption1", reader),
                caption2 = caption2 ?: throw Util.missingProperty("caption2", "caption2", reader),
                footnote = footnote ?: throw Util.missingProperty("footnote", "footnote", reader),
                headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
                largeTitle = largeTitle ?: throw Util.missingProperty("largeTitle", "largeTitle",
                        reader),
                subhead = subhead ?: throw Util.missingProperty("subhead", "subhead", reader),
                title1 = title1 ?: throw Util.missingProperty("title1", "title1", reader),
                title2 = title2 ?: throw Util.missingProperty("title2", "title2", reader),
                title3 = title3 ?: throw Util.missingProperty("title3", "title3", reader)
        )
    }

    /**
     * Every key is written, in options order, so a non-null value always produces all eleven
     * fields and can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: LocalAppStyleFontStyles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        fontStyleAdapter.toJson(writer, value_.body)
        writer.name("callout")
        fontStyleAdapter.toJson(writer, value_.callout)
        writer.name("caption1")
        fontStyleAdapter.toJson(writer, value_.caption1)
        writer.name("caption2")
        fontStyleAdapter.toJson(writer, value_.caption2)
        writer.name("footnote")
        fontStyleAdapter.toJson(writer, value_.footnote)
        writer.name("headline")
        fontStyleAdapter.toJson(writer, value_.headline)
        writer.name("largeTitle")
        fontStyleAdapter.toJson(writer, value_.largeTitle)
        writer.name("subhead")
        fontStyleAdapter.toJson(writer, value_.subhead)
        writer.name("title1")
        fontStyleAdapter.toJson(writer, value_.title1)
        writer.name("title2")
        fontStyleAdapter.toJson(writer, value_.title2)
        writer.name("title3")
        fontStyleAdapter.toJson(writer, value_.title3)
        writer.endObject()
    }

    /**
     * The capacity 45 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 23 of
     * the type name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LocalAppStyleFontStyles").append(')')
    }
}
