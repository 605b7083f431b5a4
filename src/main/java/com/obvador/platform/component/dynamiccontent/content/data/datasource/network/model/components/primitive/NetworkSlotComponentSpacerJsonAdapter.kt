/*
 * Maps NetworkSlotComponentSpacer to and from a JSON object with keys height and customData. It
 * uses a Float adapter and a Map adapter that it fetches from Moshi at construction. fromJson
 * reads the keys in any order and skips unknown ones, and toJson writes both keys.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentSpacerJsonAdapter : JsonAdapter<NetworkSlotComponentSpacer> {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "customData")

  private val nullableFloatAdapter: JsonAdapter<Float?>

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?>

  constructor(moshi: Moshi) {
    // javaObjectType asks for the boxed Float adapter, so height can be null; the primitive float
    // type would not allow that.
    this.nullableFloatAdapter = moshi.adapter<Float?>(
        Float::class.javaObjectType,
        emptySet(),
        "height"
    )

    this.nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any?>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customData"
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): NetworkSlotComponentSpacer {
    // Locals start null, so a key missing from the JSON yields a null field rather than an error.
    var height: Float? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is height and 1 is customData, matching the order given to Options.of.
      when (reader.selectName(options)) {
        0 -> height = nullableFloatAdapter.fromJson(reader)
        1 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSlotComponentSpacer(
        height = height,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkSlotComponentSpacer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableFloatAdapter.toJson(writer, value.height)
    writer.name("customData")
    nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * 48 is the exact length: 21 prefix characters, 26 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NetworkSlotComponentSpacer").append(')')
  }
}
