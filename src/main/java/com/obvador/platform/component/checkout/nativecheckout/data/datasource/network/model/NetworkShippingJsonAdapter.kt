/*
 * Maps NetworkShipping to and from a JSON object with keys methods, shipments, message and
 * customData. Both list fields are parsed by Moshi list adapters, which in turn use
 * NetworkShippingMethod and NetworkShipment adapters for each element. Parsing therefore descends
 * through the element adapters in this package before the shipping object is built. Writing
 * mirrors this with the keys in a fixed order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkShippingJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkShipping>() {
  /**
   * selectName returns the position in this list (0 for "methods" through 3 for "customData"),
   * which the when in fromJson relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("methods", "shipments", "message",
      "customData")

  /**
   * The parameterized List type makes Moshi resolve an adapter for NetworkShippingMethod elements,
   * so each array entry is parsed as a full method object.
   */
  private val methodsAdapter: JsonAdapter<List<NetworkShippingMethod>?> =
      moshi.adapter<List<NetworkShippingMethod>?>(Types.newParameterizedType(List::class.java,
      NetworkShippingMethod::class.java), emptySet(), "methods")

  /**
   * Each element of "shipments" is read through the NetworkShipment adapter, so an address or
   * tracking inside every shipment is parsed as well.
   */
  private val shipmentsAdapter: JsonAdapter<List<NetworkShipment>?> =
      moshi.adapter<List<NetworkShipment>?>(Types.newParameterizedType(List::class.java,
      NetworkShipment::class.java), emptySet(), "shipments")

  private val messageAdapter: JsonAdapter<NetworkCheckoutMessage?> =
      moshi.adapter<NetworkCheckoutMessage?>(NetworkCheckoutMessage::class.java, emptySet(),
      "message")

  private val customDataAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "customData")

  /**
   * 37 is the exact length: 21 characters of prefix, 15 for "NetworkShipping" and 1 for ')'.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetworkShipping").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkShipping {
    var methods: List<NetworkShippingMethod>? = null
    var shipments: List<NetworkShipment>? = null
    var message: NetworkCheckoutMessage? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; repeated keys keep the last value, and absent ones stay null
      // in the result.
      when (reader.selectName(options)) {
        0 -> methods = methodsAdapter.fromJson(reader)
        1 -> shipments = shipmentsAdapter.fromJson(reader)
        2 -> message = messageAdapter.fromJson(reader)
        3 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Called only after hasNext is false, which closes this object before the NetworkShipping is
    // constructed.
    reader.endObject()
    return NetworkShipping(
        methods = methods,
        shipments = shipments,
        message = message,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkShipping?) {
    // Rejects a null value outright; nullable output requires the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("methods")
    methodsAdapter.toJson(writer, value_.methods)
    writer.name("shipments")
    shipmentsAdapter.toJson(writer, value_.shipments)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }
}
