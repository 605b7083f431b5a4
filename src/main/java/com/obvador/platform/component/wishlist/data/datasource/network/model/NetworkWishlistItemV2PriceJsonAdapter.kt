/*
 * Converts NetworkWishlistItemV2Price to and from a JSON object holding the nullable numbers now
 * and was, both passed through one shared Float adapter. An absent key leaves its field null and
 * unknown keys are skipped. toJson writes now and then was.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [NetworkWishlistItemV2Price].
 */
public class NetworkWishlistItemV2PriceJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2Price>() {
  private val options: JsonReader.Options = JsonReader.Options.of("now", "was")

  /**
   * The boxed Float type is requested so that Moshi supplies the adapter for a nullable Float,
   * which matches the Float? fields and accepts JSON null.
   */
  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "now")

  public override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Price? {
    var now: Float? = null
    var was: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> now = floatAdapter.fromJson(reader)
        // Each JSON number is narrowed to Float precision, so a price such as 19.99 comes back as
        // the nearest Float value.
        1 -> was = floatAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItemV2Price(
        now = now,
        was = was
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Price?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("now")
    floatAdapter.toJson(writer, value.now)
    writer.name("was")
    floatAdapter.toJson(writer, value.was)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemV2Price").append(')')
    }
}
