/*
 * Reads and writes NetworkWebCheckoutSettings as a JSON object with two string keys, checkoutCSS
 * and checkoutJavaScript. A single String adapter, resolved once from the Moshi passed in, handles
 * both values in either direction. Missing keys leave a field null and unknown keys are skipped,
 * so any JSON object produces settings.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkWebCheckoutSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkWebCheckoutSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkoutCSS",
        "checkoutJavaScript")

    /**
     * Both fields share this adapter because they have the same type.
     */
    private val checkoutCSSAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "checkoutCSS")

    /**
     * The capacity 48 equals the length of the label: 21 + 26 + 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NetworkWebCheckoutSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkWebCheckoutSettings {
        var checkoutCSS: String? = null
        var checkoutJavaScript: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> checkoutCSS = checkoutCSSAdapter.fromJson(reader)
                1 -> checkoutJavaScript = checkoutCSSAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkWebCheckoutSettings(
            checkoutCSS = checkoutCSS,
            checkoutJavaScript = checkoutJavaScript
        )
    }

    override fun toJson(writer: JsonWriter, networkWebCheckoutSettings:
    NetworkWebCheckoutSettings?) {
        // Null settings throw here; use nullSafe() when the value may be null.
        if (networkWebCheckoutSettings == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkoutCSS")
        checkoutCSSAdapter.toJson(writer, networkWebCheckoutSettings.checkoutCSS)
        writer.name("checkoutJavaScript")
        checkoutCSSAdapter.toJson(writer, networkWebCheckoutSettings.checkoutJavaScript)
        writer.endObject()
    }
}
