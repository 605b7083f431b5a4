/*
 * Converts NetworkStoriesCarousel to and from JSON with Moshi, reading and writing a single
 * "stories" key. Its list elements are handled by whatever adapter the Moshi instance supplies for
 * NetworkStory. fromJson builds a fresh carousel and ignores any other key, while toJson always
 * writes the key.
 */
package com.obvador.app.platform.data.network.api.stories.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkStoriesCarouselJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStoriesCarousel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stories")
    private val nullableListOfNetworkStoryAdapter: JsonAdapter<List<NetworkStory>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkStory::class.java), emptySet(), "stories")

    /**
     * Capacity 44 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 22
     * for "NetworkStoriesCarousel" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("NetworkStoriesCarousel")
            append(')') }

    override fun fromJson(reader: JsonReader): NetworkStoriesCarousel {
        reader.beginObject()
        var stories: List<NetworkStory>? = null
        var storiesSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stories = nullableListOfNetworkStoryAdapter.fromJson(reader)
                    storiesSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkStoriesCarousel().also {
            // A "stories" value of JSON null assigns null, which equals the default, so a missing
            // key and a null one both leave the field null.
            if (storiesSet) {
                it.stories = stories
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkStoriesCarousel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stories")
        nullableListOfNetworkStoryAdapter.toJson(writer, value_.stories)
        writer.endObject()
    }
}
