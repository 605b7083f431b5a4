/*
 * Converts NetworkCompleteOrderRequest to and from a JSON object. fromJson collects each known key
 * into a nullable local. After the loop it checks that orderId and totalPrice were present, so a
 * missing required key fails only once the whole object has been read. toJson writes all five keys
 * in declaration order, using the non-null adapters for the two required numbers.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkCompleteOrderRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkCompleteOrderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "externalOrderId",
      "voucherAmount", "deliveryCost", "totalPrice")

  /**
   * Int::class.java is the primitive int type, so this adapter does not accept JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "externalOrderId")

  /**
   * Shared by voucherAmount and deliveryCost; the boxed Float type allows JSON null for both.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "voucherAmount")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "totalPrice")

  override fun fromJson(reader: JsonReader): NetworkCompleteOrderRequest {
    var orderId: Int? = null
    var externalOrderId: String? = null
    var voucherAmount: Float? = null
    var deliveryCost: Float? = null
    var totalPrice: Float? = null
    reader.beginObject()
    // A repeated key keeps its last value, and unknown keys are skipped with their values.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for orderId is rejected rather than treated as absent; totalPrice below gets
        // the same check.
        0 -> orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "orderId", reader)

        1 -> externalOrderId = stringAdapter.fromJson(reader)

        2 -> voucherAmount = nullableFloatAdapter.fromJson(reader)

        3 -> deliveryCost = nullableFloatAdapter.fromJson(reader)

        4 -> totalPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPrice",
            "totalPrice", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared throw here. For example, {"totalPrice": 9.5} on its own
    // fails on orderId, even though totalPrice was read.
    return NetworkCompleteOrderRequest(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        externalOrderId = externalOrderId,
        voucherAmount = voucherAmount,
        deliveryCost = deliveryCost,
        totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice", "totalPrice", reader)
    )
  }

  /**
   * Throws on a null request; callers that need JSON null wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: NetworkCompleteOrderRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    intAdapter.toJson(writer, value.orderId)

    writer.name("externalOrderId")
    stringAdapter.toJson(writer, value.externalOrderId)

    writer.name("voucherAmount")
    nullableFloatAdapter.toJson(writer, value.voucherAmount)

    writer.name("deliveryCost")
    nullableFloatAdapter.toJson(writer, value.deliveryCost)

    writer.name("totalPrice")
    floatAdapter.toJson(writer, value.totalPrice)

    writer.endObject()
  }

  override fun toString(): String =
      StringBuilder(49).append("GeneratedJsonAdapter(").append("NetworkCompleteOrderRequest")
      .append(')').toString()
}
