/*
 * Reads and writes NetworkDynamicActionCloseFeature as a JSON object whose only recognized key is
 * customData. fromJson scans every key, keeps customData and skips everything else. An object
 * without customData, or with only unknown keys, therefore yields an instance holding null. toJson
 * always emits the one key.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkDynamicActionCloseFeatureJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDynamicActionCloseFeature>() {

    private val options: JsonReader.Options = JsonReader.Options.of("customData")

    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    /**
     * The capacity of 54 is 21 prefix characters, plus 32 for the class name, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionCloseFeature").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkDynamicActionCloseFeature {
        var customData: Map<String, Any?>? = null
        // Throws if the next token is not the start of an object, for example a JSON array or a
        // bare null.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If customData appears twice, the second value replaces the first.
                0 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetworkDynamicActionCloseFeature(customData)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionCloseFeature?) {
        if (value_ == null) {
            // Null input throws here; wrap the adapter with nullSafe() to write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
