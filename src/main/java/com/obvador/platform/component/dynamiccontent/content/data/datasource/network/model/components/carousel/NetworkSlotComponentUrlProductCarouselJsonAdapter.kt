/*
 * Moshi adapter that converts the URL product carousel slot between JSON and
 * NetworkSlotComponentUrlProductCarousel. Instead of listing products, this slot carries a url
 * string next to its id, title and custom metadata. fromJson walks the object key by key and
 * assigns each value by its index in options, and toJson writes the four keys back in that same
 * order. Unlisted keys are skipped, and any absent key leaves its property null.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JsonAdapter for [NetworkSlotComponentUrlProductCarousel].
 */
internal class NetworkSlotComponentUrlProductCarouselJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentUrlProductCarousel>() {

    /**
     * Adding a key requires appending it here and adding a matching branch in fromJson. Positions
     * must not shift, because branch numbers are positional.
     */
    private val options = JsonReader.Options.of("id", "title", "url", "customData")
    /**
     * Shared by the id, title and url fields, since all three are plain nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    /**
     * The loop ends when hasNext reports the object's closing brace, and endObject then consumes
     * that brace. A duplicated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentUrlProductCarousel? {
        var id: String? = null
        var title: String? = null
        var url: String? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                // The url is stored as read from the JSON, with no parsing or format check.
                2 -> url = stringAdapter.fromJson(reader)
                3 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Both the unmatched name and its value must be consumed, or the next
                    // selectName would land on the value instead of a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentUrlProductCarousel(
            id = id,
            title = title,
            url = url,
            customData = customData
        )
    }

    /**
     * Passing null throws NullPointerException; use nullSafe() on this adapter to allow a null
     * carousel.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentUrlProductCarousel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The prefix has 21 characters, the class name 38 and the parenthesis 1, which totals the
     * capacity of 60.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append(
            "NetworkSlotComponentUrlProductCarousel"
        ).append(')')
    }
}
