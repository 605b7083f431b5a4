/*
 * Converts NetworkSlotComponentImage to and from a JSON object with keys id, url, size, onTap and
 * customData. Moshi supplies the delegate adapters once in the constructor, and fromJson and
 * toJson only read them afterwards. fromJson fills one local per key and builds the object after
 * the closing brace is consumed, so missing keys stay null. toJson emits all five names in
 * declaration order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponentSize
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkSlotComponentImageJsonAdapter : JsonAdapter<NetworkSlotComponentImage> {
  /**
   * Indices 0 to 4 here match the when branches in fromJson, so adding or reordering a key means
   * updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "size", "onTap",
      "customData")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableNetworkSlotComponentSizeAdapter: JsonAdapter<NetworkSlotComponentSize?>

  private val nullableListOfNetworkDynamicActionAdapter: JsonAdapter<List<NetworkDynamicAction>?>

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?>

  constructor(moshi: Moshi) {
    // One String adapter serves both id and url; passing "id" here does not tie it to that key.
    this.nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    this.nullableNetworkSlotComponentSizeAdapter =
        moshi.adapter<NetworkSlotComponentSize?>(NetworkSlotComponentSize::class.java, emptySet(),
        "size")

    // onTap is read as a JSON array, and each element is decoded by whatever adapter Moshi has
    // registered for NetworkDynamicAction.
    this.nullableListOfNetworkDynamicActionAdapter =
        moshi.adapter<List<NetworkDynamicAction>?>(Types.newParameterizedType(List::class.java,
        NetworkDynamicAction::class.java), emptySet(), "onTap")

    this.nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any?>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customData"
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): NetworkSlotComponentImage {
    var id: String? = null
    var url: String? = null
    var size: NetworkSlotComponentSize? = null
    var onTap: List<NetworkDynamicAction>? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key outside the list, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> size = nullableNetworkSlotComponentSizeAdapter.fromJson(reader)
        3 -> onTap = nullableListOfNetworkDynamicActionAdapter.fromJson(reader)
        4 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so that the reader is left just past this object for the
    // caller.
    reader.endObject()
    return NetworkSlotComponentImage(
        id = id,
        url = url,
        size = size,
        onTap = onTap,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkSlotComponentImage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields still get their name written; whether a null value is emitted depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("size")
    nullableNetworkSlotComponentSizeAdapter.toJson(writer, value.size)
    writer.name("onTap")
    nullableListOfNetworkDynamicActionAdapter.toJson(writer, value.onTap)
    writer.name("customData")
    nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * 47 matches the output length: 21 for the prefix, 25 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NetworkSlotComponentImage").append(')')
  }
}
