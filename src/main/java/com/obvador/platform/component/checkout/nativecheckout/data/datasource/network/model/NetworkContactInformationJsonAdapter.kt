/*
 * Reads and writes NetworkContactInformation as a JSON object with the keys email and customData,
 * using adapters fetched once from Moshi. Reading accepts the keys in any order, ignores unknown
 * keys and leaves absent keys null. Writing emits both keys in a fixed order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkContactInformationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkContactInformation>() {
  /**
   * Index 0 maps to email and index 1 to customData in the selectName switch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  /**
   * Decodes any JSON value, so customData may come back as a map, a list, a string, a number or a
   * boolean.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "customData")

  override fun fromJson(reader: JsonReader): NetworkContactInformation {
    var email: String? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader)
        1 -> customData = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkContactInformation(
        email = email,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkContactInformation?) {
    // Null is rejected here; a caller that needs to write null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("customData")
    nullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NetworkContactInformation").append(')') }
}
