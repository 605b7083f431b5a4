/*
 * Maps NetworkWishlistItemIds to and from a JSON object with the keys "productId" and "listingId".
 * fromJson fills whichever keys appear, in any order, and skips the rest. toJson writes both keys
 * in a fixed order.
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
internal class NetworkWishlistItemIdsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemIds>() {
  /**
   * The option indices 0 and 1 must line up with the when branches in fromJson; reordering them
   * here would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "listingId")

  /**
   * One String adapter serves both fields, because both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  public override fun fromJson(reader: JsonReader): NetworkWishlistItemIds {
    var productId: String? = null
    var listingId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"listingId":"b","extra":1,"productId":"a"}, index 1 sets listingId "b", -1 skips
      // "extra" and index 0 sets productId "a". A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader)
        1 -> listingId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field missing from the JSON stays null.
    return NetworkWishlistItemIds(
        productId = productId,
        listingId = listingId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkWishlistItemIds?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    // productId is always written before listingId, whatever order the input had.
    writer.name("listingId")
    stringAdapter.toJson(writer, value_.listingId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      // Returns a fixed label naming the model type; 44 only sizes the builder.
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemIds").append(')') }
}
