/*
 * Converts NetworkWishlistIds to and from a JSON object whose only known key is "items". Each
 * element is read and written through a Moshi list adapter for NetworkWishlistItemIds, so nested
 * entries go through that type's own adapter.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
internal class NetworkWishlistIdsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWishlistIds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Built once per Moshi instance from the parameterized List<NetworkWishlistItemIds> type and
   * reused for every read and write.
   */
  private val listAdapter: JsonAdapter<List<NetworkWishlistItemIds>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkWishlistItemIds::class.java), emptySet(), "items")

  public override fun fromJson(reader: JsonReader): NetworkWishlistIds {
    var items: List<NetworkWishlistItemIds>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing "items" key leaves items null rather than an empty list, so callers must tell
        // "absent" apart from "[]".
        0 -> items = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, including nested arrays or objects, so extra server
          // fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistIds(
        items = items
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkWishlistIds?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    // A null items value is passed straight to the list adapter.
    listAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistIds").append(')') }
}
