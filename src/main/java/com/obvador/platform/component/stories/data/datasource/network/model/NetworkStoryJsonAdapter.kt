/*
 * Turns one story object into NetworkStory and back. The String fields share one adapter, autoplay
 * uses a boxed Boolean adapter, and cards goes through a list adapter resolved for
 * NetworkStoryCard, so each array element is read as a card. fromJson starts every field at null,
 * fills the ones whose names appear and builds the story after endObject. toJson emits all six
 * names in options order.
 */
package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkStoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStory>() {
    /**
     * selectName returns positions from this list: "autoplay" is 4 and "cards" is 5, matching the
     * when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "identifier",
            "title",
            "iconUrl",
            "imageUrl",
            "autoplay",
            "cards"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "identifier"
        )

    /**
     * Boolean::class.javaObjectType selects java.lang.Boolean, the boxed type that fits the
     * nullable autoplay.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "autoplay"
        )

    private val cardsAdapter: JsonAdapter<List<NetworkStoryCard>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkStoryCard::class.java),
            emptySet(),
            "cards"
        )

    override fun fromJson(reader: JsonReader): NetworkStory {
        var identifier: String? = null
        var title: String? = null
        var iconUrl: String? = null
        var imageUrl: String? = null
        var autoplay: Boolean? = null
        var cards: List<NetworkStoryCard>? = null
        // The payload must be a JSON object at this point. A missing "cards" key leaves cards null
        // rather than an empty list.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identifier = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> iconUrl = stringAdapter.fromJson(reader)
                3 -> imageUrl = stringAdapter.fromJson(reader)
                4 -> autoplay = booleanAdapter.fromJson(reader)
                5 -> cards = cardsAdapter.fromJson(reader)
                -1 -> {
                    // A -1 match leaves the name unread, so both name and value are skipped, and
                    // an extra "theme" key is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkStory(
            identifier = identifier,
            title = title,
            iconUrl = iconUrl,
            imageUrl = imageUrl,
            autoplay = autoplay,
            cards = cards
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("autoplay")
        booleanAdapter.toJson(writer, value.autoplay)
        writer.name("cards")
        cardsAdapter.toJson(writer, value.cards)
        writer.endObject()
    }

    /**
     * 34 is the exact text length: 21 for the prefix, 12 for NetworkStory and one for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NetworkStory").append(')')
    }
}
