/*
 * Maps NetworkWishlistItemIds to and from a JSON object with five members: four optional strings
 * and a free-form customData map. All four string members share one String adapter. fromJson
 * collects values into locals and builds the object only after endObject, and toJson writes all
 * five names in the same order as options.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkWishlistItemIdsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkWishlistItemIds>() {
  /**
   * selectName returns the position of the matched name in this list, so any reordering here must
   * be mirrored in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId",
      "listingId",
      "variantId",
      "wishlistId",
      "customData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  /**
   * Values typed Any are read by Moshi as maps, lists, strings, booleans, nulls or Doubles, so
   * {"qty": 2} arrives as 2.0.
   */
  private val nullableMapOfStringNullableAnyAdapter:
      JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkWishlistItemIds {
    var productId: String? = null
    var listingId: String? = null
    var variantId: String? = null
    var wishlistId: String? = null
    var customData: Map<String, Any?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = nullableStringAdapter.fromJson(reader)
        1 -> listingId = nullableStringAdapter.fromJson(reader)
        2 -> variantId = nullableStringAdapter.fromJson(reader)
        3 -> wishlistId = nullableStringAdapter.fromJson(reader)
        4 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItemIds(
        productId = productId,
        listingId = listingId,
        variantId = variantId,
        wishlistId = wishlistId,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkWishlistItemIds?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("listingId")
    nullableStringAdapter.toJson(writer, value.listingId)
    writer.name("variantId")
    nullableStringAdapter.toJson(writer, value.variantId)
    writer.name("wishlistId")
    nullableStringAdapter.toJson(writer, value.wishlistId)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemIds").append(')') }
}
