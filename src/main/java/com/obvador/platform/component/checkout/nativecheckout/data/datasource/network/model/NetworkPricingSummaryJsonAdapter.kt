/*
 * Reads and writes NetworkPricingSummary as a JSON object with seven keys: five price entries,
 * quantity and customData. A single price adapter from Moshi serves all five price keys, so each
 * price object is decoded the same way. Reading accepts the keys in any order, skips unknown keys
 * and leaves missing ones null. Writing emits every key in a fixed order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkPricingSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkPricingSummary>() {
  /**
   * Positions 0 to 4 are the price keys, 5 is quantity and 6 is customData; the branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("discount", "tax", "shipping",
      "subtotal", "total", "quantity", "customData")

  private val nullableNetworkSummaryPriceAdapter: JsonAdapter<NetworkSummaryPrice?> =
      moshi.adapter(NetworkSummaryPrice::class.java, emptySet(), "discount")

  /**
   * The boxed Integer type lets quantity hold null; a JSON number that is not a whole int makes
   * the read fail.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantity")

  /**
   * The Map<String, Any> type is built at runtime. Its values decode as nested maps, lists,
   * strings, doubles, booleans or null.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkPricingSummary {
    var discount: NetworkSummaryPrice? = null
    var tax: NetworkSummaryPrice? = null
    var shipping: NetworkSummaryPrice? = null
    var subtotal: NetworkSummaryPrice? = null
    var total: NetworkSummaryPrice? = null
    var quantity: Int? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> discount = nullableNetworkSummaryPriceAdapter.fromJson(reader)
        1 -> tax = nullableNetworkSummaryPriceAdapter.fromJson(reader)
        2 -> shipping = nullableNetworkSummaryPriceAdapter.fromJson(reader)
        3 -> subtotal = nullableNetworkSummaryPriceAdapter.fromJson(reader)
        4 -> total = nullableNetworkSummaryPriceAdapter.fromJson(reader)
        5 -> quantity = nullableIntAdapter.fromJson(reader)
        6 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields the loop never touched stay null. For example, input holding only total and quantity
    // yields an object whose other five fields are null, and a repeated key keeps its last value.
    return NetworkPricingSummary(
        discount = discount,
        tax = tax,
        shipping = shipping,
        subtotal = subtotal,
        total = total,
        quantity = quantity,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkPricingSummary?) {
    // A null value throws here rather than being written as JSON null; whether null fields appear
    // in the output depends on the writer's serializeNulls setting.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount")
    nullableNetworkSummaryPriceAdapter.toJson(writer, value.discount)
    writer.name("tax")
    nullableNetworkSummaryPriceAdapter.toJson(writer, value.tax)
    writer.name("shipping")
    nullableNetworkSummaryPriceAdapter.toJson(writer, value.shipping)
    writer.name("subtotal")
    nullableNetworkSummaryPriceAdapter.toJson(writer, value.subtotal)
    writer.name("total")
    nullableNetworkSummaryPriceAdapter.toJson(writer, value.total)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value.quantity)
    writer.name("customData")
    nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetworkPricingSummary").append(')') }
}
