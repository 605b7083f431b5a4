/*
 * Converts between JSON and NetworkOrderSummary, a seven-field summary of an order: id, number,
 * status and date as strings, plus shipping, pricing summary and custom data. Reading collects
 * values by name in any order and builds the summary at the end, and writing emits the seven names
 * in a fixed order. NetworkOrderSummary is marked @JsonClass(generateAdapter = true), and through
 * that annotation Moshi finds the adapter of this name that takes a Moshi argument.
 */
package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkPricingSummary
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkShipping
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkOrderSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkOrderSummary>() {
  /**
   * The order of names fixes selectName's indices: 4 is shipping and 5 is summary, which fromJson
   * stores in pricingSummary0 and passes on as summary.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "status", "date",
      "shipping", "summary", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val shippingAdapter: JsonAdapter<NetworkShipping?> =
      moshi.adapter<NetworkShipping?>(NetworkShipping::class.java, emptySet(), "shipping")

  private val pricingSummaryAdapter: JsonAdapter<NetworkPricingSummary?> =
      moshi.adapter<NetworkPricingSummary?>(NetworkPricingSummary::class.java, emptySet(),
      "summary")

  private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
      Any>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkOrderSummary {
    var id0: String? = null
    var number0: String? = null
    var status0: String? = null
    var date0: String? = null
    var shipping0: NetworkShipping? = null
    var pricingSummary0: NetworkPricingSummary? = null
    // A JSON object such as {"id":"A1"} leaves the other six locals null, so the summary comes out
    // with only id set.
    var customData0: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id0 = stringAdapter.fromJson(reader)
        1 -> number0 = stringAdapter.fromJson(reader)
        2 -> status0 = stringAdapter.fromJson(reader)
        3 -> date0 = stringAdapter.fromJson(reader)
        4 -> shipping0 = shippingAdapter.fromJson(reader)
        5 -> pricingSummary0 = pricingSummaryAdapter.fromJson(reader)
        6 -> customData0 = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A skipped name and its value are dropped entirely, so reading and then writing a
          // summary loses any field not listed in options.
          reader.skipValue()
        }
      }
    }
    // The object must be closed before returning; leaving it open would misalign the reader for
    // whatever the caller reads next.
    reader.endObject()
    return NetworkOrderSummary(
      id = id0,
      number = number0,
      status = status0,
      date = date0,
      shipping = shipping0,
      summary = pricingSummary0,
      customData = customData0
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkOrderSummary?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("shipping")
    shippingAdapter.toJson(writer, value.shipping)
    writer.name("summary")
    pricingSummaryAdapter.toJson(writer, value.summary)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * 41 = 21 for the prefix + 19 for NetworkOrderSummary + 1 for the bracket.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkOrderSummary").append(')') }
}
