/*
 * Reads and writes a NetworkAddVoucherRequest as a JSON object with Moshi. fromJson matches each
 * name against a two-entry options table, fills local values and builds the request once the
 * object closes. toJson writes code and then customData.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkAddVoucherRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkAddVoucherRequest>() {
    /**
     * selectName returns 0 for code, 1 for customData and -1 for anything else, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "customData")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * Missing names leave null, and a later duplicate name replaces an earlier one.
     */
    override fun fromJson(reader: JsonReader): NetworkAddVoucherRequest {
        var code: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                1 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkAddVoucherRequest(
            code = code,
            customData = customData
        )
    }

    /**
     * A null request is rejected with an exception, so a nullable request must go through a
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: NetworkAddVoucherRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("customData")
        mapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * Capacity 46 is 21 prefix characters, 24 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("NetworkAddVoucherRequest").append(')') }
}
