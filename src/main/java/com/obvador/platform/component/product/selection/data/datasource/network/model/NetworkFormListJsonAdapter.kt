/*
 * Converts NetworkFormList to and from JSON and hands each variation to the NetworkForm adapter
 * that Moshi supplies for the list's element type. Reading walks the object's members once and
 * matches names by index. Missing keys leave their fields null. Writing emits name, variations and
 * preselected in that order.
 */
package com.obvador.platform.component.product.selection.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkFormListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkFormList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "variations",
      "preselected")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val variationsAdapter: JsonAdapter<List<NetworkForm>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkForm::class.java),
      emptySet(), "variations")

  /**
   * Asks for the boxed Boolean type so that a JSON null or a missing flag stays null instead of
   * needing a primitive default.
   */
  private val preselectedAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "preselected")

  public override fun fromJson(reader: JsonReader): NetworkFormList? {
    var name: String? = null
    var variations: List<NetworkForm>? = null
    var preselected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> variations = variationsAdapter.fromJson(reader)
        2 -> preselected = preselectedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then its value keeps the reader aligned on the next member; an
          // unknown key such as "extra": [1, 2] is consumed whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkFormList(
        name = name,
        variations = variations,
        preselected = preselected,
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkFormList?) {
    // Null is rejected here; callers that write a nullable value must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("variations")
    variationsAdapter.toJson(writer, value.variations)
    writer.name("preselected")
    preselectedAdapter.toJson(writer, value.preselected)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetworkFormList").append(')') }
}
