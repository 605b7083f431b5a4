/*
 * Converts NetworkSummaryPrice to and from a JSON object with keys price and customData. The price
 * is delegated to Moshi's NetworkPrice adapter. Unlike the other adapters in this package,
 * customData here is typed as a String-keyed map, so it must be a JSON object whose keys are read
 * as strings.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkSummaryPriceJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSummaryPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "customData")

  private val priceAdapter: JsonAdapter<NetworkPrice?> = moshi.adapter<NetworkPrice?>(NetworkPrice::class.java,
      emptySet(), "price")

  /**
   * Built from Map with String keys and Any values, so Moshi reads customData as a JSON object and
   * gives every nested value its general object form.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  /**
   * 41 is 21 for "GeneratedJsonAdapter(", 19 for "NetworkSummaryPrice" and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkSummaryPrice").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkSummaryPrice {
    var price: NetworkPrice? = null
    // Typed with out Any? to match the property, which accepts the Map<String, Any?> the adapter
    // returns.
    var customData: Map<String, out Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = priceAdapter.fromJson(reader)
        // A repeated "customData" key replaces the whole earlier map; the two maps are not merged.
        1 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSummaryPrice(
        price = price,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkSummaryPrice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always handed to their adapters, including null values, with price written
    // before customData.
    writer.beginObject()
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }
}
