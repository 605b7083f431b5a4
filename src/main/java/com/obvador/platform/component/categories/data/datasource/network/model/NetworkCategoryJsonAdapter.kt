/*
 * Converts NetworkCategory to and from JSON with Moshi's streaming reader and writer. The
 * constructor looks up the delegate adapters once. fromJson matches each key against a fixed name
 * table and passes its value to the matching delegate, and toJson writes the six properties back
 * in that order. The categories delegate handles lists of NetworkCategory, so nested children are
 * processed the same way at each level.
 */
package com.obvador.platform.component.categories.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCategory>() {
  /**
   * selectName returns a key's index in this list, and the when branches in fromJson rely on that
   * index.
   */
  private final val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "imageUrl", "deepLink", "categories", "customData")

  private final val stringAdapter: JsonAdapter<String>

  private final val categoriesAdapter: JsonAdapter<List<NetworkCategory>>

  private final val customDataAdapter: JsonAdapter<Map<String, Any>>

  init {
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
    categoriesAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkCategory::class.java),
        emptySet(), "categories")
    customDataAdapter =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")
  }

  /**
   * Keys missing from the object leave their property null, and a repeated key keeps its last
   * value.
   */
  public override fun fromJson(reader: JsonReader): NetworkCategory {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var deepLink: String? = null
    var categories: List<NetworkCategory>? = null
    var customData: Map<String, Any>? = null
    while (true) {
      while (true) {
        if (!reader.hasNext()) {
          reader.endObject()
          return NetworkCategory(id, name, imageUrl, deepLink, categories, customData)
        }

        when (reader.selectName(options)) {
          -1 -> {
            // An unknown key is consumed together with its value, so the next hasNext call starts
            // at the following key.
            reader.skipName()
            reader.skipValue()
          }
          0 -> id = stringAdapter.fromJson(reader)
          1 -> name = stringAdapter.fromJson(reader)
          2 -> imageUrl = stringAdapter.fromJson(reader)
          3 -> deepLink = stringAdapter.fromJson(reader)
          4 -> categories = categoriesAdapter.fromJson(reader)
          5 -> customData = customDataAdapter.fromJson(reader)
        }
      }
    }
  }

  /**
   * Writes every name in table order. Null properties are still passed to the delegates, and
   * whether they appear as JSON null depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: NetworkCategory?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("imageUrl")
      stringAdapter.toJson(writer, value.imageUrl)
      writer.name("deepLink")
      stringAdapter.toJson(writer, value.deepLink)
      writer.name("categories")
      categoriesAdapter.toJson(writer, value.categories)
      writer.name("customData")
      customDataAdapter.toJson(writer, value.customData)
      writer.endObject()
    }
  }

  public override fun toString(): String {
    // 37 is exactly the length of the output: 20 + 1 + 15 + 1 characters.
    val builder: java.lang.StringBuilder = StringBuilder(37)
    builder.append("GeneratedJsonAdapter").append('(')
    builder.append("NetworkCategory")
    builder.append(')')
    return builder.toString()
  }
}
