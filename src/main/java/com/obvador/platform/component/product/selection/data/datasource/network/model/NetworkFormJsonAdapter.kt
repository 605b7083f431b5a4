/*
 * Converts NetworkForm to and from JSON by streaming object members through a fixed name table and
 * two shared child adapters. Reading matches each key against options and routes it to the string
 * or map adapter. It builds the object once the closing brace is consumed. Writing emits all four
 * names in a fixed order. Neither method keeps state between calls, so one instance can serve many
 * documents.
 */
package com.obvador.platform.component.product.selection.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkFormJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkForm>() {
  /**
   * The order sets the index that selectName returns: "swatch" yields 2, so the when branches
   * below must stay in step with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "swatch",
      "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkForm? {
    var id: String? = null
    var value: String? = null
    var swatch: String? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> value = stringAdapter.fromJson(reader)
        2 -> swatch = stringAdapter.fromJson(reader)
        // customData values decode as plain maps, lists, strings, booleans or Doubles, so {"rank":
        // 3} gives 3.0. A repeated key overwrites the earlier value.
        3 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkForm(
        id = id,
        value = value,
        swatch = swatch,
        customData = customData,
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkForm?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("swatch")
    stringAdapter.toJson(writer, value.swatch)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NetworkForm").append(')') }
}
