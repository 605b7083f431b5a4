/*
 * Converts NetworkDynamicSubmitContext to and from a JSON object with the keys "screen", "global"
 * and "customData". Because screen and global share one type, a single map adapter serves both.
 * customData goes through an adapter for Object and may hold any JSON value. fromJson fills the
 * three locals in whatever order the keys arrive, and then it builds the data class. toJson writes
 * the keys back in a fixed order, and it rejects a null top-level value.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicSubmitContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkDynamicSubmitContext>() {
  /**
   * The order sets selectName's results: screen 0, global 1, customData 2, which the branches in
   * fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("screen", "global", "customData")

  /**
   * The same instance decodes and encodes both screen and global. A change meant for only one of
   * them needs a second adapter.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "screen")

  /**
   * Accepts any JSON value, giving maps, lists, strings, Doubles or booleans, so customData may be
   * an object, an array or a scalar.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter(Any::class.java, emptySet(), "customData")

  /**
   * 49 is 21 prefix characters, the 27-character class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NetworkDynamicSubmitContext").append(')') }

  override fun fromJson(reader: JsonReader): NetworkDynamicSubmitContext {
    var screen: Map<String, Any>? = null
    var global: Map<String, Any>? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> screen = nullableMapOfStringAnyAdapter.fromJson(reader)
        1 -> global = nullableMapOfStringAnyAdapter.fromJson(reader)
        // A key given twice overwrites the earlier value, so the last one wins.
        2 -> customData = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their full values, nested ones included, so
          // parsing continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkDynamicSubmitContext(
        screen = screen,
        global = global,
        customData = customData
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkDynamicSubmitContext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screen")
    nullableMapOfStringAnyAdapter.toJson(writer, value.screen)
    // Global is written with the same adapter as screen, so the two serialize identically.
    writer.name("global")
    nullableMapOfStringAnyAdapter.toJson(writer, value.global)
    writer.name("customData")
    nullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }
}
