/*
 * Parses and writes LocalAppStylePromotionBar as a JSON object with two required keys:
 * backgroundColor, read as a plain string, and label, delegated to the LocalAppStyleLabel adapter
 * obtained from Moshi. fromJson scans the object once, keeps matched values in nullable locals and
 * constructs the result after the closing brace. toJson writes backgroundColor and then label.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class LocalAppStylePromotionBarJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocalAppStylePromotionBar>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("backgroundColor", "label")

    /**
     * This adapter is typed as a non-null String, so a null it returns is turned into an error in
     * fromJson instead of reaching the constructor.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "backgroundColor")

    private val labelAdapter: JsonAdapter<LocalAppStyleLabel> =
        moshi.adapter(LocalAppStyleLabel::class.java, emptySet(), "label")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalAppStylePromotionBar {
        reader.beginObject()
        var backgroundColor: String? = null
        var label: LocalAppStyleLabel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The colour text is stored as given, and no format check happens here.
                0 -> backgroundColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                1 -> label = labelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra fields in the JSON do
                    // not make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // backgroundColor is checked before label, so when both are absent the error names
        // backgroundColor.
        return LocalAppStylePromotionBar(
            backgroundColor = backgroundColor
                ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
            label = label
                ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LocalAppStylePromotionBar?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePromotionBar").append(')')
    }
}
