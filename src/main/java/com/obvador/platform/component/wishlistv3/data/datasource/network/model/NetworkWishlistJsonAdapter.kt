/*
 * Converts the NetworkWishlist JSON object, holding the ids, products, pagination, slotContent and
 * customData members. Moshi finds the adapter for a @JsonClass type by the Type plus JsonAdapter
 * name, so the elements of the ids and products lists are handled by
 * NetworkWishlistItemIdsJsonAdapter and NetworkWishlistItemJsonAdapter. pagination and slotContent
 * go to the adapters for their own types. Parsing gathers locals and builds the result after
 * endObject, and writing emits the five names in options order.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkWishlistJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkWishlist>() {
  /**
   * There are five names, at indices 0 to 4. An object holding only pagination yields ids,
   * products, slotContent and customData all null.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "products", "pagination",
      "slotContent", "customData")

  private val nullableListOfNetworkWishlistItemIdsAdapter:
      JsonAdapter<List<NetworkWishlistItemIds>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkWishlistItemIds::class.java),
          emptySet(), "ids")

  private val nullableListOfNetworkWishlistItemAdapter:
      JsonAdapter<List<NetworkWishlistItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkWishlistItem::class.java),
          emptySet(), "products")

  private val nullableNetworkPaginationAdapter: JsonAdapter<NetworkPagination?> =
      moshi.adapter(NetworkPagination::class.java, emptySet(), "pagination")

  private val nullableListOfNetworkSlotResponseAdapter:
      JsonAdapter<List<NetworkSlotResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSlotResponse::class.java),
          emptySet(), "slotContent")

  /**
   * Because the declared value type is Any, Moshi builds plain maps and lists for nested JSON, so
   * consumers must cast each value.
   */
  private val nullableMapOfStringNullableAnyAdapter:
      JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkWishlist {
    var ids: List<NetworkWishlistItemIds>? = null
    var products: List<NetworkWishlistItem>? = null
    var pagination: NetworkPagination? = null
    var slotContent: List<NetworkSlotResponse>? = null
    var customData: Map<String, Any?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON array gives an empty list rather than null, so callers can tell an empty
        // wishlist from a missing ids member.
        0 -> ids = nullableListOfNetworkWishlistItemIdsAdapter.fromJson(reader)
        1 -> products = nullableListOfNetworkWishlistItemAdapter.fromJson(reader)
        2 -> pagination = nullableNetworkPaginationAdapter.fromJson(reader)
        3 -> slotContent = nullableListOfNetworkSlotResponseAdapter.fromJson(reader)
        4 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlist(
        ids = ids,
        products = products,
        pagination = pagination,
        slotContent = slotContent,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkWishlist?) {
    // Only a non-null root is written here; a nullable root needs the nullSafe wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    nullableListOfNetworkWishlistItemIdsAdapter.toJson(writer, value.ids)
    writer.name("products")
    nullableListOfNetworkWishlistItemAdapter.toJson(writer, value.products)
    writer.name("pagination")
    nullableNetworkPaginationAdapter.toJson(writer, value.pagination)
    writer.name("slotContent")
    nullableListOfNetworkSlotResponseAdapter.toJson(writer, value.slotContent)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * Capacity 37 equals 21 + 15 + 1 characters, the full length of the returned text.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetworkWishlist").append(')') }
}
