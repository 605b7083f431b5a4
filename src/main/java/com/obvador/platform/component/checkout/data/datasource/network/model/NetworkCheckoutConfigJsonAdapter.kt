/*
 * Maps a JSON object with one optional boolean, isPayPalEnabled, to NetworkCheckoutConfig and back
 * with Moshi's streaming API. fromJson reads that member when present, skips every other member,
 * and leaves the flag null if it is absent. toJson always writes the single name followed by the
 * flag's value.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkCheckoutConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCheckoutConfig>() {
    override fun toString(): String =
            "GeneratedJsonAdapter(NetworkCheckoutConfig)"

    private val options: JsonReader.Options = JsonReader.Options.of("isPayPalEnabled")

    /**
     * The boxed Boolean type keeps a JSON null or a missing flag as null, which is distinct from
     * false.
     */
    private val isPayPalEnabledAdapter: JsonAdapter<Boolean?> = moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "isPayPalEnabled")

    /**
     * For {"isPayPalEnabled":true,"x":1}, the flag becomes true and x is skipped. For {}, the flag
     * stays null.
     */
    override fun fromJson(reader: JsonReader): NetworkCheckoutConfig {
        var isPayPalEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isPayPalEnabled = isPayPalEnabledAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCheckoutConfig(isPayPalEnabled)
    }

    override fun toJson(writer: JsonWriter, value: NetworkCheckoutConfig?) {
        // A null config throws; use nullSafe for nullable fields.
        if (value == null) throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isPayPalEnabled")
        isPayPalEnabledAdapter.toJson(writer, value.isPayPalEnabled)
        writer.endObject()
    }
}
