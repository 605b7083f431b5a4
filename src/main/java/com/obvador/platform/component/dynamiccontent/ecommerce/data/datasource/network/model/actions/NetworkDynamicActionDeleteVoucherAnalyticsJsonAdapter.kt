/*
 * Converts NetworkDynamicActionDeleteVoucherAnalytics to and from JSON objects with the keys code
 * and customData. Moshi supplies the String and Map adapters once, at construction. fromJson and
 * toJson then reuse them on every call, so one instance serves any number of objects.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionDeleteVoucherAnalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDynamicActionDeleteVoucherAnalytics>() {
    /**
     * The key order fixes the indexes that selectName returns: code is 0 and customData is 1.
     * Reordering these names means swapping the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "customData")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Moshi's handling of Any reads numbers nested in customData as Double, so {"qty": 2} yields
     * 2.0.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkDynamicActionDeleteVoucherAnalytics {
        var code: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                }
                1 -> {
                    customData = mapOfStringAnyAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields sent by the server do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the JSON leaves its field null, and a key repeated in the object keeps
        // its last value.
        return NetworkDynamicActionDeleteVoucherAnalytics(
            code = code,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: NetworkDynamicActionDeleteVoucherAnalytics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("customData")
        mapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionDeleteVoucherAnalytics").append(')')
    }
}
