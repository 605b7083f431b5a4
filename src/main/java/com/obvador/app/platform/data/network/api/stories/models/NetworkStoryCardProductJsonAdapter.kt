/*
 * Maps NetworkStoryCardProduct to and from JSON with Moshi for its five properties, four Strings
 * and one Int. fromJson pairs each key with an index into options, decodes the value through a
 * shared delegate and remembers that it was seen. It then copies only the seen values onto a new
 * product. toJson writes the same keys in the same order.
 */
package com.obvador.app.platform.data.network.api.stories.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkStoryCardProductJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStoryCardProduct>() {
    /**
     * Positions 0 to 4 here are the branch numbers in fromJson, so the order here and there must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colorGroupID", "externalID",
            "id", "thumbnailUrl", "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "colorGroupID")
    /**
     * Boxed Integer, so "id": null yields null; a JSON number with a fraction or outside Int range
     * makes the read fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * 45 is 21 for the prefix, plus 23 for "NetworkStoryCardProduct", plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("NetworkStoryCardProduct")
            append(')') }

    override fun fromJson(reader: JsonReader): NetworkStoryCardProduct {
        reader.beginObject()
        var colorGroupID: String? = null
        var externalID: String? = null
        var id: Int? = null
        var thumbnailUrl: String? = null
        var title: String? = null
        var colorGroupIDSet = false
        var externalIDSet = false
        var idSet = false
        var thumbnailUrlSet = false
        var titleSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    colorGroupID = nullableStringAdapter.fromJson(reader)
                    colorGroupIDSet = true
                }
                1 -> {
                    externalID = nullableStringAdapter.fromJson(reader)
                    externalIDSet = true
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    thumbnailUrlSet = true
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                -1 -> {
                    // Names outside options are dropped along with their values, so unknown keys
                    // do not stop decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps the last value read. An explicit JSON null matches the null
        // default, so the flags change nothing for it.
        return NetworkStoryCardProduct().also {
            if (colorGroupIDSet) {
                it.colorGroupID = colorGroupID
            }
            if (externalIDSet) {
                it.externalID = externalID
            }
            if (idSet) {
                it.id = id
            }
            if (thumbnailUrlSet) {
                it.thumbnailUrl = thumbnailUrl
            }
            if (titleSet) {
                it.title = title
            }
        }
    }

    /**
     * Null input throws rather than writing null; wrap with nullSafe() for nullable values. Null
     * properties are still named, leaving their output to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkStoryCardProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colorGroupID")
        nullableStringAdapter.toJson(writer, value_.colorGroupID)
        writer.name("externalID")
        nullableStringAdapter.toJson(writer, value_.externalID)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("thumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
