/*
 * Reads and writes NetworkSlotComponentHtml as a JSON object with keys html and customData. The
 * constructor fetches one delegate adapter per field type from Moshi. fromJson walks the object's
 * keys and routes each one to its delegate, and toJson writes both keys in a fixed order. Nothing
 * changes after construction, so one instance can serve repeated calls.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentHtmlJsonAdapter : JsonAdapter<NetworkSlotComponentHtml> {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson must
   * follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("html", "customData")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?>

  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "html"
    )

    // Values in customData decode to Moshi's default types, such as Double for numbers and nested
    // Map or List for objects and arrays.
    this.nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any?>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customData"
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): NetworkSlotComponentHtml {
    var html: String? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, and a key never seen leaves its field null.
      when (reader.selectName(options)) {
        0 -> html = nullableStringAdapter.fromJson(reader)
        1 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSlotComponentHtml(
        html = html,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkSlotComponentHtml?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("html")
    nullableStringAdapter.toJson(writer, value.html)
    writer.name("customData")
    nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the output: 21 for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NetworkSlotComponentHtml").append(')')
  }
}
