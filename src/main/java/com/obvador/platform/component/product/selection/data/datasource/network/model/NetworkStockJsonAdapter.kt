/*
 * Converts NetworkStock to and from JSON objects with four keys. Reading matches each key by its
 * position in the options table and reads the values through nullable boolean and integer
 * adapters. Unknown keys are skipped, so both missing keys and explicit nulls yield null fields
 * without throwing. Writing names all four keys in a fixed order and passes nulls straight to the
 * adapters.
 */
package com.obvador.platform.component.product.selection.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkStockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkStock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available", "lowOnStock",
      "maxOrderableQuantity", "quantity")

  /**
   * One adapter serves both available and lowOnStock.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  /**
   * One adapter serves both maxOrderableQuantity and quantity.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxOrderableQuantity")

  override fun fromJson(reader: JsonReader): NetworkStock {
    var available: Boolean? = null
    var lowOnStock: Boolean? = null
    var maxOrderableQuantity: Int? = null
    var quantity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here simply stores null, unlike a reader for a non-null field.
        0 -> available = nullableBooleanAdapter.fromJson(reader)
        1 -> lowOnStock = nullableBooleanAdapter.fromJson(reader)
        2 -> maxOrderableQuantity = nullableIntAdapter.fromJson(reader)
        3 -> quantity = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key read twice keeps its last value, and keys never seen stay null; for example,
    // {"quantity":3} gives available, lowOnStock and maxOrderableQuantity as null.
    return NetworkStock(
        available = available,
        lowOnStock = lowOnStock,
        maxOrderableQuantity = maxOrderableQuantity,
        quantity = quantity
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkStock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value.available)
    writer.name("lowOnStock")
    nullableBooleanAdapter.toJson(writer, value.lowOnStock)
    writer.name("maxOrderableQuantity")
    nullableIntAdapter.toJson(writer, value.maxOrderableQuantity)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value.quantity)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("NetworkStock").append(')')
  }
}
