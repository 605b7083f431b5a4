/*
 * Reads and writes NetworkVariantMeta as a JSON object whose only recognized member is videoURL;
 * fromJson skips every other member, and toJson always writes that one name.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkVariantMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkVariantMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoURL")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "videoURL")

  override fun fromJson(reader: JsonReader): NetworkVariantMeta {
    var videoURL: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key or a JSON null leaves videoURL null; a repeated key overwrites the earlier
        // value, so the last one wins.
        0 -> videoURL = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkVariantMeta(
        videoURL = videoURL
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkVariantMeta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoURL")
    stringAdapter.toJson(writer, value.videoURL)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact result length: 21 prefix characters, 18 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkVariantMeta").append(')') }
}
