/*
 * Converts a review JSON object to NetworkReview and back, skipping unknown keys and leaving
 * missing values null.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkReviewJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkReview>() {
  private val options = JsonReader.Options.of("rating", "count")

  /**
   * javaObjectType asks Moshi for the boxed Float and Integer adapters rather than the primitive
   * ones, matching the nullable rating and count fields.
   */
  private val floatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "rating")
  private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "count")

  override fun fromJson(reader: JsonReader): NetworkReview {
    var rating: Float? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rating = floatAdapter.fromJson(reader)
        }

        1 -> {
          // count is read as an int, so a number with a fractional part, such as 1.5, makes
          // reading fail instead of being rounded.
          count = intAdapter.fromJson(reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkReview(
      rating = rating,
      count = count,
    )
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

  /**
   * Capacity 35 is 21 for GeneratedJsonAdapter( plus 13 for NetworkReview plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NetworkReview").append(')')
    }
}
