/*
 * Converts a promotion JSON object to NetworkPromotion and back, skipping unknown keys and leaving
 * missing lists null.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkPromotionJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkPromotion>() {
  private val options = JsonReader.Options.of("badges", "messages")

  /**
   * One list-of-strings adapter is used for both badges and messages, since both fields have the
   * same type.
   */
  private val listOfStringAdapter = moshi.adapter<List<String>?>(
    Types.newParameterizedType(List::class.java, String::class.java),
    emptySet(),
    "badges",
  )

  override fun fromJson(reader: JsonReader): NetworkPromotion {
    var badges: List<String>? = null
    var messages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch 0 reads badges and branch 1 reads messages, matching the options order; any other
      // key returns -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> {
          badges = listOfStringAdapter.fromJson(reader)
        }

        1 -> {
          messages = listOfStringAdapter.fromJson(reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkPromotion(
      badges = badges,
      messages = messages,
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkPromotion?) {
    // Writing a null promotion throws; callers that need null output wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("badges")
    listOfStringAdapter.toJson(writer, value.badges)
    writer.name("messages")
    listOfStringAdapter.toJson(writer, value.messages)
    writer.endObject()
  }

  /**
   * Capacity 38 is 21 for GeneratedJsonAdapter( plus 16 for NetworkPromotion plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NetworkPromotion").append(')')
    }
}
