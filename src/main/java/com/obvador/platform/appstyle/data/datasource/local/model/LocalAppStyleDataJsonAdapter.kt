/*
 * Reads and writes LocalAppStyleData as a JSON object with required "element" and "component"
 * keys, handing each nested value to its own adapter. Unknown keys are skipped, and output always
 * lists element before component.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStyleDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStyleData>() {
  /**
   * Index 0 is element and 1 is component, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("element", "component")

  private val elementAdapter: JsonAdapter<LocalAppStyleElement> = moshi.adapter(LocalAppStyleElement::class.java, emptySet(), "element")

  private val componentAdapter: JsonAdapter<LocalAppStyleComponent> =
      moshi.adapter(LocalAppStyleComponent::class.java, emptySet(), "component")

  public override fun fromJson(reader: JsonReader): LocalAppStyleData {
    var element: LocalAppStyleElement? = null
    var component: LocalAppStyleComponent? = null
    // beginObject throws if the value is not an object, so arrays or scalars are rejected before
    // any key is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              element = elementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("element",
                  "element", reader)
            }
        1 -> {
              component = componentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("component",
                  "component", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must have appeared with non-null values; a document with only "element" fails
    // here, naming component.
    return LocalAppStyleData(
        element = element ?: throw Util.missingProperty("element", "element", reader),
        component = component ?: throw Util.missingProperty("component", "component", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LocalAppStyleData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("element")
    elementAdapter.toJson(writer, value.element)
    writer.name("component")
    componentAdapter.toJson(writer, value.component)
    writer.endObject()
  }

  /**
   * 39 is exactly 21 + 17 + 1 characters for the returned text.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LocalAppStyleData").append(')') }
}
