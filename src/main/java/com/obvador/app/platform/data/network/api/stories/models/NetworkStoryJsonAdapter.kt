/*
 * Maps NetworkStory to and from JSON with Moshi for its six properties. fromJson walks the object
 * once: it decodes autoplay as a boxed Boolean, cards through the list adapter Moshi supplies for
 * NetworkStoryCard, and the four text keys through one String adapter. It then sets only the keys
 * it saw on a new story. toJson writes all six keys in options order, delegating each card to the
 * card adapter.
 */
package com.obvador.app.platform.data.network.api.stories.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkStoryJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStory>() {
    /**
     * This order sets the indices tested in fromJson; "cards" is 1, so reordering names without
     * the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autoplay", "cards", "iconUrl",
            "identifier", "imageUrl", "title")
    /**
     * Boolean::class.javaObjectType picks the boxed type, so a JSON null autoplay reads as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "autoplay")
    /**
     * This adapter is resolved in the constructor, so creating this adapter also needs Moshi to
     * find an adapter for NetworkStoryCard; if that lookup fails, construction fails.
     */
    private val nullableListOfNetworkStoryCardAdapter: JsonAdapter<List<NetworkStoryCard>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkStoryCard::class.java), emptySet(), "cards")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iconUrl")

    /**
     * 34 is 21 for the prefix, plus 12 for "NetworkStory", plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("NetworkStory")
            append(')') }

    /**
     * Throws unless the next token starts an object. Nested cards are read completely inside the
     * "cards" branch before the loop moves to the next key.
     */
    override fun fromJson(reader: JsonReader): NetworkStory {
        reader.beginObject()
        var autoplay: Boolean? = null
        var cards: List<NetworkStoryCard>? = null
        var iconUrl: String? = null
        var identifier: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var autoplaySet = false
        var cardsSet = false
        var iconUrlSet = false
        var identifierSet = false
        var imageUrlSet = false
        var titleSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    autoplay = nullableBooleanAdapter.fromJson(reader)
                    autoplaySet = true
                }
                1 -> {
                    cards = nullableListOfNetworkStoryCardAdapter.fromJson(reader)
                    cardsSet = true
                }
                2 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    iconUrlSet = true
                }
                3 -> {
                    identifier = nullableStringAdapter.fromJson(reader)
                    identifierSet = true
                }
                4 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                -1 -> {
                    // Unknown names are skipped with their values, keeping the reader positioned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit JSON null both leave the property at its null default, and
        // a repeated key keeps its last value.
        return NetworkStory().also {
            if (autoplaySet) {
                it.autoplay = autoplay
            }
            if (cardsSet) {
                it.cards = cards
            }
            if (iconUrlSet) {
                it.iconUrl = iconUrl
            }
            if (identifierSet) {
                it.identifier = identifier
            }
            if (imageUrlSet) {
                it.imageUrl = imageUrl
            }
            if (titleSet) {
                it.title = title
            }
        }
    }

    /**
     * Throws on a null story instead of emitting null; nullSafe() wraps it for nullable use. Null
     * properties are still named, and the writer's serializeNulls setting decides whether they
     * appear.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkStory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoplay")
        nullableBooleanAdapter.toJson(writer, value_.autoplay)
        writer.name("cards")
        nullableListOfNetworkStoryCardAdapter.toJson(writer, value_.cards)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value_.identifier)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
