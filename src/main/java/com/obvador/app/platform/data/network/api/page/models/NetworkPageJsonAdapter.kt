/*
 * Converts NetworkPage to and from JSON objects with Moshi. fromJson matches each key against the
 * options table by position and passes its value to a field adapter taken from the Moshi instance
 * at construction. Nested subPages are decoded through Moshi's adapter for List<NetworkPage>, so a
 * page tree is read to any depth. toJson writes the eleven fields in a fixed order with the same
 * adapters. The options table and the when branches share one index order, so adding or moving a
 * field means changing both.
 */
package com.obvador.app.platform.data.network.api.page.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkPageJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkPage>() {
  /**
   * The position of each name in this list is the number selectName returns, so it must match the
   * branches in fromJson; for example, subPages is index 10.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "title", "body", "url", "thumbnailUrl", "actionType", "actionParameter",
      "actionTitle", "pageType", "pageParameter", "subPages")

  /**
   * Uses the boxed Integer type so a JSON null yields null instead of failing; the string argument
   * is the field name Moshi reports for this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * This one string adapter serves all nine string fields, even though it is labelled with title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableListOfNullableNetworkPageAdapter: JsonAdapter<List<NetworkPage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPage::class.java), emptySet(),
      "subPages")

  /**
   * The capacity of 33 is the exact length: 21 for the prefix, 11 for NetworkPage and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NetworkPage").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkPage {
    var id: Int? = null
    var title: String? = null
    var body: String? = null
    var url: String? = null
    var thumbnailUrl: String? = null
    var actionType: String? = null
    var actionParameter: String? = null
    var actionTitle: String? = null
    var pageType: String? = null
    var pageParameter: String? = null
    var subPages: List<NetworkPage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in the list return -1 and are skipped; a key repeated in one object overwrites
      // the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> body = nullableStringAdapter.fromJson(reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        4 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
        5 -> actionType = nullableStringAdapter.fromJson(reader)
        6 -> actionParameter = nullableStringAdapter.fromJson(reader)
        7 -> actionTitle = nullableStringAdapter.fromJson(reader)
        8 -> pageType = nullableStringAdapter.fromJson(reader)
        9 -> pageParameter = nullableStringAdapter.fromJson(reader)
        10 -> subPages = nullableListOfNullableNetworkPageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the JSON stay null, so {"id":3} yields a page with only id set.
    return NetworkPage(
        id = id,
        title = title,
        body = body,
        url = url,
        thumbnailUrl = thumbnailUrl,
        actionType = actionType,
        actionParameter = actionParameter,
        actionTitle = actionTitle,
        pageType = pageType,
        pageParameter = pageParameter,
        subPages = subPages
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
    writer.name("actionType")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("actionParameter")
    nullableStringAdapter.toJson(writer, value_.actionParameter)
    writer.name("actionTitle")
    nullableStringAdapter.toJson(writer, value_.actionTitle)
    writer.name("pageType")
    nullableStringAdapter.toJson(writer, value_.pageType)
    writer.name("pageParameter")
    nullableStringAdapter.toJson(writer, value_.pageParameter)
    writer.name("subPages")
    nullableListOfNullableNetworkPageAdapter.toJson(writer, value_.subPages)
    writer.endObject()
  }
}
