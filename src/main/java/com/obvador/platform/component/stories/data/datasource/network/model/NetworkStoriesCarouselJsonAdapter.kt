/*
 * Reads and writes the carousel root object through Moshi. fromJson walks the object's names and
 * hands the "stories" value to a list adapter resolved for NetworkStory elements, then builds
 * NetworkStoriesCarousel. toJson writes that single name back.
 */
package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkStoriesCarouselJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoriesCarousel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stories")

    private val storiesAdapter: JsonAdapter<List<NetworkStory>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkStory::class.java),
            emptySet(),
            "stories"
        )

    override fun fromJson(reader: JsonReader): NetworkStoriesCarousel {
        var stories: List<NetworkStory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of a name in options, so 0 means "stories". A
            // repeated "stories" key overwrites the earlier list, and an absent one leaves it
            // null.
            when (reader.selectName(options)) {
                0 -> stories = storiesAdapter.fromJson(reader)
                -1 -> {
                    // A -1 result leaves the unmatched name unread, so the name is skipped before
                    // its value, and {"x":1} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkStoriesCarousel(
            stories = stories
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoriesCarousel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stories")
        storiesAdapter.toJson(writer, value.stories)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NetworkStoriesCarousel").append(')')
    }
}
