/*
 * Converts NetworkUserGeneratedContentSource to and from a JSON object with six optional keys.
 * fromJson matches each key against a fixed name table and decodes its value with delegate
 * adapters obtained from Moshi at construction. toJson writes the same keys in the same order. A
 * missing key or a JSON null leaves that property null.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkUserGeneratedContentSourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkUserGeneratedContentSource>() {
  /**
   * selectName returns the position of a key in this list, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userName",
      "link", "userIcon", "likes", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * javaObjectType selects the boxed Integer adapter, which accepts JSON null for likes.
   */
  private val likesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "likes")

  /**
   * customData values have no fixed type, so nested objects come back as maps and numbers as
   * Double.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkUserGeneratedContentSource {
    var type: String? = null
    var userName: String? = null
    var link: String? = null
    var userIcon: String? = null
    var likes: Int? = null
    var customData: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. Unknown keys return -1 and are skipped
      // together with their values.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)

        1 -> userName = stringAdapter.fromJson(reader)

        2 -> link = stringAdapter.fromJson(reader)

        3 -> userIcon = stringAdapter.fromJson(reader)

        4 -> likes = likesAdapter.fromJson(reader)

        5 -> customData = customDataAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkUserGeneratedContentSource(
        type = type,
        userName = userName,
        link = link,
        userIcon = userIcon,
        likes = likes,
        customData = customData
    )
  }

  /**
   * A null object is refused here; wrapping the adapter with nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: NetworkUserGeneratedContentSource?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)

    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)

    writer.name("link")
    stringAdapter.toJson(writer, value.link)

    writer.name("userIcon")
    stringAdapter.toJson(writer, value.userIcon)

    writer.name("likes")
    likesAdapter.toJson(writer, value.likes)

    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)

    writer.endObject()
  }

  override fun toString(): String =
      StringBuilder(55).append("GeneratedJsonAdapter(").append("NetworkUserGeneratedContentSource")
      .append(')').toString()
}
