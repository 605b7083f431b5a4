/*
 * Decodes and encodes NetworkNotifyMeResponse, whose only key is customData. Every other key in
 * the reply is skipped, so an empty object gives a response with null customData.
 */
package com.obvador.platform.component.product.notifyme.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkNotifyMeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkNotifyMeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customData")

    /**
     * Map values typed Any use Moshi's generic object adapter, so nested objects become maps and
     * numbers become Double.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
        "customData")

    public override fun fromJson(reader: JsonReader): NetworkNotifyMeResponse {
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkNotifyMeResponse(
            customData = customData
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkNotifyMeResponse?) {
        // Rejects a null root; use nullSafe() for responses that may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(NetworkNotifyMeResponse)"
}
