/*
 * Serializes NetworkShippingMethod to and from JSON objects keyed id, name, description, price and
 * customData. Three string properties share a single String adapter, and price is delegated to
 * whatever adapter Moshi holds for NetworkPrice. fromJson fills locals in a selectName loop and
 * builds the object at the end, while toJson writes all five keys in declaration order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkShippingMethodJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkShippingMethod>() {
  /**
   * Positions 0 to 4 must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "price", "customData")

  /**
   * Reused for id, name and description; the "id" argument is just the field label for error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val priceAdapter: JsonAdapter<NetworkPrice?> = moshi.adapter<NetworkPrice?>(NetworkPrice::class.java,
      emptySet(), "price")

  private val customDataAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "customData")

  /**
   * The buffer size of 43 equals 21 for "GeneratedJsonAdapter(", 21 for "NetworkShippingMethod"
   * and 1 for ')'.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetworkShippingMethod").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkShippingMethod {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var price: NetworkPrice? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, input {"name":"A","x":1} sets name to "A", skips "x" through branch -1, and
      // leaves id, description, price and customData null.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> price = priceAdapter.fromJson(reader)
        4 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkShippingMethod(
        id = id,
        name = name,
        description = description,
        price = price,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkShippingMethod?) {
    // Throws for a null method instead of writing null; use nullSafe() when a nullable value must
    // be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }
}
