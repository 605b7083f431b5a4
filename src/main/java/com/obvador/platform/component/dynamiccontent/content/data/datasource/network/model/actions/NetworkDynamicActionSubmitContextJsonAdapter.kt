/*
 * Converts NetworkDynamicActionSubmitContext to and from a JSON object with the keys "id" and
 * "customData". fromJson walks the object once and routes each key, by its index in options, to a
 * per-field adapter that is taken from the Moshi instance at construction. It then builds the data
 * class. toJson writes both keys in a fixed order through the same adapters. Both fields are
 * nullable, so a missing key leaves null and no key is required.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionSubmitContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkDynamicActionSubmitContext>() {
  /**
   * selectName returns a name's position in this list, so this order must match the 0 and 1
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "customData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "customData")

  /**
   * Capacity 55 is the exact result length: 21 characters of prefix, 33 of the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NetworkDynamicActionSubmitContext").append(')') }

  override fun fromJson(reader: JsonReader): NetworkDynamicActionSubmitContext {
    var id: String? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is assigned twice, so its last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so extra server
          // fields are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so an enclosing adapter can go on with its next value.
    reader.endObject()
    return NetworkDynamicActionSubmitContext(
        id = id,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkDynamicActionSubmitContext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still handed to their adapters, and whether their keys appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }
}
