/*
 * Converts a LocalAppStyleImages to and from a JSON object with two required drawable keys,
 * mapLocation and moreColors. One shared drawableAdapter reads and writes both keys. fromJson
 * skips unknown keys and checks for missing ones only after endObject, and toJson always writes
 * both keys in options order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleImages>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "mapLocation",
            "moreColors")

    private val drawableAdapter: JsonAdapter<LocalAppStyleDrawable> =
            moshi.adapter(LocalAppStyleDrawable::class.java, emptySet(), "mapLocation")

    override fun fromJson(reader: JsonReader): LocalAppStyleImages {
        reader.beginObject()
        var mapLocation: LocalAppStyleDrawable? = null
        var moreColors: LocalAppStyleDrawable? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose value adapter returns null fails at once through
                // Util.unexpectedNull, naming mapLocation; a repeated key overwrites the earlier
                // value.
                0 ->
                    mapLocation = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mapLocation",
                            "mapLocation", reader)
                1 ->
                    moreColors = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moreColors",
                            "moreColors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName has to come before
                    // this skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If moreColors never appeared, its local is still null and missingProperty reports
        // moreColors; when both keys are absent, mapLocation is reported because it is checked
        // first.
        return LocalAppStyleImages(
                mapLocation = mapLocation ?: throw Util.missingProperty("mapLocation", "mapLocation",
                        reader),
                moreColors = moreColors ?: throw Util.missingProperty("moreColors", "moreColors",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocalAppStyleImages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mapLocation")
        drawableAdapter.toJson(writer, value_.mapLocation)
        writer.name("moreColors")
        drawableAdapter.toJson(writer, value_.moreColors)
        writer.endObject()
    }

    /**
     * 41 is the exact result length: the 21-character prefix, the 19-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LocalAppStyleImages").append(')')
    }
}
