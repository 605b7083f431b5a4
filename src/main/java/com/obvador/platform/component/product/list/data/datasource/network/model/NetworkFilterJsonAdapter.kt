/*
 * Reads and writes one filter JSON object, mapping seven keys onto NetworkFilter through Moshi
 * adapters fetched once in the constructor. fromJson stores each recognised key in a local and
 * builds the filter after the object closes. toJson writes all seven keys in the same order as
 * options. The toggle, list and price values each go through their own model adapter, so a filter
 * can carry any mix of the three. Nothing here checks displayType against which of them is
 * present.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkFilterJsonAdapter(moshi: Moshi

) : JsonAdapter<NetworkFilter>() {
  /**
   * Indices 0 to 6 in this list are the branch numbers in fromJson; keep both in step when adding
   * a key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "label", "displayType", "toggle", "list", "price", "customData")
  private val stringAdapter: JsonAdapter<String?

  > = moshi.adapter(String::class.java, emptySet(), "id")
  private val toggleAdapter: JsonAdapter<NetworkFilterToggle?

  > = moshi.adapter(NetworkFilterToggle::class.java, emptySet(), "toggle")
  private val listAdapter: JsonAdapter<NetworkFilterMultiSelection?

  > = moshi.adapter(NetworkFilterMultiSelection::class.java, emptySet(), "list")
  private val priceAdapter: JsonAdapter<NetworkFilterPrice?

  > = moshi.adapter(NetworkFilterPrice::class.java, emptySet(), "price")
  /**
   * Map values may be null and decode into plain types such as strings, booleans, Doubles, lists
   * and maps.
   */
  @JvmSuppressWildcards private val customDataAdapter: JsonAdapter<Map<String, Any?

  >?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun fromJson(reader: JsonReader
  ): NetworkFilter {
    reader.beginObject()

    var id: String? = null
    var label: String? = null
    var displayType: String? = null
    var toggle: NetworkFilterToggle? = null
    var list: NetworkFilterMultiSelection? = null
    var price: NetworkFilterPrice? = null
    var customData: Map<String, Any?

    >? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name unconsumed, so it is skipped here along with its
          // value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader)
        1 -> label = stringAdapter.fromJson(reader)
        2 -> displayType = stringAdapter.fromJson(reader)
        3 -> toggle = toggleAdapter.fromJson(reader)
        4 -> list = listAdapter.fromJson(reader)
        5 -> price = priceAdapter.fromJson(reader)
        6 -> customData = customDataAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // Keys missing from the JSON come through as null, and a repeated key keeps its last value.
    return NetworkFilter(
        id = id,
        label = label,
        displayType = displayType,
        toggle = toggle,
        list = list,
        price = price,
        customData = customData
    )
  }

  override fun toJson(
      writer: JsonWriter, value_: NetworkFilter?

  ) {
    if (value_ ==
            null
    ) {
      // Throws on null input; use nullSafe for nullable writes.
      throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("displayType")
    stringAdapter.toJson(writer, value_.displayType)
    writer.name("toggle")
    toggleAdapter.toJson(writer, value_.toggle)
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NetworkFilter)"
  }
}
