/*
 * Reads and writes NetworkUserGeneratedContentItem JSON by hand. fromJson scans the object's keys,
 * routes each one through one of four helper adapters into a local variable, and builds the item
 * at the end. toJson writes every key in the same order as the options list. Unlike the report
 * body adapter, no field is required, so missing or null keys simply stay null.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkUserGeneratedContentItemJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserGeneratedContentItem>() {

    /**
     * Indexes here line up with the when-branches in fromJson, from 0 for id through 8 for
     * customData.
     */
    private val options = JsonReader.Options.of(
        "id",
        "source",
        "type",
        "caption",
        "media",
        "productIds",
        "tags",
        "albums",
        "customData"
    )

    /**
     * One String adapter serves id, type, caption and media. The "id" label is only what is passed
     * to Moshi when creating it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val sourceAdapter: JsonAdapter<NetworkUserGeneratedContentSource?> =
        moshi.adapter(NetworkUserGeneratedContentSource::class.java, emptySet(), "source")
    /**
     * Shared by productIds, tags and albums, each a JSON array of strings.
     */
    private val stringListAdapter =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "productIds")
    private val customDataAdapter =
        moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "customData"
        )

    /**
     * Never throws for an absent field. For example, {"caption":"hi"} yields an item whose other
     * eight properties are null.
     */
    override fun fromJson(reader: JsonReader): NetworkUserGeneratedContentItem {
        reader.beginObject()

        var id: String? = null
        var source: NetworkUserGeneratedContentSource? = null
        var type: String? = null
        var caption: String? = null
        var media: String? = null
        var productIds: List<String>? = null
        var tags: List<String>? = null
        var albums: List<String>? = null
        var customData: Map<String, Any?>? = null

        while (reader.hasNext()) {
            // A key seen twice keeps its last value, because each branch just reassigns the local.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> source = sourceAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                3 -> caption = stringAdapter.fromJson(reader)
                4 -> media = stringAdapter.fromJson(reader)
                5 -> productIds = stringListAdapter.fromJson(reader)
                6 -> tags = stringListAdapter.fromJson(reader)
                7 -> albums = stringListAdapter.fromJson(reader)
                8 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkUserGeneratedContentItem(
            id = id,
            source = source,
            type = type,
            caption = caption,
            media = media,
            productIds = productIds,
            tags = tags,
            albums = albums,
            customData = customData
        )
    }

    @Suppress("RestrictedApi")
    override fun toJson(writer: JsonWriter, value: NetworkUserGeneratedContentItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All nine keys are written even when their value is null. How a null then comes out is
        // left to each helper adapter and the writer.
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("source")
        sourceAdapter.toJson(writer, value.source)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("caption")
        stringAdapter.toJson(writer, value.caption)

        writer.name("media")
        stringAdapter.toJson(writer, value.media)

        writer.name("productIds")
        stringListAdapter.toJson(writer, value.productIds)

        writer.name("tags")
        stringListAdapter.toJson(writer, value.tags)

        writer.name("albums")
        stringListAdapter.toJson(writer, value.albums)

        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUserGeneratedContentItem)"
}
