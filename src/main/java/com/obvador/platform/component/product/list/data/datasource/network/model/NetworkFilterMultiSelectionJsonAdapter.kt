/*
 * Converts between a JSON object holding a "values" array and NetworkFilterMultiSelection. Each
 * array element is delegated to the adapter that Moshi returns for NetworkFilterValue.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkFilterMultiSelectionJsonAdapter(moshi: Moshi

) : JsonAdapter<NetworkFilterMultiSelection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values")
  /**
   * The element type comes from Types.newParameterizedType so that Moshi can find the
   * List<NetworkFilterValue> adapter despite generic erasure.
   */
  @JvmSuppressWildcards
  private val valuesAdapter: JsonAdapter<List<NetworkFilterValue>?

  > = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkFilterValue::class.java), emptySet(), "values")

  override fun fromJson(reader: JsonReader
  ): NetworkFilterMultiSelection {
    reader.beginObject()

    var values: List<NetworkFilterValue>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped; without a "values" key the result holds null, not an empty
          // list.
          reader.skipName()
          reader.skipValue()
        }
        0 -> values = valuesAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    return NetworkFilterMultiSelection(values)
  }

  override fun toJson(
      writer: JsonWriter, value_: NetworkFilterMultiSelection?

  ) {
    // Null input throws; wrap with nullSafe for nullable writes.
    if (value_ ==
        null
    ) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NetworkFilterMultiSelection)"
  }
}
