/*
 * Converts LocalAppStyleButtonLabel to and from JSON objects keyed color and font. Reading walks
 * the object once and matches each key against a fixed options table. Values are handed to
 * adapters taken from Moshi at construction, and unknown keys are skipped. Both fields must be
 * present and non-null, or reading throws. Writing emits the two keys in a fixed order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleButtonLabelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalAppStyleButtonLabel>() {
  /**
   * The order of names here sets the selectName results 0 and 1 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "font")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val localAppStyleFontStyleAdapter: JsonAdapter<LocalAppStyleFontStyle> =
      moshi.adapter(LocalAppStyleFontStyle::class.java, emptySet(), "font")

  override fun fromJson(reader: JsonReader): LocalAppStyleButtonLabel {
    var color: String? = null
    var font: LocalAppStyleFontStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for color throws at once rather than being treated as an absent
        // key.
        0 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        1 -> font = localAppStyleFontStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "font", "font", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction throws a missing-property
    // error; a repeated key keeps its last value.
    return LocalAppStyleButtonLabel(
        color = color ?: throw Util.missingProperty("color", "color", reader),
        font = font ?: throw Util.missingProperty("font", "font", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LocalAppStyleButtonLabel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("font")
    localAppStyleFontStyleAdapter.toJson(writer, value.font)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("LocalAppStyleButtonLabel").append(')')
  }
}
