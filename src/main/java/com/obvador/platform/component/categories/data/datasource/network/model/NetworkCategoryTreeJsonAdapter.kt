/*
 * Converts NetworkCategoryTree to and from JSON through Moshi's streaming API. Four delegate
 * adapters are resolved once in the constructor and reused by every call. fromJson scans the
 * object key by key and dispatches each known name by its index in the options table. toJson emits
 * the four properties in the same order.
 */
package com.obvador.platform.component.categories.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkCategoryTreeJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCategoryTree>() {
  /**
   * Indexes 0 to 3 here must line up with the when branches in fromJson.
   */
  private final val options: JsonReader.Options =
      JsonReader.Options.of("bannerImageUrl", "categories", "slotContent", "customData")

  private final val stringAdapter: JsonAdapter<String>

  private final val categoriesAdapter: JsonAdapter<List<NetworkCategory>>

  private final val slotContentAdapter: JsonAdapter<List<NetworkSlotResponse>>

  private final val customDataAdapter: JsonAdapter<Map<String, Any>>

  init {
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "bannerImageUrl")
    categoriesAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkCategory::class.java),
        emptySet(), "categories")
    slotContentAdapter =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSlotResponse::class.java), emptySet(),
            "slotContent")
    // The value type is Any, so Moshi's built-in object adapter decides the runtime types: JSON
    // objects become maps, arrays become lists and numbers become Double.
    customDataAdapter =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")
  }

  /**
   * Starts with all four properties null. For input {"bannerImageUrl":"x","foo":1}, only
   * bannerImageUrl is set and foo is skipped.
   */
  public override fun fromJson(reader: JsonReader): NetworkCategoryTree {
    reader.beginObject()
    var bannerImageUrl: String? = null
    var categories: List<NetworkCategory>? = null
    var slotContent: List<NetworkSlotResponse>? = null
    var customData: Map<String, Any>? = null
    while (true) {
      while (true) {
        if (!reader.hasNext()) {
          reader.endObject()
          return NetworkCategoryTree(bannerImageUrl, categories, slotContent, customData)
        }

        when (reader.selectName(options)) {
          -1 -> {
            // skipName followed by skipValue drops an unrecognised key and its whole value, even a
            // nested object.
            reader.skipName()
            reader.skipValue()
          }
          0 -> bannerImageUrl = stringAdapter.fromJson(reader)
          1 -> categories = categoriesAdapter.fromJson(reader)
          2 -> slotContent = slotContentAdapter.fromJson(reader)
          3 -> customData = customDataAdapter.fromJson(reader)
        }
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: NetworkCategoryTree?) {
    if (value == null) {
      // A null tree is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("bannerImageUrl")
      stringAdapter.toJson(writer, value.bannerImageUrl)
      writer.name("categories")
      categoriesAdapter.toJson(writer, value.categories)
      writer.name("slotContent")
      slotContentAdapter.toJson(writer, value.slotContent)
      writer.name("customData")
      customDataAdapter.toJson(writer, value.customData)
      writer.endObject()
    }
  }

  public override fun toString(): String {
    // 41 equals the final length: 20 + 1 + 19 + 1 characters.
    val builder: java.lang.StringBuilder = StringBuilder(41)
    builder.append("GeneratedJsonAdapter").append('(')
    builder.append("NetworkCategoryTree")
    builder.append(')')
    return builder.toString()
  }
}
