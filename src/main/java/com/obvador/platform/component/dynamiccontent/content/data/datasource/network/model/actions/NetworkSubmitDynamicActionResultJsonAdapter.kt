/*
 * Converts NetworkSubmitDynamicActionResult to and from a JSON object with the keys "actions" and
 * "customData". Each element of actions is decoded and encoded by whatever adapter the Moshi
 * instance supplies for NetworkDynamicAction. This class only handles the surrounding list and
 * object. customData is an untyped map. A missing key leaves its field null, and extra keys are
 * skipped. toJson writes both keys in order and throws on a null value.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSubmitDynamicActionResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkSubmitDynamicActionResult>() {
  /**
   * Index 0 selects actions and 1 selects customData in fromJson, so both places must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actions", "customData")

  /**
   * Building this adapter makes Moshi look up the NetworkDynamicAction adapter at construction, so
   * a failure there surfaces when this adapter is created.
   */
  private val nullableListOfNetworkDynamicActionAdapter: JsonAdapter<List<NetworkDynamicAction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkDynamicAction::class.java), emptySet(), "actions")

  /**
   * Map values decode to Moshi's untyped forms, so a JSON number like 2 arrives as 2.0.
   */
  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "customData")

  /**
   * 54 equals 21 prefix characters, 32 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("NetworkSubmitDynamicActionResult").append(')') }

  override fun fromJson(reader: JsonReader): NetworkSubmitDynamicActionResult {
    var actions: List<NetworkDynamicAction>? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON array gives an empty list, while a missing key leaves actions null, so
        // callers see two different cases.
        0 -> actions = nullableListOfNetworkDynamicActionAdapter.fromJson(reader)
        1 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names are consumed with their values so the loop stays on name boundaries.
          reader.skipValue()
        }
      }
    }
    // Closes the object so the reader is positioned after it for any enclosing adapter.
    reader.endObject()
    return NetworkSubmitDynamicActionResult(
        actions = actions,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkSubmitDynamicActionResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, and how null fields appear depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("actions")
    nullableListOfNetworkDynamicActionAdapter.toJson(writer, value.actions)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }
}
