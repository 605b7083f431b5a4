/*
 * Reads and writes NetworkReview as a JSON object whose "rating" goes through a Float adapter and
 * whose "count" goes through an Int adapter. Keys may arrive in any order; unknown keys are
 * skipped and missing ones stay null.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkReviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkReview>() {
    private val options = JsonReader.Options.of("rating", "count")
    /**
     * Float::class.javaObjectType asks for the boxed Float, so a JSON null maps to null instead of
     * failing as a primitive read would.
     */
    private val floatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "rating")
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "count")

    override fun toString(): String =
        "GeneratedJsonAdapter(${NetworkReview::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkReview {
        var rating: Float? = null
        var count: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rating = floatAdapter.fromJson(reader)
                // The Int read fails with a JsonDataException on a fractional number such as 4.5
                // rather than truncating it to 4.
                1 -> count = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkReview(rating, count)
    }

    override fun toJson(writer: JsonWriter, value: NetworkReview?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating")
        floatAdapter.toJson(writer, value.rating)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
