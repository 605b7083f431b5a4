/*
 * Converts carousel item JSON objects to NetworkSlotComponentImageCarouselItem and back using
 * Moshi. The constructor resolves one delegate adapter per field type from the given Moshi
 * instance, and both fromJson and toJson route each field through them. The three string fields
 * share stringAdapter, while size, onTap and customData each have their own. fromJson maps keys to
 * fields by their index in the options table, so the table order and the when branches must stay
 * aligned. No field is required, so any key absent from the input stays null in the result.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponentSize
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JsonAdapter for [NetworkSlotComponentImageCarouselItem].
 */
internal class NetworkSlotComponentImageCarouselItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentImageCarouselItem>() {

    /**
     * Index order here drives the when in fromJson; for example "size" sits at index 3, so branch
     * 3 hands its value to sizeAdapter.
     */
    private val options = JsonReader.Options.of(
        "id", "title", "imageUrl", "size", "onTap", "customData"
    )
    /**
     * Reused for id, title and imageUrl; the "id" argument is only the field name Moshi puts in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    /**
     * Adapters are looked up once, at construction, so creating this class fails if the Moshi
     * instance cannot supply one for NetworkSlotComponentSize or NetworkDynamicAction.
     */
    private val sizeAdapter: JsonAdapter<NetworkSlotComponentSize?> = moshi.adapter(
        NetworkSlotComponentSize::class.java, emptySet(), "size"
    )
    /**
     * Built as List<NetworkDynamicAction>, so each array element is read by the element type's own
     * adapter.
     */
    private val onTapAdapter: JsonAdapter<List<NetworkDynamicAction>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkDynamicAction::class.java),
        emptySet(),
        "onTap"
    )
    /**
     * Values are typed Any, so they come back in Moshi's generic JSON forms, for example numbers
     * as Double and nested objects as maps.
     */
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
     * Reads one object key by key. A key that appears twice keeps its last value, and a key that
     * never appears leaves its field null.
     */
    override fun fromJson(reader: JsonReader): NetworkSlotComponentImageCarouselItem? {
        var id: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var size: NetworkSlotComponentSize? = null
        var onTap: List<NetworkDynamicAction>? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> imageUrl = stringAdapter.fromJson(reader)
                3 -> size = sizeAdapter.fromJson(reader)
                4 -> onTap = onTapAdapter.fromJson(reader)
                5 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, the name and its whole value are both skipped, so the
                    // loop resumes at the next key instead of misreading nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSlotComponentImageCarouselItem(
            id = id,
            title = title,
            imageUrl = imageUrl,
            size = size,
            onTap = onTap,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentImageCarouselItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written in a fixed order, whatever their values, through the same
        // delegates that fromJson reads with.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("onTap")
        onTapAdapter.toJson(writer, value_.onTap)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity matches the exact length: the 21-character prefix, the 37-character class name
     * and the closing parenthesis give 59.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append(
            "NetworkSlotComponentImageCarouselItem"
        ).append(')')
    }
}
