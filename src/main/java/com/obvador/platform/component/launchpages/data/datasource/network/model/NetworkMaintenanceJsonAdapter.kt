/*
 * Converts NetworkMaintenance to and from JSON. fromJson reads a single object key by key into
 * nullable locals and then builds the model, and toJson writes the four keys back in a fixed
 * order. Nested content and the untyped extra map go to their own adapters, which are created once
 * from the Moshi passed in. A key that is not in the input stays null.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkMaintenanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkMaintenance>() {
  /**
   * Order matters here: selectName returns the position of the matched name, and fromJson maps
   * indices 0 to 3 onto the fields in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonTitle", "link",
      "pageContent", "customData")

  /**
   * A single String adapter serves both buttonTitle and link, since both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "buttonTitle")

  private val pageContentAdapter: JsonAdapter<NetworkLaunchPageContent?> =
      moshi.adapter(NetworkLaunchPageContent::class.java, emptySet(), "pageContent")

  private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkMaintenance {
    var buttonTitle: String? = null
    var link: String? = null
    var pageContent: NetworkLaunchPageContent? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> buttonTitle = stringAdapter.fromJson(reader)
        1 -> link = stringAdapter.fromJson(reader)
        2 -> pageContent = pageContentAdapter.fromJson(reader)
        // An unknown key returns -1, and both its name and its value are skipped, so extra keys in
        // the input do not break parsing. A duplicate key overwrites the earlier value.
        3 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkMaintenance(
        buttonTitle = buttonTitle,
        link = link,
        pageContent = pageContent,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkMaintenance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonTitle")
    stringAdapter.toJson(writer, value_.buttonTitle)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("pageContent")
    pageContentAdapter.toJson(writer, value_.pageContent)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkMaintenance").append(')') }
}
