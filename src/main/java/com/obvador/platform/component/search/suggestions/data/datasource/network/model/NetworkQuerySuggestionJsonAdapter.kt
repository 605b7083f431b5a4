/*
 * Converts NetworkQuerySuggestion to and from JSON, using one String adapter shared by title and
 * deeplink and one map adapter for customData. fromJson loops over the object's members, routes
 * each by its name index and skips unknown keys, then builds the result. toJson mirrors this,
 * writing title, deeplink and customData in a fixed order.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkQuerySuggestionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkQuerySuggestion>() {
  /**
   * The indices follow this order: "deeplink" is 1 and "customData" is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "deeplink", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkQuerySuggestion? {
    var title: String? = null
    var deeplink: String? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> deeplink = stringAdapter.fromJson(reader)
        // For {"customData": {"n": 2}} the map holds 2.0, because untyped numbers decode as
        // Double.
        2 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkQuerySuggestion(
        title = title,
        deeplink = deeplink,
        customData = customData,
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkQuerySuggestion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("deeplink")
    stringAdapter.toJson(writer, value.deeplink)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * The capacity of 44 equals the length of the built text: a 21-character prefix, the
   * 22-character class name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetworkQuerySuggestion").append(')') }
}
