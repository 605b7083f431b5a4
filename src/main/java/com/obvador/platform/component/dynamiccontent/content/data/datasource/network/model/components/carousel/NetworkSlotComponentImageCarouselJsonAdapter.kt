/*
 * Reads and writes the image carousel slot component as a JSON object with Moshi. A carousel holds
 * an id, a title, custom metadata and a list of items. The item list is handled by whatever
 * adapter Moshi resolves for NetworkSlotComponentImageCarouselItem, so a single carousel document
 * is parsed in two levels. Keys are matched by position in the options table, and any key the
 * table does not list is discarded.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JsonAdapter for [NetworkSlotComponentImageCarousel].
 */
internal class NetworkSlotComponentImageCarouselJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentImageCarousel>() {

    /**
     * Positions 0 to 3 must line up with the when branches in fromJson and with the locals they
     * assign.
     */
    private val options = JsonReader.Options.of("id", "title", "items", "customData")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    /**
     * The element type is NetworkSlotComponentImageCarouselItem, so every array entry is parsed by
     * Moshi's adapter for the item class, one object per entry.
     */
    private val itemsAdapter: JsonAdapter<List<NetworkSlotComponentImageCarouselItem>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            NetworkSlotComponentImageCarouselItem::class.java
        ),
        emptySet(),
        "items"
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
     * Starts with every field null and fills only the keys present, so an empty object {} yields a
     * carousel whose properties are all null.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentImageCarousel? {
        var id: String? = null
        var title: String? = null
        var items: List<NetworkSlotComponentImageCarouselItem>? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                // An empty JSON array gives an empty list here, while a missing "items" key leaves
                // items null; callers may need to treat these two cases differently.
                2 -> items = itemsAdapter.fromJson(reader)
                3 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Names not in options are consumed together with their values, so newer
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentImageCarousel(
            id = id,
            title = title,
            items = items,
            customData = customData
        )
    }

    /**
     * A null carousel throws instead of writing a JSON null; callers that need nullable output
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentImageCarousel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are emitted in the same order that options declares them.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity is 21 for the prefix, plus 33 for the class name, plus 1 for ')', which gives
     * 55.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append(
            "NetworkSlotComponentImageCarousel"
        ).append(')')
    }
}
