/*
 * Reads and writes LocalAppStylePricing as a JSON object with three required keys, normal,
 * discounted and previous, each handled by a single LocalAppStylePrice adapter taken from Moshi at
 * construction. fromJson matches keys by name in any order and rejects an explicit null as soon as
 * it is read. It rejects an absent key only when building the result. toJson emits the three keys
 * in a fixed order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class LocalAppStylePricingJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStylePricing>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("normal", "discounted", "previous")

    /**
     * One instance serves all three fields because they share a type.
     */
    private val priceAdapter: JsonAdapter<LocalAppStylePrice> =
        moshi.adapter(LocalAppStylePrice::class.java, emptySet(), "normal")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalAppStylePricing {
        reader.beginObject()
        var normal: LocalAppStylePrice? = null
        var discounted: LocalAppStylePrice? = null
        var previous: LocalAppStylePrice? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once, naming the property, instead of leaving the
                // local empty.
                0 -> normal = priceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("normal", "normal", reader)
                1 -> discounted = priceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discounted", "discounted", reader)
                2 -> previous = priceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("previous", "previous", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so if both normal and previous are absent, only
        // normal is reported.
        return LocalAppStylePricing(
            normal = normal
                ?: throw Util.missingProperty("normal", "normal", reader),
            discounted = discounted
                ?: throw Util.missingProperty("discounted", "discounted", reader),
            previous = previous
                ?: throw Util.missingProperty("previous", "previous", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LocalAppStylePricing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normal")
        priceAdapter.toJson(writer, value_.normal)
        writer.name("discounted")
        priceAdapter.toJson(writer, value_.discounted)
        writer.name("previous")
        priceAdapter.toJson(writer, value_.previous)
        writer.endObject()
    }

    /**
     * The capacity of 42 equals the result length: 21 prefix characters, 20 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LocalAppStylePricing").append(')')
    }
}
