/*
 * Converts NetworkCategorySuggestion to and from JSON through three child adapters that are
 * obtained once from Moshi at construction. fromJson fills local variables as it meets known keys
 * and skips unknown ones. It builds the object after endObject. toJson writes title, deeplink,
 * categories and customData in that fixed order. Each call uses only its own reader or writer.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkCategorySuggestionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkCategorySuggestion>() {
  /**
   * Indexes 0 to 3 here map to the when branches below; reordering these names without the
   * branches would put deeplink into title.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "deeplink", "categories",
      "customData")

  /**
   * One String adapter serves both title and deeplink, even though it is requested under "title".
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val categoriesAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkCategorySuggestion? {
    var title: String? = null
    var deeplink: String? = null
    var categories: List<String>? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> deeplink = stringAdapter.fromJson(reader)
        // A categories array decodes to List<String>: ["a", "b"] gives a two-element list, and
        // JSON null gives null.
        2 -> categories = categoriesAdapter.fromJson(reader)
        3 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing reader, such as one decoding a list of
    // these, resumes at the right token.
    reader.endObject()
    return NetworkCategorySuggestion(
        title = title,
        deeplink = deeplink,
        categories = categories,
        customData = customData,
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkCategorySuggestion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("deeplink")
    stringAdapter.toJson(writer, value.deeplink)
    writer.name("categories")
    categoriesAdapter.toJson(writer, value.categories)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NetworkCategorySuggestion").append(')') }
}
