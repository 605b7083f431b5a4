/*
 * Converts between a JSON object with integer "min" and "max" keys and NetworkFilterPrice, reading
 * and writing both through one boxed-Int adapter.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkFilterPriceJsonAdapter(moshi: Moshi

) : JsonAdapter<NetworkFilterPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("min", "max")
  /**
   * javaObjectType requests the boxed Integer so that the adapter's type can hold null; it serves
   * both min and max.
   */
  private val minAdapter: JsonAdapter<Int?

  > = moshi.adapter(Int::class.javaObjectType, emptySet(), "min")

  override fun fromJson(reader: JsonReader
  ): NetworkFilterPrice {
    reader.beginObject()

    var min: Int? = null
    var max: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A fractional number such as 12.5 fails the int read. min and max are passed through
        // without being compared, so min 50 with max 10 is returned as is.
        0 -> min = minAdapter.fromJson(reader)
        1 -> max = minAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    return NetworkFilterPrice(min, max)
  }

  override fun toJson(
      writer: JsonWriter, value_: NetworkFilterPrice?

  ) {
    if (value_ ==
        null
    ) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min")
    minAdapter.toJson(writer, value_.min)
    writer.name("max")
    minAdapter.toJson(writer, value_.max)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NetworkFilterPrice)"
  }
}
