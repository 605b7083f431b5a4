/*
 * Converts the ten named theme colors between a JSON object and LocalAppStyleColors, passing each
 * color's body to one shared LocalAppStyleColor adapter. Reading accepts the keys in any order and
 * keeps each parsed color in a local. The result is built only after the closing brace, so all ten
 * keys are required and none may be JSON null. Writing emits the same ten keys in a fixed order,
 * and unknown keys are skipped on read and never written.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStyleColorsJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStyleColors>() {
  /**
   * Each name's position here is the branch number that selectName returns in fromJson; for
   * example "primary" is index 4. Reordering, adding or removing a name must be matched in the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dark", "error", "info",
      "light", "primary", "secondary", "success", "systemClear", "systemRed", "warning")

  /**
   * All ten fields share this one adapter because they all have the same type.
   */
  private val colorAdapter: JsonAdapter<LocalAppStyleColor> = moshi.adapter(LocalAppStyleColor::class.java, emptySet(), "dark")

  public override fun fromJson(reader: JsonReader): LocalAppStyleColors {
    // Each local stays null until its key is seen; a repeated key simply overwrites the earlier
    // value.
    var dark: LocalAppStyleColor? = null
    var error: LocalAppStyleColor? = null
    var info: LocalAppStyleColor? = null
    var light: LocalAppStyleColor? = null
    var primary: LocalAppStyleColor? = null
    var secondary: LocalAppStyleColor? = null
    var success: LocalAppStyleColor? = null
    var systemClear: LocalAppStyleColor? = null
    var systemRed: LocalAppStyleColor? = null
    var warning: LocalAppStyleColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              // A key that is present with a JSON null value fails here at once, while an absent
              // key fails only at construction below.
              dark = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dark", "dark",
                  reader)
            }
        1 -> {
              error = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
                  reader)
            }
        2 -> {
              info = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
                  reader)
            }
        3 -> {
              light = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("light", "light",
                  reader)
            }
        4 -> {
              primary = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary",
                  "primary", reader)
            }
        5 -> {
              secondary = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondary",
                  "secondary", reader)
            }
        6 -> {
              success = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                  "success", reader)
            }
        7 -> {
              systemClear = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemClear",
                  "systemClear", reader)
            }
        8 -> {
              systemRed = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemRed",
                  "systemRed", reader)
            }
        9 -> {
              warning = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warning",
                  "warning", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the key and skipValue the whole value, nested
          // objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after endObject, and in constructor order, so the first absent
    // one (dark before error, and so on) is the one reported.
    reader.endObject()
    return LocalAppStyleColors(
        dark = dark ?: throw Util.missingProperty("dark", "dark", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader),
        light = light ?: throw Util.missingProperty("light", "light", reader),
        primary = primary ?: throw Util.missingProperty("primary", "primary", reader),
        secondary = secondary ?: throw Util.missingProperty("secondary", "secondary", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader),
        systemClear = systemClear ?: throw Util.missingProperty("systemClear", "systemClear",
            reader),
        systemRed = systemRed ?: throw Util.missingProperty("systemRed", "systemRed", reader),
        warning = warning ?: throw Util.missingProperty("warning", "warning", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LocalAppStyleColors?) {
    if (value == null) {
      // Null input is rejected rather than written as JSON null; callers that need nulls must use
      // the nullSafe wrapper the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dark")
    colorAdapter.toJson(writer, value.dark)
    writer.name("error")
    colorAdapter.toJson(writer, value.error)
    writer.name("info")
    colorAdapter.toJson(writer, value.info)
    writer.name("light")
    colorAdapter.toJson(writer, value.light)
    writer.name("primary")
    colorAdapter.toJson(writer, value.primary)
    writer.name("secondary")
    colorAdapter.toJson(writer, value.secondary)
    writer.name("success")
    colorAdapter.toJson(writer, value.success)
    writer.name("systemClear")
    colorAdapter.toJson(writer, value.systemClear)
    writer.name("systemRed")
    colorAdapter.toJson(writer, value.systemRed)
    writer.name("warning")
    colorAdapter.toJson(writer, value.warning)
    writer.endObject()
  }

  /**
   * Capacity 41 is exactly the length of the result: 21 characters for the prefix, 19 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LocalAppStyleColors").append(')') }
}
