/*
 * Translates NetworkWishlistItemV2Stock to and from a JSON object with the keys available,
 * lowOnStock and quantity. The two flags share one Boolean adapter and quantity uses an Int
 * adapter; both are fetched once from Moshi at construction. fromJson leaves absent keys null and
 * skips unknown ones, and toJson writes the three keys in that fixed order.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [NetworkWishlistItemV2Stock].
 */
public class NetworkWishlistItemV2StockJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2Stock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available",
      "lowOnStock", "quantity")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "available")

  /**
   * The boxed Int is requested because quantity is Int?, so a JSON null can be read into it.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantity")

  public override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Stock? {
    var available: Boolean? = null
    var lowOnStock: Boolean? = null
    var quantity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> available = booleanAdapter.fromJson(reader)
        1 -> lowOnStock = booleanAdapter.fromJson(reader)
        // The Int adapter reads through nextInt, so 3 or 3.0 gives 3, while 2.5 or a number beyond
        // Int range throws instead of being truncated.
        2 -> quantity = integerAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItemV2Stock(
        available = available,
        lowOnStock = lowOnStock,
        quantity = quantity
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Stock?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    booleanAdapter.toJson(writer, value.available)
    writer.name("lowOnStock")
    booleanAdapter.toJson(writer, value.lowOnStock)
    writer.name("quantity")
    integerAdapter.toJson(writer, value.quantity)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemV2Stock").append(')')
    }
}
