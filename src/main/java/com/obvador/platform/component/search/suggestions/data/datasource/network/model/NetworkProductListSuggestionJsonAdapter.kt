/*
 * Converts NetworkProductListSuggestion to and from JSON. It has no string fields, so it keeps
 * only a list adapter for ids and a map adapter for customData. fromJson reads members in any
 * order, drops unknown ones and leaves absent ones null. toJson writes ids before customData.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.obvador.platform.component.product.data.datasource.network.model.NetworkProductDetailIds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkProductListSuggestionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkProductListSuggestion>() {
  /**
   * Only two names are known, so selectName yields 0 for ids, 1 for customData and -1 for anything
   * else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "customData")

  /**
   * Element decoding goes to whatever adapter Moshi resolves for NetworkProductDetailIds.
   */
  private val idsAdapter: JsonAdapter<List<NetworkProductDetailIds>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkProductDetailIds::class.java),
      emptySet(), "ids")

  private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkProductListSuggestion? {
    var ids: List<NetworkProductDetailIds>? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ids = idsAdapter.fromJson(reader)
        1 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkProductListSuggestion(
        ids = ids,
        customData = customData,
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkProductListSuggestion?) {
    // A null value throws here rather than writing JSON null; wrap the adapter with nullSafe() to
    // get JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    // Null fields are either written as JSON null or dropped, depending on the writer's
    // serializeNulls setting.
    idsAdapter.toJson(writer, value.ids)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NetworkProductListSuggestion").append(')') }
}
