/*
 * Converts NetworkDynamicActionOpenContent to and from a JSON object with the keys id, title,
 * preserveContext and customData. One String adapter serves both id and title, and a boxed Boolean
 * adapter handles the flag. fromJson skips unknown keys, and missing keys stay null. toJson writes
 * the four keys in a fixed order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkDynamicActionOpenContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDynamicActionOpenContent>() {

    /**
     * The indices run from 0 to 3 in this order: id, title, preserveContext, customData. Adding or
     * moving a name means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "preserveContext",
        "customData"
    )
    /**
     * The adapter depends only on the String type, so id and title share it; the "id" label only
     * names it in Moshi's diagnostics.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    /**
     * The boxed Boolean type makes Moshi return an adapter that accepts JSON null. The primitive
     * boolean adapter would reject null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "preserveContext"
    )
    /**
     * Untyped values decode generically, so {"count": 2} gives a map holding the Double 2.0.
     */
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
     * 53 = 21 prefix characters + 31 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionOpenContent").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkDynamicActionOpenContent {
        var id: String? = null
        var title: String? = null
        var preserveContext: Boolean? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Assignments overwrite, so if a key occurs twice the later value is kept.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> preserveContext = booleanAdapter.fromJson(reader)
                3 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is left pending by selectName, so it is skipped and then
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetworkDynamicActionOpenContent(
            id,
            title,
            preserveContext,
            customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionOpenContent?) {
        // Null input throws; nullSafe() is the wrapper that writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written. Under the writer's default settings, a null String, Boolean
        // or map omits its key.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("preserveContext")
        booleanAdapter.toJson(writer, value_.preserveContext)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
