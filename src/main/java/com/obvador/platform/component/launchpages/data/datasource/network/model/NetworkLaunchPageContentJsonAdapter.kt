/*
 * Converts NetworkLaunchPageContent to and from a JSON object with nine string keys and a
 * customData map. A single String adapter serves all nine string keys, and a separate map adapter
 * handles customData. fromJson dispatches each key by its index in the options table, skips
 * unknown keys and builds the result with named arguments. toJson writes the same ten keys in
 * table order.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkLaunchPageContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkLaunchPageContent>() {
    /**
     * selectName returns 0 for id through 9 for customData, and the when in fromJson maps those
     * indices to the local variables, so this list and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "template",
        "mediaUrl",
        "mediaAccessibilityLabel",
        "mediaType",
        "backgroundColor",
        "title",
        "description",
        "theme",
        "customData"
    )

    /**
     * This one adapter decodes and encodes all nine string fields; "id" only labels the lookup. A
     * field whose type changes away from String would need its own adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * customData values come back as plain JSON types: objects become maps, arrays become lists
     * and numbers become Double.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    override fun fromJson(reader: JsonReader): NetworkLaunchPageContent {
        var id: String? = null
        var template: String? = null
        var mediaUrl: String? = null
        var mediaAccessibilityLabel: String? = null
        var mediaType: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        var description: String? = null
        var theme: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> template = this.stringAdapter.fromJson(reader)
                2 -> mediaUrl = this.stringAdapter.fromJson(reader)
                3 -> mediaAccessibilityLabel = this.stringAdapter.fromJson(reader)
                4 -> mediaType = this.stringAdapter.fromJson(reader)
                5 -> backgroundColor = this.stringAdapter.fromJson(reader)
                6 -> title = this.stringAdapter.fromJson(reader)
                7 -> description = this.stringAdapter.fromJson(reader)
                8 -> theme = this.stringAdapter.fromJson(reader)
                9 -> customData = this.customDataAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the table are consumed whole and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared stay null, so {"title": "Hi", "extra": 1} gives a title of "Hi"
        // and null for the other nine fields.
        return NetworkLaunchPageContent(
            id = id,
            template = template,
            mediaUrl = mediaUrl,
            mediaAccessibilityLabel = mediaAccessibilityLabel,
            mediaType = mediaType,
            backgroundColor = backgroundColor,
            title = title,
            description = description,
            theme = theme,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkLaunchPageContent?) {
        // Only a non-null value can be written; callers that need JSON null wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose value is null; whether the null pairs appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("template")
        this.stringAdapter.toJson(writer, value_.template)
        writer.name("mediaUrl")
        this.stringAdapter.toJson(writer, value_.mediaUrl)
        writer.name("mediaAccessibilityLabel")
        this.stringAdapter.toJson(writer, value_.mediaAccessibilityLabel)
        writer.name("mediaType")
        this.stringAdapter.toJson(writer, value_.mediaType)
        writer.name("backgroundColor")
        this.stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("theme")
        this.stringAdapter.toJson(writer, value_.theme)
        writer.name("customData")
        this.customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is 21 for the prefix, 24 for the class name and 1 for the closing parenthesis.
        val sb: StringBuilder = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(")
        sb.append("NetworkLaunchPageContent")
        sb.append(')')
        return sb.toString()
    }
}
