/*
 * Converts NetworkDynamicAction, an action string plus an untyped content map, to and from a JSON
 * object. fromJson consumes the whole object and keeps only action and content. It discards any
 * other key with its value, and a missing key leaves its field null. toJson writes action then
 * content, even when either is null.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkDynamicActionJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDynamicAction>() {

    /**
     * These positions are the indices matched below: action is 0 and content is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "content"
    )
    private val actionAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "action"
    )
    /**
     * Content values keep Moshi's generic shapes: objects become maps, arrays become lists and
     * numbers become Double.
     */
    private val contentAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "content"
    )

    /**
     * Capacity 42 is 21 prefix characters, 20 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicAction").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkDynamicAction {
        var action: String? = null
        var content: Map<String, Any?>? = null
        reader.beginObject()
        // A repeated key is read again and the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = actionAdapter.fromJson(reader)
                1 -> content = contentAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so skipName must run
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetworkDynamicAction(
            action,
            content
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicAction?) {
        // Null input throws; wrap the adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written for every field. With the writer's default settings, a null String or
        // map is dropped together with its key.
        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
