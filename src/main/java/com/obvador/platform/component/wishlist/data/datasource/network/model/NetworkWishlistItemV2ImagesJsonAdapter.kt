/*
 * Converts between a JSON object and NetworkWishlistItemV2Images, whose one field is read from and
 * written under the key "default" as a list of strings. fromJson walks the object key by key,
 * hands a "default" value to the list adapter and discards every other entry. toJson writes an
 * object with that single key.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [NetworkWishlistItemV2Images].
 */
public class NetworkWishlistItemV2ImagesJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2Images>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  /**
   * A parameterized List<String> type is built here because a plain class literal loses the String
   * element type to erasure, and Moshi needs that element type to pick the list adapter.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "default")

  public override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Images? {
    var default: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> default = stringListAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItemV2Images(
        default = default
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Images?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("default")
    stringListAdapter.toJson(writer, value.default)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemV2Images").append(')')
    }
}
