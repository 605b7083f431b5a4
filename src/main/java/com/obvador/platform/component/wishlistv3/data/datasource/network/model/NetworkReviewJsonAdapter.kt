package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkReviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkReview>() {

    // Define the possible JSON keys
    private val options: JsonReader.Options = JsonReader.Options.of("rating", "count")

    // Adapter for float (rating)
    private val ratingAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaObjectType, emptySet(), "rating")

    // Adapter for Int (count)
    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    // Parsing the NetworkReview from JSON
    override fun fromJson(reader: JsonReader): NetworkReview {
        var rating: Float? = null
        var count: Int? = null

        // Start reading the object
        reader.beginObject()

        // Iterate over each key in the object
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // rating accepts any JSON number. For example, 4 reads as 4.0f.
                0 -> rating = ratingAdapter.fromJson(reader) // Parse the "rating" key
                // count must be a JSON integer. A fractional value such as 4.5 makes Moshi throw
                // JsonDataException.
                1 -> count = countAdapter.fromJson(reader)   // Parse the "count" key
                -1 -> { // Skip unknown keys
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // End reading the object
        reader.endObject()

        // Instantiate the NetworkReview object
        return NetworkReview(
            rating = rating,
            count = count
        )
    }

    // Writing the NetworkReview to JSON
    override fun toJson(writer: JsonWriter, value: NetworkReview?) {
        // A null value throws rather than writing JSON null. Use nullSafe() where null must be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Start writing the object
        writer.beginObject()

        // Writing the "rating" key
        writer.name("rating")
        ratingAdapter.toJson(writer, value.rating)

        // Writing the "count" key
        writer.name("count")
        countAdapter.toJson(writer, value.count)

        // End writing the object
        writer.endObject()
    }

    override fun toString(): String {
        // 35 = 21 + 13 + 1, the exact length of the result.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("NetworkReview")
            append(')')
        }
    }
}
