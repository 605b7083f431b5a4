/*
 * Maps LocalAppStyleDrawable to and from a JSON object holding a single required string under
 * "android", ignoring any other keys on read.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocalAppStyleDrawableJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStyleDrawable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  /**
   * A JSON null under "android" is reported as an unexpected null, while an absent key is reported
   * as a missing property once the object closes.
   */
  private val androidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "android")

  public override fun fromJson(reader: JsonReader): LocalAppStyleDrawable {
    var android: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              android = androidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android",
                  "android", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Every key other than android is dropped here, so it does not survive a read-then-write
          // round trip.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocalAppStyleDrawable(
        android = android ?: throw Util.missingProperty("android", "android", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LocalAppStyleDrawable?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    androidAdapter.toJson(writer, value.android)
    writer.endObject()
  }

  /**
   * 43 is 21 prefix characters plus 21 for LocalAppStyleDrawable plus 1.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LocalAppStyleDrawable").append(')') }
}
