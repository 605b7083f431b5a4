/*
 * Reads and writes NetworkDynamicActionDeleteVoucher as a JSON object with id, analytics and
 * customData. fromJson hands the whole nested analytics object to the adapter Moshi finds for
 * NetworkDynamicActionDeleteVoucherAnalytics. That adapter's rules, such as ignoring unknown keys,
 * therefore apply one level down. Field adapters are resolved once in the constructor and shared
 * by every call.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionDeleteVoucherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDynamicActionDeleteVoucher>() {
    /**
     * selectName returns the index of the matched name, so id, analytics and customData map to
     * branches 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "analytics", "customData")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Because parsing is delegated here, any change to the nested adapter's key list changes what
     * this adapter accepts inside analytics.
     */
    private val nullableNetworkDynamicActionDeleteVoucherAnalyticsAdapter:
            JsonAdapter<NetworkDynamicActionDeleteVoucherAnalytics?> =
        moshi.adapter(NetworkDynamicActionDeleteVoucherAnalytics::class.java, emptySet(),
            "analytics")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkDynamicActionDeleteVoucher {
        var id: String? = null
        var analytics: NetworkDynamicActionDeleteVoucherAnalytics? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    analytics = nullableNetworkDynamicActionDeleteVoucherAnalyticsAdapter.fromJson(reader)
                }
                2 -> {
                    customData = mapOfStringAnyAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys give null fields, and the model is built only after endObject confirms that
        // the object closed.
        return NetworkDynamicActionDeleteVoucher(
            id = id,
            analytics = analytics,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionDeleteVoucher?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("analytics")
        // When serializeNulls is off, Moshi's writer drops a key whose value is null, so a null
        // analytics leaves the key out entirely.
        nullableNetworkDynamicActionDeleteVoucherAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.name("customData")
        mapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionDeleteVoucher").append(')')
    }
}
