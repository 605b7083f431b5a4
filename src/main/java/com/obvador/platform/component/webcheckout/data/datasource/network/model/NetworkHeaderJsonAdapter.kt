/*
 * Converts NetworkHeader to and from a JSON object with optional name and value keys, using one
 * string adapter for both. Unknown keys are skipped and missing ones stay null. toJson writes both
 * keys in order.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkHeaderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): NetworkHeader {
    var name: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is name and 1 is value, matching the options list; a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)

        1 -> value = stringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkHeader(
        name = name,
        value = value
    )
  }

  /**
   * Throws on a null header; callers that need JSON null wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: NetworkHeader?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)

    writer.name("value")
    stringAdapter.toJson(writer, value.value)

    writer.endObject()
  }

  override fun toString(): String =
      StringBuilder(35).append("GeneratedJsonAdapter(").append("NetworkHeader").append(')').toString()
}
