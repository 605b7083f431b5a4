/*
 * Serializes LocalAppStylePromotionBars, a pair of required promotion bars, to and from a JSON
 * object whose keys are primary and secondary. Both values go through one
 * LocalAppStylePromotionBar adapter from Moshi, so each nested object follows the same rules as a
 * single bar. fromJson gathers the values in any key order and checks that both are present after
 * the object closes. toJson writes primary before secondary.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class LocalAppStylePromotionBarsJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocalAppStylePromotionBars>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("primary", "secondary")

    /**
     * Both fields share this adapter since they have the same type, and it is looked up once
     * rather than on every call.
     */
    private val promotionBarAdapter: JsonAdapter<LocalAppStylePromotionBar> =
        moshi.adapter(LocalAppStylePromotionBar::class.java, emptySet(), "primary")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalAppStylePromotionBars {
        reader.beginObject()
        var primary: LocalAppStylePromotionBar? = null
        var secondary: LocalAppStylePromotionBar? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either bar is rejected immediately rather than stored.
                0 -> primary = promotionBarAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("primary", "primary", reader)
                1 -> secondary = promotionBarAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("secondary", "secondary", reader)
                -1 -> {
                    reader.skipName()
                    // skipValue consumes a whole nested value, which keeps the reader aligned for
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocalAppStylePromotionBars(
            primary = primary
                ?: throw Util.missingProperty("primary", "primary", reader),
            secondary = secondary
                ?: throw Util.missingProperty("secondary", "secondary", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LocalAppStylePromotionBars?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primary")
        promotionBarAdapter.toJson(writer, value_.primary)
        writer.name("secondary")
        promotionBarAdapter.toJson(writer, value_.secondary)
        writer.endObject()
    }

    /**
     * The capacity of 48 is the exact result length: 21 + 26 + 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePromotionBars").append(')')
    }
}
