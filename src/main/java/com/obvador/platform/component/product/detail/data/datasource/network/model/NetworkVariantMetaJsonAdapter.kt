/*
 * Converts between a JSON object with a single "videoURL" key and NetworkVariantMeta, skipping any
 * other keys on read and writing only that key on write.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkVariantMetaJsonAdapter(moshi: Moshi

) : JsonAdapter<NetworkVariantMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoURL")
  private val stringAdapter: JsonAdapter<String?

  > = moshi.adapter(String::class.java, emptySet(), "videoURL")

  override fun fromJson(reader: JsonReader
  ): NetworkVariantMeta {
    reader.beginObject()

    var videoURL: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name unconsumed, so skipName and skipValue drop the
          // unknown pair; a missing "videoURL" leaves the field null.
          reader.skipName()
          reader.skipValue()
        }
        0 -> videoURL = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    return NetworkVariantMeta(videoURL)
  }

  override fun toJson(
      writer: JsonWriter, value_: NetworkVariantMeta?

  ) {
    // Null input throws; wrap with nullSafe to allow it.
    if (value_ ==
        null
    ) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("videoURL")
    stringAdapter.toJson(writer, value_.videoURL)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NetworkVariantMeta)"
  }
}
