/*
 * Converts NetworkDynamicActionTrackEvent to and from a JSON object with the keys "event",
 * "parameters" and "customData". The constructor asks the Moshi instance for one adapter per
 * distinct field type. fromJson reads keys in any order, dispatches on their index in options, and
 * leaves absent fields null. toJson always emits the three keys in declaration order. The
 * parameters map is typed String to String, so its values must be JSON strings. customData accepts
 * any JSON values.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionTrackEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkDynamicActionTrackEvent>() {
  /**
   * Branch indices 0, 1 and 2 in fromJson depend on this order, so reordering names here without
   * changing the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "parameters", "customData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "event")

  /**
   * Element decoding goes through the Moshi adapter for String, so a parameters value that is a
   * number or an object fails instead of being coerced.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "parameters")

  /**
   * Values decode to Moshi's untyped forms, so a JSON number such as 3 arrives as the Double 3.0.
   */
  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "customData")

  /**
   * 52 equals 21 prefix characters plus the 30-character class name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NetworkDynamicActionTrackEvent").append(')') }

  override fun fromJson(reader: JsonReader): NetworkDynamicActionTrackEvent {
    var event: String? = null
    var parameters: Map<String, String>? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys overwrite the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> event = nullableStringAdapter.fromJson(reader)
        1 -> parameters = nullableMapOfStringStringAdapter.fromJson(reader)
        2 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, including nested objects, are skipped so that
          // newer server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkDynamicActionTrackEvent(
        event = event,
        parameters = parameters,
        customData = customData
    )
  }

  /**
   * A null top-level value is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: NetworkDynamicActionTrackEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    nullableStringAdapter.toJson(writer, value.event)
    writer.name("parameters")
    nullableMapOfStringStringAdapter.toJson(writer, value.parameters)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }
}
