/*
 * Reads and writes NetworkLookbookHotspot JSON objects through Moshi. The model has only a
 * no-argument constructor, so fromJson first collects values into locals, with a flag for each
 * field. It then creates the object and assigns only the fields whose key appeared. toJson writes
 * the five fields back in the options order, not in the class's declaration order.
 */
package com.obvador.app.platform.data.network.api.product.lookbook.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkLookbookHotspotJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkLookbookHotspot>() {
  /**
   * selectName returns the position in this list, which must match the when branches; toJson
   * writes the fields in the same order by hand.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "x", "y", "externalId", "colorGroupId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "externalId")

  /**
   * 44 is 21 for the prefix, plus 22 for NetworkLookbookHotspot, plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetworkLookbookHotspot").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkLookbookHotspot {
    var productId: Int? = null
    var x: Int? = null
    var y: Int? = null
    var externalId: String? = null
    var colorGroupId: String? = null
    // The _set flags record whether a key was present, so an explicit JSON null still overwrites
    // the property, while an absent key leaves its initializer value.
    var productId_set = false
    var x_set = false
    var y_set = false
    var externalId_set = false
    var colorGroupId_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            productId = nullableIntAdapter.fromJson(reader)
            productId_set = true
        }
        1 -> {
            x = nullableIntAdapter.fromJson(reader)
            x_set = true
        }
        2 -> {
            y = nullableIntAdapter.fromJson(reader)
            y_set = true
        }
        3 -> {
            externalId = nullableStringAdapter.fromJson(reader)
            externalId_set = true
        }
        4 -> {
            colorGroupId = nullableStringAdapter.fromJson(reader)
            colorGroupId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"x":5,"y":null}, only x and y are assigned, giving x=5 and y=null; the other three keep
    // their defaults.
    return NetworkLookbookHotspot().apply {
      if (productId_set) {
        this.productId = productId
      }
      if (x_set) {
        this.x = x
      }
      if (y_set) {
        this.y = y
      }
      if (externalId_set) {
        this.externalId = externalId
      }
      if (colorGroupId_set) {
        this.colorGroupId = colorGroupId
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkLookbookHotspot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableIntAdapter.toJson(writer, value_.productId)
    writer.name("x")
    nullableIntAdapter.toJson(writer, value_.x)
    writer.name("y")
    nullableIntAdapter.toJson(writer, value_.y)
    writer.name("externalId")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("colorGroupId")
    nullableStringAdapter.toJson(writer, value_.colorGroupId)
    writer.endObject()
  }
}
