/*
 * Reads and writes NetworkPaymentMethod as a JSON object with four keys. While reading, a bit mask
 * records which keys were present. Omitted properties then take the class's declared defaults
 * through Kotlin's default-argument constructor, which is found by reflection and cached. Writing
 * emits all four keys in a fixed order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkPaymentMethodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkPaymentMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "description",
      "paymentData", "customData")

  /**
   * This one adapter serves both type and description, just as nullableAnyAdapter serves both
   * free-form fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "paymentData")

  /**
   * Volatile, so a constructor cached by one thread is seen by other threads; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkPaymentMethod>? = null

  override fun fromJson(reader: JsonReader): NetworkPaymentMethod {
    var type: String? = null
    var description: String? = null
    var paymentData: Any? = null
    var customData: Any? = null
    // All bits start set, and each key read clears its own bit: type is bit 0, description bit 1,
    // paymentData bit 2 and customData bit 3. A bit still set means that property should use its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          paymentData = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          customData = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The plain constructor is used only when all four low bits are cleared, meaning every key was
    // present. With just type present the mask is 0xfffffffe, so the reflective path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return NetworkPaymentMethod(
          type = type,
          description = description,
          paymentData = paymentData,
          customData = customData
      )
    } else {
      val localConstructor: Constructor<NetworkPaymentMethod> =
          this.constructorRef ?:
          NetworkPaymentMethod::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Any::class.java,
          Any::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells this constructor which arguments to replace with their defaults; the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          type,
          description,
          paymentData,
          customData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NetworkPaymentMethod?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("paymentData")
    nullableAnyAdapter.toJson(writer, value.paymentData)
    writer.name("customData")
    nullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkPaymentMethod").append(')') }
}
