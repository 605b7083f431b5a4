/*
 * Converts NetworkOnboarding to and from JSON. fromJson walks one object, hands "pages" to a list
 * adapter and "customData" to a map adapter, and builds the model once the object ends. toJson
 * writes both keys in the same order. Either key may be missing, which leaves that property null.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkOnboardingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkOnboarding>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pages", "customData")

  /**
   * Each list element is read by the adapter Moshi resolves for NetworkOnboardingPage, so the
   * rules for parsing a page live in that adapter.
   */
  private val pagesAdapter: JsonAdapter<List<NetworkOnboardingPage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkOnboardingPage::class.java),
      emptySet(), "pages")

  private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkOnboarding {
    var pages: List<NetworkOnboardingPage>? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "pages" and 1 is "customData", matching options; any other name returns -1 and
      // is skipped.
      when (reader.selectName(options)) {
        0 -> pages = pagesAdapter.fromJson(reader)
        1 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkOnboarding(
        pages = pages,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkOnboarding?) {
    // A null model is rejected here rather than written as JSON null, so callers must check for
    // null before calling.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pages")
    pagesAdapter.toJson(writer, value_.pages)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NetworkOnboarding").append(')') }
}
