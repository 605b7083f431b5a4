/*
 * Reads and writes NetworkWishlistCompatibility as a JSON object with one optional "listingId"
 * key. fromJson walks the object key by key, and toJson always writes that key.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
internal class NetworkWishlistCompatibilityJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistCompatibility>() {
  /**
   * Index 0 of these options is the "listingId" branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listingId")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "listingId")

  public override fun fromJson(reader: JsonReader): NetworkWishlistCompatibility {
    var listingId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An absent key leaves listingId null, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> listingId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped, so an object like {"listingId":"a","x":[1]}
          // still reads as listingId "a".
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistCompatibility(
        listingId = listingId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkWishlistCompatibility?): Unit {
    if (value_ == null) {
      // A null object cannot be written here; only its field may be null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listingId")
    stringAdapter.toJson(writer, value_.listingId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistCompatibility").append(')') }
}
