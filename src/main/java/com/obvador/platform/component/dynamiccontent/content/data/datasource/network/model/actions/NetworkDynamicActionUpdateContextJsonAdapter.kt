/*
 * Converts NetworkDynamicActionUpdateContext to and from a JSON object with the keys "content",
 * "target" and "customData". At construction it gets one adapter for the content map, one for the
 * target string and one for customData from the Moshi instance. fromJson reads the object's keys
 * in any order and matches them through options. It leaves null any field whose key never appears,
 * and it skips keys it does not know. toJson writes the three keys in declaration order through
 * the same adapters.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionUpdateContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkDynamicActionUpdateContext>() {
  /**
   * Each name's index here is the branch number in fromJson: content 0, target 1, customData 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "target", "customData")

  /**
   * Built from the same Map of String to Object type as the customData adapter, so both maps
   * decode JSON values into Moshi's untyped forms, with numbers as Double.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "content")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "target")

  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "customData")

  /**
   * 55 is 21 prefix characters, 33 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NetworkDynamicActionUpdateContext").append(')') }

  override fun fromJson(reader: JsonReader): NetworkDynamicActionUpdateContext {
    var content: Map<String, Any>? = null
    var target: String? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    // Keys may arrive in any order, and a duplicated key keeps only its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = nullableMapOfStringAnyAdapter.fromJson(reader)
        1 -> target = nullableStringAdapter.fromJson(reader)
        2 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped, or the next hasNext or selectName would
          // read a value where a name is expected.
          reader.skipValue()
        }
      }
    }
    // Must follow the loop so the closing brace is consumed before the result is returned to an
    // enclosing reader.
    reader.endObject()
    return NetworkDynamicActionUpdateContext(
        content = content,
        target = target,
        customData = customData
    )
  }

  /**
   * A null value throws, so a nullable slot needs the nullSafe wrapper around this adapter.
   */
  override fun toJson(writer: JsonWriter, value: NetworkDynamicActionUpdateContext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableMapOfStringAnyAdapter.toJson(writer, value.content)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value.target)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }
}
