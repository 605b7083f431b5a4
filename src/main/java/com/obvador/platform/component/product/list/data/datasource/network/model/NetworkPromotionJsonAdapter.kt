/*
 * Decodes and encodes NetworkPromotion as a JSON object with "badges" and "messages" arrays, both
 * read and written through one shared List<String> adapter. fromJson accepts the keys in any
 * order, skips unrecognized ones, and leaves a missing array as null rather than empty. toJson
 * requires a non-null value and always writes badges before messages.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkPromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPromotion>() {
    private val options = JsonReader.Options.of("badges", "messages")
    /**
     * One adapter serves both fields because both are lists of String.
     */
    private val listAdapter = moshi.adapter<List<String>?>(
        Types
            .newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "badges"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(${NetworkPromotion::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkPromotion {
        var badges: List<String>? = null
        var messages: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> badges = listAdapter.fromJson(reader)
                1 -> messages = listAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkPromotion(badges, messages)
    }

    override fun toJson(writer: JsonWriter, value: NetworkPromotion?) {
        // A null value is rejected here; callers who need null written must go through nullSafe(),
        // which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badges")
        listAdapter.toJson(writer, value.badges)
        writer.name("messages")
        listAdapter.toJson(writer, value.messages)
        writer.endObject()
    }
}
