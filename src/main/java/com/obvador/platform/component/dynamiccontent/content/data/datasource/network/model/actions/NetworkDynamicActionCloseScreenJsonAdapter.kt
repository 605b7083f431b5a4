/*
 * Maps NetworkDynamicActionCloseScreen to and from a JSON object that carries just customData.
 * Reading starts with beginObject and loops until the object is exhausted. Any other key is
 * skipped with its value, and endObject closes the object. A missing customData leaves the field
 * null. Writing emits customData alone, inside a freshly opened object.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkDynamicActionCloseScreenJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDynamicActionCloseScreen>() {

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
     * The capacity of 53 comes from 21 prefix characters, 31 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionCloseScreen").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkDynamicActionCloseScreen {
        var customData: Map<String, Any?>? = null
        // Throws if the input is not a JSON object, such as an array or a bare null.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When the key repeats, the latest value is kept.
                0 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // The name is skipped first because selectName leaves an unmatched name
                    // unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetworkDynamicActionCloseScreen(customData)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionCloseScreen?) {
        // Writing a null instance throws; nullSafe() is the wrapper that turns it into JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
