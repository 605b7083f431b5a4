/*
 * Reads and writes a wishlist item as a JSON object with the keys id, meta, details, variants and
 * customData. Each value goes to an adapter fetched from the shared Moshi instance when this
 * adapter is built. fromJson fills local variables as keys arrive, in any order, and builds the
 * item once the object closes, while toJson writes the five keys in a fixed order. No key is
 * required, so {} gives an item with all five fields null.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [NetworkWishlistItemV2].
 */
public class NetworkWishlistItemV2JsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2>() {
  /**
   * Each name's position is the number matched in fromJson, so reordering these names without the
   * when branches would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "meta", "details",
      "variants", "customData")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val metaAdapter: JsonAdapter<NetworkWishlistItemV2Meta?> =
      moshi.adapter(NetworkWishlistItemV2Meta::class.java, emptySet(), "meta")

  private val detailsAdapter: JsonAdapter<NetworkWishlistItemV2Detail?> =
      moshi.adapter(NetworkWishlistItemV2Detail::class.java, emptySet(), "details")

  private val variantsAdapter: JsonAdapter<Map<String, NetworkWishlistItemV2Variant?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          NetworkWishlistItemV2Variant::class.java), emptySet(), "variants")

  /**
   * Moshi reads untyped values as maps, lists, strings, booleans or Double, so a customData of
   * {"size": 2} comes back holding 2.0.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkWishlistItemV2? {
    var id: String? = null
    var meta: NetworkWishlistItemV2Meta? = null
    var details: NetworkWishlistItemV2Detail? = null
    var variants: Map<String, NetworkWishlistItemV2Variant?>? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        0 -> id = idAdapter.fromJson(reader)
        1 -> meta = metaAdapter.fromJson(reader)
        2 -> details = detailsAdapter.fromJson(reader)
        3 -> variants = variantsAdapter.fromJson(reader)
        4 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Both the name and the value of an unknown key must be skipped, or the next selectName
          // would start in the middle of an entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItemV2(
        id = id,
        meta = meta,
        details = details,
        variants = variants,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.name("variants")
    variantsAdapter.toJson(writer, value.variants)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemV2").append(')')
    }
}
