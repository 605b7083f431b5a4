/*
 * Converts NetworkCompleteCheckoutRequest to and from a JSON object with the keys cartId, payment
 * and customData. Each value goes through an adapter fetched once from the Moshi instance at
 * construction. fromJson fills local variables in whatever key order the input uses and builds the
 * object after the closing brace. toJson writes the three keys in a fixed order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkCompleteCheckoutRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkCompleteCheckoutRequest>() {
  /**
   * The name order here fixes the indexes that selectName returns: 0 is cartId, 1 is payment and 2
   * is customData.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cartId", "payment", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cartId")

  private val nullableNetworkCheckoutPaymentAdapter: JsonAdapter<NetworkCheckoutPayment?> =
      moshi.adapter(NetworkCheckoutPayment::class.java, emptySet(), "payment")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "customData")

  override fun fromJson(reader: JsonReader): NetworkCompleteCheckoutRequest {
    var cartId: String? = null
    var payment: NetworkCheckoutPayment? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cartId = stringAdapter.fromJson(reader)
        1 -> payment = nullableNetworkCheckoutPaymentAdapter.fromJson(reader)
        2 -> customData = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // selectName does not consume a name it cannot match, so both the name and its value
          // must be skipped here; unknown keys are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the input stay null, and a repeated key keeps its last value.
    return NetworkCompleteCheckoutRequest(
        cartId = cartId,
        payment = payment,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkCompleteCheckoutRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cartId")
    stringAdapter.toJson(writer, value.cartId)
    writer.name("payment")
    nullableNetworkCheckoutPaymentAdapter.toJson(writer, value.payment)
    writer.name("customData")
    nullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NetworkCompleteCheckoutRequest").append(')') }
}
